package com.seltavio.util;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The background half of a BackgroundTask: holds the params given to execute.
 */
abstract class Worker<Params, Result> implements Callable<Result> {
    Params[] params;

    /**
     * Set by whichever posts first, the worker or the cancelled future, so the result is delivered once.
     */
    final AtomicBoolean posted = new AtomicBoolean();
}
