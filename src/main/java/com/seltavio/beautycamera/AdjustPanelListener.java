package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.AdjustPanelCallback;
import com.photobeautifying.bigheadsticker.R;

/**
 * Sets up the shared adjust bar for one property.
 */
final class AdjustPanelListener implements AdjustPanelCallback {
	final BeautyCameraActivity activity;

	AdjustPanelListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onSaturation() {
		BeautyCameraActivity.access$6700(this.activity);
		this.activity.adjustBar.setTitle(R.string.saturation);
		// The default of 50 is the slider midpoint.
		this.activity.adjustBar.setDefaultValue(50);
		this.activity.adjustBar.setValue(this.activity.saturation);
		// The current value is saved so a later cancel can restore it.
		this.activity.savedSaturation = this.activity.saturation;
		// Mode codes: 0 brightness, 2 contrast, 3 saturation; 1 is used elsewhere.
		this.activity.adjustMode = 3;
	}

	@Override
	public void onContrast() {
		BeautyCameraActivity.access$6700(this.activity);
		this.activity.adjustBar.setTitle(R.string.contrast_text);
		this.activity.adjustBar.setDefaultValue(50);
		this.activity.adjustBar.setValue(this.activity.contrast);
		this.activity.savedContrast = this.activity.contrast;
		this.activity.adjustMode = 2;
	}

	@Override
	public void onBrightness() {
		BeautyCameraActivity.access$6700(this.activity);
		this.activity.adjustBar.setTitle(R.string.bright_text);
		this.activity.adjustBar.setDefaultValue(50);
		this.activity.adjustBar.setValue(this.activity.brightness);
		this.activity.savedBrightness = this.activity.brightness;
		this.activity.adjustMode = 0;
	}
}
