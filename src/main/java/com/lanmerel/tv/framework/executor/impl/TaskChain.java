/*
 * Runs a list of Tasks in order by handing each task a new TaskChain that points at the following
 * index. All these chains share the same list by reference, and each chain's position is fixed.
 * Before a task runs, the chain reports onStart with its index. Once the index passes the end of
 * the list, the chain calls the callback's onFinish. A main method demonstrates the flow.
 */
package com.lanmerel.tv.framework.executor.impl;

import com.lanmerel.tv.framework.executor.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskChain implements Task.Chain {

    protected final List<Task> tasks;
    private final int index;

    public TaskChain(List<Task> tasks, int index) {
        this.tasks = tasks;
        this.index = index;
    }

    @Override
    public void proceed(Callback callback) {
        // An empty list, or a start index at or past the end, finishes straight away.
        if(index >= tasks.size()) {
            if(callback != null) {
                callback.onFinish();
            }
            return;
        }
        // The next chain is built before the task runs, so the task only has to call proceed on
        // it. Tasks that proceed synchronously nest these calls, adding stack depth for each task.
        TaskChain next = new TaskChain(tasks, index + 1);
        Task current = tasks.get(index);
        if(callback != null) {
            callback.onStart(index);
        }
        // The tag passed to the task is its list index, the same value given to onStart.
        current.execute(index, next, callback);
    }


    /**
     * t1 publishes nothing, while t2, t3 and t4 publish 2, 3 and 4 under tags 1, 2 and 3. t3
     * continues on a new thread, so t4 and onFinish run there. Each of the three runs prints
     * finish and the pairs 1,2, 2,3 and 3,4.
     */
    public static void main(String[] args) {
            Task t1 = new Task() {
                @Override
                public void execute(int index, Chain chain, Callback callback) {
                    System.out.println("==================1");
                    chain.proceed(callback);
                }
            };

            Task t2 = new Task() {
                @Override
                public void execute(int tag, Chain chain, Callback callback) {
                    System.out.println("==================2");
                    callback.onCall(tag, 2);
                    chain.proceed(callback);
                }
            };

            Task t3 = new Task() {
                @Override
                public void execute(int tag, Chain chain, Callback callback) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            System.out.println("==================3");
                            callback.onCall(tag, 3);
                            chain.proceed(callback);
                        }
                    }).start();
                }
            };

            Task t4 = new Task() {
                @Override
                public void execute(int tag, Chain chain, Callback callback) {
                    System.out.println("==================4");
                    callback.onCall(tag, 4);
                    chain.proceed(callback);
                }
            };
        for(int i = 0 ; i < 3; i++) {
            List tasks = new ArrayList(10);
            tasks.add(t1);
            tasks.add(t2);
            tasks.add(t3);
            tasks.add(t4);
            new TaskChain(tasks, 0).proceed(new SubCallback() {


                private Map<Integer, Object> map = new HashMap<>();

                @Override
                public void onCall(int tag, Object data) {
                    map.put(tag, data);
                }

                // Overrides the no-argument onFinish directly, so SubCallback's onFinish(int,
                // String) is not called here.
                @Override
                public void onFinish() {
                    System.out.println("finish");
                    for(Map.Entry<Integer, Object> entry : map.entrySet()) {
                        System.out.println(entry.getKey() + "," + entry.getValue());
                    }

                }
            });
        }
    }
}
