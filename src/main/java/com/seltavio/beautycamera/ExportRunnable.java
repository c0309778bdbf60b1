package com.seltavio.beautycamera;

/**
 * Starts the export task from the thread it runs on.
 */
final class ExportRunnable implements Runnable {
	final ExportTask task;

	ExportRunnable(ExportTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Wraps the task so it can be posted as a Runnable.
		this.task.execute();
	}
}
