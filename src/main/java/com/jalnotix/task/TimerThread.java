/*
 * Runs the timer's loop on its own thread. It waits for the queue to fill, takes the head task
 * and, holding the task's lock, drops it if it is cancelled or completed. Otherwise it checks
 * whether the task is due: a due task that is late by getMaxWaitTime or more is rescheduled
 * instead of run, and a task that is not yet due makes the thread wait up to one second and check
 * again. A due task runs on this thread outside the queue lock. When the loop ends, for any
 * reason, the thread stops accepting tasks and clears the queue.
 */
package com.jalnotix.task;

class TimerThread extends Thread {

    /**
     * Read and cleared only while holding the queue's lock.
     */
    boolean newTasksMayBeScheduled = true;
    private JavaTimer timer;

    TimerThread(JavaTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        try {
            mainLoop();
        } finally {
            // Stop accepting new tasks and drop the queued ones
            synchronized (timer.getTaskQueue()) {
                newTasksMayBeScheduled = false;
                timer.getTaskQueue().clear();
            }
        }
    }

    private void mainLoop() {
        // isAlive is always true for the running thread itself, so the loop ends only at the break
        // below or on an exception other than InterruptedException.
        while (this.isAlive()) {
            try {
                JavaTimerTask task;
                boolean taskFired = false;
                boolean taskExpired = false;
                synchronized (timer.getTaskQueue()) {
                    while (timer.getTaskQueue().isEmpty() && newTasksMayBeScheduled) {
                        timer.getTaskQueue().wait();
                    }
                    // The queue can be empty here only when newTasksMayBeScheduled is false.
                    if (timer.getTaskQueue().isEmpty()) {
                        break;
                    }
                    task = timer.getTaskQueue().getMin();
                    synchronized (task.lock) {
                        if (task.getTaskState() == JavaTimerTask.CANCELLED || task.getTaskState() == JavaTimerTask.COMPLETED) {
                            timer.getTaskQueue().removeMin();
                            continue;
                        }
                        long currentTime = System.currentTimeMillis();
                        long executionTime = task.getNextExecutionTime();
                        taskFired = (executionTime <= currentTime);
                        if (taskFired) {
                            // With the default limit, a task due at 0 and checked at 43,200,000
                            // counts as expired; reschedule then moves it to its next future date.
                            taskExpired = (currentTime - executionTime) >= task.getMaxWaitTime();
                            if (taskExpired) {
                                task.getLogger().warn(task.getTaskName() + " expired");
                                task.reschedule();
                            }
                        }
                    }
                    if (!taskFired) {
                        // A bounded wait, so a task that is not yet due is checked again at least
                        // once a second; a notify on the queue wakes the thread earlier.
                        timer.getTaskQueue().wait(1000);
                    }
                }
                if (taskFired && !taskExpired) {
                    // Called outside the queue lock, so the queue stays available while the task
                    // runs.
                    task.run();
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
