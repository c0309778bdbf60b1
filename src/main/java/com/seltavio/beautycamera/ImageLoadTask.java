package com.seltavio.beautycamera;

import android.util.Log;

import com.seltavio.util.DebugTrace;

import jp.co.cyberagent.android.gpuimage.ag;

/**
 * Loads the source bitmap and hands it to the GPU image; only one load runs at a time.
 */
final class ImageLoadTask implements Runnable {
	final BeautyCameraActivity activity;

	ImageLoadTask(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	public void run() {
		// Checking and setting the loading flag under one lock stops two loads from starting
		// together.
		synchronized (this.activity) {
			if ((this.activity.loading) || (this.activity.loadDisabled)) {
				return;
			}
			this.activity.loading = true;
		}

		this.activity.handler.sendEmptyMessage(100);
		// One-time setup runs only before initialization.
		if (!this.activity.initialized) {
			BeautyCameraActivity.access$3300(this.activity);
			this.activity.gpuImage.c().d();
		}
		this.activity.gpuImage.c().e();
		this.activity.sourceBitmap = this.activity.loadSourceBitmap();
		if ((this.activity.sourceBitmap != null)
				&& (!this.activity.sourceBitmap.isRecycled())) {
			DebugTrace.mark("setImage");
			Log.e("BC", "setImage");
			this.activity.bitmapWidth = this.activity.sourceBitmap
					.getWidth();
			this.activity.bitmapHeight = this.activity.sourceBitmap
					.getHeight();
			Log.e("BC",
					new StringBuilder()
							.append("bitmapWidth:")
							.append(this.activity.bitmapWidth)
							.append("bitmapHeight:")
							.append(this.activity.bitmapHeight).toString());
			// Rotation and flips are set before the bitmap, so the first render is already
			// oriented.
			this.activity.gpuImage.c().a(
					ag.a(this.activity.rotation),
					this.activity.flipHorizontal, this.activity.flipVertical);
			this.activity.gpuImage.a(
					this.activity.sourceBitmap);
			this.activity.handler.sendEmptyMessage(101);
			synchronized (this.activity) {
				this.activity.loading = false;
			}
		} else {
			// On failure loading is never cleared, so later runs return early.
			this.activity.handler.sendEmptyMessage(102);
		}
	}
}
