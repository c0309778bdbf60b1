package com.seltavio.beautycamera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seltavio.util.ToastUtil;
import com.photobeautifying.bigheadsticker.R;

import java.lang.ref.WeakReference;

/**
 * The editor's message loop on the main thread: 100 load started, 101 image set, 102 failure,
 * 104 toast text, 105 slider value, 106 replayed save, 107 saved, 108 frame drawn, 109 filter
 * strength. Messages that arrive after the screen closed are dropped where they would touch it.
 */
final class BeautyHandler extends Handler {
	final BeautyCameraActivity activity;

	BeautyHandler(BeautyCameraActivity beautycamera) {
		// Bound to the main looper, so every case may touch views whatever thread sends the
		// message.
		super(Looper.getMainLooper());
		this.activity = beautycamera;
	}

	@Override
	public void handleMessage(Message msg) {
		// These four cases don't need the views, so they run before the check below.
		switch (msg.what) {
		case 104:
			// The text is msg.obj made into a string, so a null obj shows "null".
			ToastUtil.showToast(new WeakReference<Context>(this.activity), String.valueOf(msg.obj));
			return;
		case 107:
			// Saved: until the next edit, another save reopens this file.
			this.activity.needsRefresh = false;
			return;
		case 108:
			this.activity.dismissIndicator();
			return;
		case 102:
			// A closing screen is already on its way out.
			if (!this.activity.isFinishing()) {
				this.activity.exitWithError(msg.what);
			}
			return;
		}
		// The rest work on the screen's views and renderer, which a closing screen (or one whose
		// views are not wired yet) can't take.
		if (this.activity.isFinishing() || this.activity.gpuImageView == null) {
			return;
		}
		switch (msg.what) {
		case 100:
			this.activity.showProgress(this.activity.getString(R.string.photo_loading));
			break;
		case 106:
			this.activity.export(false);
			break;
		case 101:
		// For 105 and 109, arg1 carries the value: the slider value for 105, the filter strength
		// for 109.
		case 105:
		case 109:
			// No image: not loaded yet, or released by onDestroy.
			if (this.activity.originalBitmap == null) {
				return;
			}
			if (msg.what == 101) {
				this.activity.dismissProgress();
				this.activity.ensureGpuFilter();
				this.activity.applyAdjustments();
				this.activity.updateThumbnail();
				this.activity.showIndicator();
			} else if (msg.what == 105) {
				this.activity.applyValue(msg.arg1);
			} else {
				this.activity.setFilterAlpha(msg.arg1);
			}
			break;
		}
	}
}
