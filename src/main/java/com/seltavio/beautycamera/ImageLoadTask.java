/*
 * Loads the source bitmap and hands it to the GPU image view, guarded by a loading flag on the
 * activity. The flags loading and loadDisabled are checked and set under the activity's lock, so a
 * second run during a load returns at once. The task posts 100 before the work, 101 on success and
 * 102 on failure, and clears loading on both paths.
 */
package com.seltavio.beautycamera;

import android.util.Log;

import com.seltavio.util.EventLog;

import jp.co.cyberagent.android.gpuimage.Rotation;

final class ImageLoadTask implements Runnable {
	final BeautyCameraActivity activity;

	ImageLoadTask(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	public void run() {
		synchronized (this.activity) {
			if ((this.activity.loading) || (this.activity.loadDisabled)) {
				return;
			}
			this.activity.loading = true;
		}

		this.activity.handler.sendEmptyMessage(100);
		// GPU image init runs once per activity, the first time a run gets past the guard.
		if (!this.activity.initialized) {
			this.activity.initialized = true;
			this.activity.gpuImageView.getGPUImage().init();
		}
		this.activity.gpuImageView.getGPUImage().deleteImage();
		this.activity.originalBitmap = this.activity.loadOriginalBitmap();
		// A recycled bitmap counts as a failure, the same as null.
		if ((this.activity.originalBitmap != null)
				&& (!this.activity.originalBitmap.isRecycled())) {
			EventLog.log("setImage");
			Log.e("BC", "setImage");
			this.activity.previewWidth = this.activity.originalBitmap
					.getWidth();
			this.activity.previewHeight = this.activity.originalBitmap
					.getHeight();
			Log.e("BC", "bitmapWidth:" + this.activity.previewWidth
					+ "bitmapHeight:" + this.activity.previewHeight);
			// Orientation comes from the activity's rotation and flip fields and is set before the
			// bitmap is handed over.
			this.activity.gpuImageView.getGPUImage().setRotation(
					Rotation.fromInt(this.activity.rotation),
					this.activity.flipHorizontal, this.activity.flipVertical);
			this.activity.gpuImageView.setImage(
					this.activity.originalBitmap);
			this.activity.handler.sendEmptyMessage(101);
			synchronized (this.activity) {
				this.activity.loading = false;
			}
		} else {
			// A failed load clears the flag too, so a later run can try again.
			synchronized (this.activity) {
				this.activity.loading = false;
			}
			this.activity.handler.sendEmptyMessage(102);
		}
	}
}
