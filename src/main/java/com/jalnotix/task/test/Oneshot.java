/*
 * Configures log4j, builds a schedule iterator and wraps it in a TeskJavaTimerTask named task1.
 * The task is scheduled and then cancelled at once on the main thread.
 */
package com.jalnotix.task.test;

import com.jalnotix.log.Log4jConfigure;
import com.jalnotix.task.Iterator;
import com.jalnotix.task.iterator.DaysOfMonthIterator;
import com.jalnotix.task.iterator.OneShotIterator;

import java.util.Date;

import org.apache.log4j.PropertyConfigurator;

public class Oneshot {
    public static void main(String[] args) {
        // Configuration comes before any task exists, so the task's log calls have appenders from
        // the start.
        PropertyConfigurator.configure(Log4jConfigure.configProp);
        
        Iterator ite = new OneShotIterator(8, 25, 10, new Date());
        
        ite = new DaysOfMonthIterator(11, 25, 10, new Date(), new int[] {9,10,11}, new int[] {9});
        
        TeskJavaTimerTask task = new TeskJavaTimerTask("task1", ite);
        
        task.schedule();
        
        task.cancel();
    }    
}
