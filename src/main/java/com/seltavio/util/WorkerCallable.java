package com.seltavio.util;

/**
 * Runs the task's doInBackground and posts its result to the main thread.
 */
final class WorkerCallable extends Worker {
    final BackgroundTask task;

    WorkerCallable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public final Object call() throws Exception {
        Object result = this.task.doInBackground();
        if (this.posted.compareAndSet(false, true)) {
            BackgroundTask.sHandler.postResult(this.task, result);
        }
        return result;
    }
}
