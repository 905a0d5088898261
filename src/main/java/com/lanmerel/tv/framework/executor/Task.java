/*
 * Defines a chain-of-tasks contract. Each Task runs with its position tag, the chain that
 * continues from the next position and a shared Callback, and it moves the run forward by calling
 * chain.proceed(callback). The Callback reports the start of each task, values that tasks publish
 * and the end of the run. Its put and get methods let tasks pass data to one another.
 */
package com.lanmerel.tv.framework.executor;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface Task {

    /**
     * A task that never calls chain.proceed stops the run, and onFinish is then never reached.
     */
    void execute(int tag, Chain chain, Chain.Callback callback);


    interface Chain {

        void proceed(Callback callback);

        interface Callback {

            void onStart(int tag);

            <E> void onCall(int tag, E data);

            void onFinish();

            <E> void put(String key, E data);

            <E> E get(String key);
        }

        abstract class SubCallback implements Callback {

            /**
             * Raw map created on the first put. It holds the values that tasks share with each
             * other.
             */
            private Map transMap;

            @Override
            public <E> void put(String key, E data) {
                if (transMap == null) {
                    transMap = new ConcurrentHashMap();
                }
                // Null values are dropped, because ConcurrentHashMap rejects them. A null key
                // still throws.
                if(data == null) {
                    return;
                }
                transMap.put(key, data);
            }

            @Override
            public <E> E get(String key) {
                if(transMap == null){
                   return null;
                }
                // A null or empty key returns null without a lookup.
                if(TextUtils.isEmpty(key)) {
                    return null;
                }
                return (E)transMap.get(key);
            }

            @Override
            public void onFinish() {
                // TaskChain calls this no-argument finish, which delegates with code 0 and no
                // message, so subclasses can override the two-argument form.
                onFinish(0, null);
            }

            public void onFinish(int errCode, String errMsg) {}
            @Override
            public void onStart(int tag) {}
            @Override
            public <E> void onCall(int tag, E data) {}
        }
    }
}
