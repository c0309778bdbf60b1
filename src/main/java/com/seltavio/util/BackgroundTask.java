/*
 * Runs a task's doInBackground once on a shared executor with one thread, so tasks from every
 * instance run one at a time in submission order. execute moves the status from PENDING to
 * RUNNING, stores the parameters on the worker and submits the future. finish hands a result to
 * onPostExecute and marks the task FINISHED. A second execute throws IllegalStateException.
 */
package com.seltavio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

public abstract class BackgroundTask<Params, Progress, Result> {

    private static int[] statusOrdinals;

    private static final ThreadFactory threadFactory = new BackgroundThreadFactory();

    /**
     * A single thread, so tasks never overlap and queue in the order they are submitted.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(1, threadFactory);

    static final InternalHandler sHandler = new InternalHandler((byte) 0);
    /**
     * Volatile so a status change made on one thread is seen on the others.
     */
    volatile TaskStatus status = TaskStatus.PENDING;
    private final Worker<Params, Result> worker = new WorkerCallable(this);
    final FutureTask<Result> future = new TaskFuture(this, worker);

    protected static void onPreExecute() {}

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {}

    protected static void onCancelled() {}

    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    /**
     * Interrupts the worker thread if the task is running; a task not yet started will never run.
     */
    public final boolean cancel() {
        return this.future.cancel(true);
    }

    /**
     * Maps each status to a case number (PENDING 1, RUNNING 2, FINISHED 3), built on first use and
     * reused afterwards.
     */
    private static int[] statusOrdinalMap() {
        int[] ordinals = statusOrdinals;
        if (ordinals == null) {
            ordinals = new int[TaskStatus.values().length];
            try {
                ordinals[TaskStatus.FINISHED.ordinal()] = 3;
            } catch (NoSuchFieldError e1) {}
            try {
                ordinals[TaskStatus.PENDING.ordinal()] = 1;
            } catch (NoSuchFieldError e1) {}
            try {
                ordinals[TaskStatus.RUNNING.ordinal()] = 2;
            } catch (NoSuchFieldError e1) {}
            statusOrdinals = ordinals;
        }

        return ordinals;
    }

    @SuppressWarnings("unchecked")
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        // Example: calling execute on a RUNNING task maps to 2 and throws the already-running
        // error.
        if (this.status != TaskStatus.PENDING) {
            switch (statusOrdinalMap()[this.status.ordinal()]) {
                case 2:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case 3:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }

        this.status = TaskStatus.RUNNING;

        // Set before submission; the executor makes writes made before execute visible to the
        // worker thread.
        this.worker.params = params;

        executor.execute(this.future);
        return this;
    }

    /**
     * Delivers the result (or null when cancelled) and marks the task finished.
     */
    @SuppressWarnings("unchecked")
    static void finish(BackgroundTask task, Object result) {
        task.onPostExecute(task.future.isCancelled() ? null : result);
        task.status = TaskStatus.FINISHED;
    }
}
