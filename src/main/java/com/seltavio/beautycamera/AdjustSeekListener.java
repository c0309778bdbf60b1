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
			switch (this.activity.currentMode) {
			case 0:
				this.activity.brightnessChanged = true;
				break;

			case 1:
				this.activity.smoothChanged = true;
				break;

			case 2:
				this.activity.contrastChanged = true;
				break;

			case 3:
				this.activity.saturationChanged = true;
				break;
			}
		}
		if ((!this.activity.isBusy())
				&& ((this.activity.currentMode == 0)
						|| (this.activity.currentMode == 2)
						|| (this.activity.currentMode == 1) || (this.activity.currentMode == 3))) {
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
		this.activity.needsRefresh = true;
	}
}
