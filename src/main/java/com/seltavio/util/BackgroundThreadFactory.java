/*
 * Gives each thread it makes a distinct numbered name, counting up from 1.
 */
package com.seltavio.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names BackgroundTask's threads "BackgroundTask #1", "#2" and so on.
 */
final class BackgroundThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement is atomic, so concurrent calls never reuse a number.
        return new Thread(runnable, "BackgroundTask #" + this.count.getAndIncrement());
    }
}
