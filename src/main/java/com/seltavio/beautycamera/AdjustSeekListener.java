/*
 * Turns adjust-slider movement into handler messages. A user drag marks the setting named by the
 * activity's currentMode as changed. When the activity is not busy and the mode is brightness,
 * contrast, smooth or saturation, the progress is posted as message 105. Releasing the slider
 * always posts the final progress and sets needsRefresh.
 */
package com.seltavio.beautycamera;

import android.os.Message;
import android.widget.SeekBar;

final class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BeautyCameraActivity activity;

	AdjustSeekListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Calls to setProgress from code arrive with fromUser false and set no changed flag.
		if (fromUser) {
			switch (this.activity.currentMode) {
			case BeautyCameraActivity.modeBrightness:
				this.activity.brightnessChanged = true;
				break;

			case BeautyCameraActivity.modeSmooth:
				this.activity.smoothChanged = true;
				break;

			case BeautyCameraActivity.modeContrast:
				this.activity.contrastChanged = true;
				break;

			case BeautyCameraActivity.modeSaturation:
				this.activity.saturationChanged = true;
				break;
			}
		}
		if ((!this.activity.isBusy())
				&& ((this.activity.currentMode == BeautyCameraActivity.modeBrightness)
						|| (this.activity.currentMode == BeautyCameraActivity.modeContrast)
						|| (this.activity.currentMode == BeautyCameraActivity.modeSmooth)
						|| (this.activity.currentMode == BeautyCameraActivity.modeSaturation))) {
			Message msg = Message.obtain();
			msg.arg1 = progress;
			msg.what = 105;
			// Removing any queued 105 first means these calls leave at most one pending, so fast
			// drags collapse to the latest value.
			this.activity.handler.removeMessages(105);
			this.activity.handler.sendMessage(msg);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Message msg = Message.obtain();
		msg.arg1 = seekBar.getProgress();
		msg.what = 105;
		// This is posted even while busy, so the last position still arrives when earlier moves
		// were skipped.
		this.activity.handler.removeMessages(105);
		this.activity.handler.sendMessage(msg);
		this.activity.needsRefresh = true;
	}
}
