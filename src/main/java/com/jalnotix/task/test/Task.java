/*
 * Task subclass that writes one line to standard output for each lifecycle callback, each line
 * naming the task. The constructor passes the name up and installs the given iterator.
 */
package com.jalnotix.task.test;

import com.jalnotix.task.Iterator;
import com.jalnotix.task.JavaTimerTask;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Task extends JavaTimerTask {
    public Task(String taskName, Iterator ite) {
        super(taskName);
        // The iterator is set inside the constructor, so the task already has one before any
        // caller can schedule it.
        setTaskIterator(ite);
    }
    
    protected Logger getLogger() {
        return LogManager.getLogger(Task.class);
    }

    protected void onTaskExecute() {
        System.out.println("execute task " + getTaskName());
    }

    protected void onTaskAborted() {
        System.out.println("abort task " + getTaskName());
    }

    protected void onTaskBegin() {
        System.out.println("begin task " + getTaskName());
    }

    protected void onTaskCancelled() {
        System.out.println("cancelled task " + getTaskName());
    }

    protected void onTaskCompleted() {
        System.out.println("completed task " + getTaskName());
    }

    protected void onTaskEnd() {
        System.out.println("end task " + getTaskName());
    }
}
