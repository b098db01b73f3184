/*
 * Schedules tasks into a TaskList that a daemon TimerThread, started in the constructor, takes
 * them from. schedule and cancel both change the queue while holding its monitor, then notify it
 * so that a thread waiting on it wakes up.
 */
package com.jalnotix.task;

/**
 * Timer owned by one JavaTimerTask: a TimerThread running over the timer's own TaskList. All
 * queue access happens under the queue's monitor, as TimerThread expects. The thread is a daemon,
 * so a task that is never scheduled does not keep the JVM alive.
 */
class JavaTimer {

    private final TaskList queue = new TaskList();
    private final TimerThread thread = new TimerThread(this);

    JavaTimer() {
        thread.setDaemon(true);
        thread.start();
    }

    TaskList getTaskQueue() {
        return queue;
    }

    /**
     * Queues the task to run at the given time, in milliseconds.
     * @throws IllegalStateException once the timer is cancelled
     */
    void schedule(JavaTimerTask task, long time) {
        synchronized (queue) {
            // Checked under the queue lock, which cancel also takes, so a cancel cannot slip in
            // between this check and the add.
            if (!thread.newTasksMayBeScheduled) {
                throw new IllegalStateException("Timer already cancelled.");
            }
            // The lock order is the queue, then task.lock. Time and state are set before the add,
            // so the task is already complete when the thread reads it.
            synchronized (task.lock) {
                task.setNextExecutionTime(time);
                task.setTaskState(JavaTimerTask.WAITING);
            }
            queue.add(task);
            queue.notify();
        }
    }

    /**
     * Stops new scheduling and drops the queued tasks; the thread then ends.
     */
    void cancel() {
        synchronized (queue) {
            thread.newTasksMayBeScheduled = false;
            queue.clear();
            queue.notify();
        }
    }
}
