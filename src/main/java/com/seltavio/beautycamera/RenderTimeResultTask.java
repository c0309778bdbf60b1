package com.seltavio.beautycamera;

/**
 * Runs on the UI thread once the render time is stored, and lets the editor go on loading.
 */
final class RenderTimeResultTask implements Runnable {
	final RenderTimeTask task;

	RenderTimeResultTask(RenderTimeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// task.activity is the editor that started the render time test.
		this.task.activity.finishRunTest();
	}
}
