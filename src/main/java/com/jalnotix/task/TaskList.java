/*
 * Queue of timer tasks kept in plain list order: heapify does nothing, so the minimum is simply
 * the element at index 0.
 */
package com.jalnotix.task;

import java.util.ArrayList;

class TaskList extends ArrayList {

    public JavaTimerTask getMin() {
        // Throws IndexOutOfBoundsException on an empty list.
        return (JavaTimerTask) get(0);
    }

    
    public void heapify() {
    }

    public void quickRemove(int i) {
        removeAt(i);
    }

    public void removeMin() {
        removeAt(0);
    }

    private void removeAt(int i) {
        this.remove(i);
    }

    @Override
    public void clear() {
        for (int i = this.size() - 1; i >= 0; i--) {
            removeAt(i);
        }
    }

    public void rescheduleMin(long newTime) {
        JavaTimerTask task = getMin();
        task.setNextExecutionTime(newTime);
    }
}
