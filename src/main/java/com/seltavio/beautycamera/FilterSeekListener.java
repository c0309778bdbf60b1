/*
 * Posts the filter slider's progress to the activity handler as message 109 and sets needsRefresh,
 * marking filterAlphaChanged only on user drags.
 */
package com.seltavio.beautycamera;

import android.os.Message;
import android.widget.SeekBar;

final class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BeautyCameraActivity activity;

	FilterSeekListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			this.activity.filterAlphaChanged = true;
		}
		// Nothing is posted while busy; onStopTrackingTouch still posts the final position.
		if (!this.activity.isBusy()) {
			Message msg = Message.obtain();
			msg.arg1 = seekBar.getProgress();
			msg.what = 109;
			// Removing queued 109 messages first keeps only the newest progress pending.
			this.activity.handler.removeMessages(109);
			this.activity.handler.sendMessage(msg);
			this.activity.needsRefresh = true;
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Message msg = Message.obtain();
		msg.arg1 = seekBar.getProgress();
		msg.what = 109;
		this.activity.handler.removeMessages(109);
		this.activity.handler.sendMessage(msg);
		this.activity.needsRefresh = true;
	}
}
