/*
 * Base class for a task that runs on the dates given by an Iterator through its own JavaTimer.
 * schedule takes the first future date and hands the task to the timer, whose thread calls run.
 * run raises the counter, marks the task RUNNING, calls the hooks, then reschedule either moves
 * the queued time to the next future date or marks the task COMPLETED. cancel marks a WAITING task
 * ABORTED or a RUNNING one CANCELLED. State changes hold lock, which TimerThread also takes, and
 * runLock keeps cancel from dropping the timer while a run is in progress.
 */
package com.jalnotix.task;

import com.jalnotix.util.DataHelper;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class JavaTimerTask implements Runnable {

    /**
     * Each instance has its own JavaTimer; schedule treats a non-empty queue on it as a repeated
     * call.
     */
    private JavaTimer timer = new JavaTimer();
    /**
     * Package-private so TimerThread can hold it while it reads the state and decides whether to
     * run the task.
     */
    final Object lock = new Object();
    private int taskState = VIRGIN;
    public final static int VIRGIN = 0;
    public final static int WAITING = VIRGIN + 1;
    public final static int ABORTED = WAITING + 1;
    public final static int RUNNING = ABORTED + 1;
    public final static int CANCELLED = RUNNING + 1;
    public final static int COMPLETED = CANCELLED + 1;
    /**
     * Indexed by the state value, so its order must match the constants above.
     */
    final static String[] stateString = new String[]{"VIRGIN", "WAITING", "ABORTED", "RUNNING", "CANCELLED", "COMPLETED"};
    private long nextExecutionTime;
    private long previousExecutionTime;
    private long period = 0;
    private int counter = 0;
    private final Object runLock = new Object();
    private String taskName;
    private Iterator taskIterator;

    protected JavaTimerTask(String taskName) {
        this.taskName = taskName;
    }

    public final String getTaskName() {
        return taskName;
    }

    /**
     * setTaskIterator must be called first. This throws if the task is already queued or the
     * iterator has no date after now, and then no hook is called.
     */
    public final void schedule() {
        if (timer.getTaskQueue().size() > 0) {
            throw new IllegalStateException("Task already scheduled");
        }
        Date executionTime = trimIterator(getTaskIterator());
        if (executionTime == null) {
            throw new IllegalArgumentException("Invalid schedule info");
        }
        onTaskScheduling();
        getLogger().info(getTaskName() + " schedule at " + DataHelper.getString(executionTime, "dd/MM/yyyy HH:mm:ss"));
        timer.schedule(this, executionTime.getTime());
    }

    // Skips execution times that are already in the past
    private Date trimIterator(Iterator ite) {
        Date d = ite.next();
        // Consumes dates until one is strictly after now, e.g. at now = 1000 the dates 900, 1000,
        // 1500 yield 1500; a null result means no future date is left.
        while (d != null && d.getTime() <= System.currentTimeMillis()) {
            d = ite.next();
        }
        return d;
    }

    protected final void reschedule() {
        synchronized (lock) {
            // A waiting task comes here too when TimerThread finds it expired.
            if (getTaskState() != RUNNING && getTaskState() != WAITING) {
                throw new IllegalStateException("Invalid task state:" + getStateDescription(getTaskState()));
            }
            Date next = trimIterator(getTaskIterator());
            if (next == null) {
                // Cancels the timer before COMPLETED is set; TimerThread drops COMPLETED tasks
                // from the queue when it next reads them.
                timer.cancel();
                setTaskState(COMPLETED);
                onTaskCompleted();
            } else {
                getLogger().info(getTaskName() + " reschedule at " + DataHelper.getString(next, "dd/MM/yyyy HH:mm:ss"));
                setTaskState(WAITING);
                // Sets the new time on the task at the head of the queue, and the timer thread
                // picks it up on its next pass.
                timer.getTaskQueue().rescheduleMin(next.getTime());
            }
        }
    }

    @Override
    public final void run() {
        onTaskBegin();
        // This check runs after onTaskBegin, so a task aborted or cancelled by then skips
        // execution and leaves counter unchanged. It holds lock with the state change, as cancel
        // does, so a cancel cannot fall between the two.
        synchronized (lock) {
            if (getTaskState() == ABORTED || getTaskState() == CANCELLED) {
                return;
            }
            counter++;
            setTaskState(RUNNING);
        }
        // Held through the hooks and reschedule, so cancel waits here before it drops the timer;
        // the state check below catches a cancel made during onTaskExecute.
        synchronized (runLock) {
            onTaskExecute();
            onTaskEnd();
            if (getTaskState() == CANCELLED) {
                onTaskCancelled();
            } else {
                reschedule();
            }
        }
    }

    public final void cancel() {
        // A null timer means cancel already ran, so later calls do nothing. In VIRGIN or COMPLETED
        // state only the timer is cancelled and the state stays as it is.
        if (timer == null) {
            return;
        }
        timer.cancel();
        synchronized (lock) {
            if (getTaskState() == WAITING) {
                setTaskState(ABORTED);
                onTaskAborted();
            } else if (getTaskState() == RUNNING) {
                setTaskState(CANCELLED);
                taskCancel();
            }
        }
        // Blocks until any run in progress leaves its runLock section.
        synchronized (runLock) {
            timer = null;
        }
    }

    public final void setTaskIterator(Iterator ite) {
        // The iterator can be set only once per task.
        if (taskIterator != null) {
            throw new IllegalStateException("Schedule info for this task has been set");
        }
        taskIterator = ite;
    }

    public final Iterator getTaskIterator() {
        return taskIterator;
    }

    protected long getMaxWaitTime() {
        // 1000 * 60 * 60 * 12 = 43,200,000 ms, or 12 hours; TimerThread reschedules instead of
        // running a task that is this late or later. The product fits in an int.
        return 1000 * 60 * 60 * 12;
    }

    public final int getCounter() {
        return counter;
    }

    public final int getTaskState() {
        return taskState;
    }

    public final long getPeriod() {
        return period;
    }

    public final long getNextExecutionTime() {
        return nextExecutionTime;
    }

    public final long getPreviousExecutionTime() {
        return previousExecutionTime;
    }

    protected Logger getLogger() {
        return LogManager.getLogger(JavaTimerTask.class);
    }

    protected void onTaskCompleted() {
    }

    protected void onTaskBegin() {
    }

    protected abstract void onTaskExecute();

    protected void onTaskEnd() {
    }

    protected void onTaskCancelled() {
    }

    protected void taskCancel() {
    }

    protected void onTaskAborted() {
    }

    protected void onTaskScheduling() {
    }

    protected void onTaskScheduleChanged() {
    }

    public String getTaskStateDescription() {
        return getStateDescription(getTaskState());
    }

    private static String getStateDescription(int state) {
        // Values above COMPLETED throw; any other value is used directly as the index into
        // stateString.
        if (state > COMPLETED) {
            throw new IllegalArgumentException("Invalid state value:" + state);
        }
        return stateString[state];
    }

    public final long scheduledExecutionTime() {

        synchronized (lock) {
            // Both branches subtract the size of period, e.g. next 10000 with period 5000 or -5000
            // gives 5000; with the default 0 it returns nextExecutionTime.
            return (period < 0 ? nextExecutionTime + period
                    : nextExecutionTime - period);
        }
    }

    protected final void setNextExecutionTime(long nextExecutionTime) {
        // The old next time becomes the previous one; TaskList.rescheduleMin calls this.
        this.previousExecutionTime = this.nextExecutionTime;
        this.nextExecutionTime = nextExecutionTime;
    }

    protected final void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    protected final void setPeriod(long period) {
        this.period = period;
    }
}
