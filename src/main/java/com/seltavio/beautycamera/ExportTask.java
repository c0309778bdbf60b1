package com.seltavio.beautycamera;

import android.graphics.Bitmap;
import android.net.Uri;

import com.seltavio.util.BackgroundTask;

/**
 * Saves the rendered photo in the background, then sends it back or opens the result page.
 */
final class ExportTask extends BackgroundTask<Void, Void, Uri> {
	final BeautyCameraActivity activity;
	/**
	 * true sends the saved file on through finishShare. false opens the result page.
	 */
	private final boolean thenSend;

	ExportTask(BeautyCameraActivity activity, boolean thenSend) {
		this.activity = activity;
		this.thenSend = thenSend;
	}

	@Override
	protected Uri doInBackground() {
		// A null capture saves nothing and opens no result.
		Bitmap bitmap = this.activity.gpuImageView.capture();
		if (bitmap == null) {
			return null;
		}
		return this.activity.saveBitmap(bitmap);
	}

	@Override
	protected void onPostExecute(Uri uri) {
		// Nothing happens when the save failed or the task was cancelled (both give null).
		if (uri == null) {
			return;
		}
		if (this.thenSend) {
			this.activity.finishShare(uri);
		} else {
			this.activity.openResult(uri);
		}
	}
}
