package com.seltavio.beautycamera;

import android.os.Message;
import android.widget.SeekBar;

/**
 * Sends adjust-slider values to the handler as message 105.
 */
final class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BeautyCameraActivity activity;

	AdjustSeekListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	public void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		// Only user drags run the mode-specific step.
		if (paramBoolean) {
			switch (this.activity.adjustMode) {
			case 0:
				BeautyCameraActivity.access$5900(this.activity);
				break;

			case 1:
				BeautyCameraActivity.access$5800(this.activity);
				break;

			case 2:
				BeautyCameraActivity.access$6100(this.activity);
				break;

			case 3:
				BeautyCameraActivity.access$6000(this.activity);
				break;
			}
		}
		if ((!this.activity.isBusy())
				&& ((this.activity.adjustMode == 0)
						|| (this.activity.adjustMode == 2)
						|| (this.activity.adjustMode == 1) || (this.activity.adjustMode == 3))) {
			Message msg = Message.obtain();
			msg.arg1 = paramInt;
			msg.what = 105;
			// Removing pending 105 messages keeps only the latest value, so rapid drags do not
			// queue renders.
			this.activity.handler.removeMessages(105);
			this.activity.handler.sendMessage(msg);
		}
	}

	public void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	/**
	 * The release always sends its value, even if moves were skipped while busy, and marks the
	 * image as changed.
	 */
	public void onStopTrackingTouch(SeekBar paramSeekBar) {
		Message msg = Message.obtain();
		msg.arg1 = paramSeekBar.getProgress();
		msg.what = 105;
		this.activity.handler.removeMessages(105);
		this.activity.handler.sendMessage(msg);
		this.activity.adjustChanged = true;
	}
}
