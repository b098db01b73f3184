/*
 * Task subclass whose execution logs its counter and scheduled time, then waits up to about three
 * seconds in one-second steps. taskCancel raises a volatile flag that ends that wait early, and
 * the other callbacks log one line each.
 */
package com.jalnotix.task.test;

import com.jalnotix.task.Iterator;
import com.jalnotix.task.JavaTimerTask;
import com.jalnotix.util.DataHelper;

import java.util.Date;

public class TeskJavaTimerTask extends JavaTimerTask {
    public TeskJavaTimerTask(String taskName, Iterator ite) {
        super(taskName);
        this.taskName = taskName;
        setTaskIterator(ite);
    }
    
    private String taskName;
    /**
     * Volatile, so a change made by taskCancel on another thread is seen by the loop in
     * onTaskExecute.
     */
    private volatile boolean needToDie = false;

    protected void onTaskExecute() {
        // The scheduled time goes into new Date, which reads it as milliseconds since the epoch,
        // and is formatted as day/month/year with 24-hour time.
        getLogger().info(getTaskName() + "[" + getCounter() + "]" + " execute: scheduled at " + DataHelper.getString(new Date(scheduledExecutionTime()), "dd/MM/yyyy HH:mm:ss"));
        
        int count = 0;
        
        try {
            // The flag is checked before each sleep. If it is set during the first sleep, the loop
            // stops after about one second; if it is never set, count reaches 3 after three
            // sleeps. An interrupt ends the wait silently.
            while (!needToDie && count < 3) {
                count++;
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {}
    }

    protected void onTaskCompleted() {
        getLogger().info(getTaskName() + " completed");
    }
    
    protected void taskCancel() { 
        getLogger().info(getTaskName() + " need to die");
        needToDie = true;
    }

    protected void onTaskAborted() {
        getLogger().info(getTaskName() + " aborted" );
    }

    protected void onTaskCancelled() {
        getLogger().info(getTaskName() + " cancelled" );
    }

    protected void onTaskBegin() {
        getLogger().info(getTaskName() + " begin");
    }

    protected void onTaskEnd() {
        getLogger().info(getTaskName() + " end");
    }

    protected void onTaskScheduling() {
        getLogger().info(getTaskName() + " scheduling");
    }
}
