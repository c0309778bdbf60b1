package com.seltavio.util;

/**
 * Life of a BackgroundTask: waiting to run, running, and done (result delivered).
 */
public enum TaskStatus {
    /**
     * Listed in the order a task passes through them.
     */
    PENDING,
    RUNNING,
    FINISHED
}
