/*
 * Schedules a Task driven by a DailyIterator with repeat count 3 and lets it run for ten seconds.
 * It then cancels the task and waits two more seconds before main returns.
 */
package com.jalnotix.task.test;

import com.jalnotix.log.Log4jConfigure;
import com.jalnotix.task.Iterator;
import com.jalnotix.task.iterator.DailyIterator;

import java.util.Date;

import org.apache.log4j.PropertyConfigurator;

public class Test {
        public static void main(String[] args) {
            PropertyConfigurator.configure(Log4jConfigure.configProp);
                    
            Iterator mi = new DailyIterator(3, 0, 0, new Date());
            mi.setRepeat(3);
            Task miTask = new Task("mi task", mi);
            miTask.schedule();
            
            try {
                // An interrupt during either sleep skips the remaining steps, including cancel,
                // and main simply returns.
                Thread.sleep(10000);
                miTask.cancel();
                
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
        }
}
