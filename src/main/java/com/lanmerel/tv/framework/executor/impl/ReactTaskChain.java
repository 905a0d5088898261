/*
 * Extends TaskChain with a fluent way to build the task list. from(index) starts with an empty
 * list, add appends tasks and pause appends a delay step. The inherited proceed then runs the
 * tasks from the given index, so from(2) skips the first two tasks added.
 */
package com.lanmerel.tv.framework.executor.impl;

import com.lanmerel.tv.framework.MainLooper;
import com.lanmerel.tv.framework.executor.Task;

import java.util.ArrayList;
import java.util.List;

public class ReactTaskChain extends TaskChain {

    private ReactTaskChain(List<Task> tasks, int index) {
        super(tasks, index);
    }

    public static ReactTaskChain from(int index) {
        return new ReactTaskChain(new ArrayList<>(), index);
    }

    public ReactTaskChain add(Task task) {
        tasks.add(task);
        return this;
    }

    public ReactTaskChain pause(long mills) {
        tasks.add(new PauseTask(mills));
        return this;
    }

    private static class PauseTask implements Task {

        private final long timeMillis;

        private PauseTask(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        @Override
        public void execute(int tag, Chain chain, Chain.Callback callback) {
            // Instead of continuing at once, the step hands proceed to MainLooper.postDelayed_, so
            // the next task starts only after timeMillis milliseconds.
            MainLooper.postDelayed_(new Runnable() {
                @Override
                public void run() {
                    chain.proceed(callback);
                }
            }, timeMillis);

        }
    }
}
