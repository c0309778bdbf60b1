package com.seltavio.beautycamera;

import android.os.Message;
import android.widget.SeekBar;

/**
 * Same scheme as the adjust slider, but uses message 109 and marks the image changed on every
 * update.
 */
final class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BeautyCameraActivity activity;

	FilterSeekListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		if (paramBoolean) {
			this.activity.filterAlphaChanged = true;
		}
		if (!this.activity.isBusy()) {
			Message msg = Message.obtain();
			// Reads the progress from the bar rather than the callback value.
			msg.arg1 = paramSeekBar.getProgress();
			msg.what = 109;
			this.activity.handler.removeMessages(109);
			this.activity.handler.sendMessage(msg);
			this.activity.needsRefresh = true;
		}
	}

	public void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	public void onStopTrackingTouch(SeekBar paramSeekBar) {
		Message msg = Message.obtain();
		msg.arg1 = paramSeekBar.getProgress();
		msg.what = 109;
		this.activity.handler.removeMessages(109);
		this.activity.handler.sendMessage(msg);
		this.activity.needsRefresh = true;
	}
}
