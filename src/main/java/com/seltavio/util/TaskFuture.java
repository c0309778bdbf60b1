package com.seltavio.util;

import java.util.concurrent.FutureTask;

/**
 * Wraps the worker; a task cancelled before its worker posted still gets finished, with a null
 * result.
 */
final class TaskFuture extends FutureTask {
    private final BackgroundTask task;
    private final Worker worker;

    TaskFuture(BackgroundTask task, Worker worker) {
        super(worker);
        this.task = task;
        this.worker = worker;
    }

    @Override
    protected final void done() {
        // compareAndSet lets only the first of worker and future post. A worker that already
        // posted means cancelling delivers nothing more.
        if (isCancelled() && this.worker.posted.compareAndSet(false, true)) {
            BackgroundTask.sHandler.postResult(this.task, null);
        }
    }
}
