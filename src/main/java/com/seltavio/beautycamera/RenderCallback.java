/*
 * Brackets each GPU draw: before it, drops a recycled original bitmap reference and sets drawing;
 * after it, posts message 108 and clears drawing.
 */
package com.seltavio.beautycamera;

import android.util.Log;

import com.seltavio.util.EventLog;

import jp.co.cyberagent.android.gpuimage.DrawCallback;

final class RenderCallback implements DrawCallback {
	final BeautyCameraActivity activity;

	RenderCallback(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onPreDraw() {
		Log.e("BC", "BeautyIndicator/PreOnDraw");
		EventLog.log("BeautyIndicator/PreOnDraw");
		// Nulling a recycled bitmap keeps later null checks from treating it as usable.
		if ((this.activity.originalBitmap != null)
				&& (this.activity.originalBitmap.isRecycled()))
			this.activity.originalBitmap = null;
		this.activity.drawing = true;
	}

	@Override
	public void onPostDraw() {
		this.activity.handler.sendEmptyMessage(108);
		this.activity.drawing = false;
	}
}
