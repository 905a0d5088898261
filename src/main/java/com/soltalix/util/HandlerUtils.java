/*
 * Delivers messages on the main thread to an IHandlerIntent that the handler holds only weakly.
 */
package com.soltalix.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its receiver weakly, so a pending message keeps no screen alive.
 */
public class HandlerUtils {

    public interface IHandlerIntent {
        void handlerIntent(Message message);
    }

    public static class MyWeakReferenceHandler extends Handler {

        private final WeakReference<IHandlerIntent> owner;

        public MyWeakReferenceHandler(IHandlerIntent owner) {
            // Bound to the main looper, so handleMessage runs on the main thread whichever thread
            // creates the handler.
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            IHandlerIntent intent = owner.get();
            // Messages that arrive after the receiver has been garbage-collected are silently
            // dropped.
            if (intent != null) {
                intent.handlerIntent(msg);
            }
        }
    }
}
