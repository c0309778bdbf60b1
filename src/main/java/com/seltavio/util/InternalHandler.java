package com.seltavio.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler that hands a task's result to BackgroundTask.finish.
 */
final class InternalHandler extends Handler {

    InternalHandler(byte unused) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts.
        super(Looper.getMainLooper());
    }

    /**
     * Posts the result of the task; finish then runs on the main thread.
     */
    final void postResult(BackgroundTask task, Object result) {
        // Task and result travel together in one array as the message object.
        obtainMessage(1, new Object[] { task, result }).sendToTarget();
    }

    @Override
    public final void handleMessage(Message msg) {
        Object[] taskResult = (Object[]) msg.obj;
        // Relies on postResult's layout: the task first, then its result.
        BackgroundTask.finish((BackgroundTask) taskResult[0], taskResult[1]);
    }
}
