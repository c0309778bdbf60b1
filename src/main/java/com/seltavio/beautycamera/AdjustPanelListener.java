/*
 * Handles the three colour-adjust choices by opening the activity's adjust panel and setting the
 * seek bar's title, a 0 to 50 range and the current level. Each choice copies the current level
 * into a saved field, keeping the value from before any drag. It then switches the activity's
 * mode, so that later slider events go to that setting.
 */
package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.AdjustPanelCallback;
import com.photobeautifying.bigheadsticker.R;

final class AdjustPanelListener implements AdjustPanelCallback {
	final BeautyCameraActivity activity;

	AdjustPanelListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onSaturation() {
		this.activity.showAdjustPanel();
		this.activity.seekBarPanel.setTitle(R.string.saturation);
		// The range 0 to 50 puts the neutral 25 at the slider midpoint.
		this.activity.seekBarPanel.setMax(50);
		this.activity.seekBarPanel.setProgress(this.activity.saturationLevel);
		// The snapshot is taken before the user moves the slider, so the level on entry stays
		// available.
		this.activity.savedSaturation = this.activity.saturationLevel;
		// The mode is set last; AdjustSeekListener reads currentMode to decide which setting a
		// later slider move changes.
		this.activity.currentMode = BeautyCameraActivity.modeSaturation;
	}

	@Override
	public void onContrast() {
		this.activity.showAdjustPanel();
		this.activity.seekBarPanel.setTitle(R.string.contrast_text);
		// Contrast and brightness use the same 0 to 50 range and the same steps as saturation.
		this.activity.seekBarPanel.setMax(50);
		this.activity.seekBarPanel.setProgress(this.activity.contrastLevel);
		this.activity.savedContrast = this.activity.contrastLevel;
		this.activity.currentMode = BeautyCameraActivity.modeContrast;
	}

	@Override
	public void onBrightness() {
		this.activity.showAdjustPanel();
		this.activity.seekBarPanel.setTitle(R.string.bright_text);
		this.activity.seekBarPanel.setMax(50);
		this.activity.seekBarPanel.setProgress(this.activity.brightnessLevel);
		this.activity.savedBrightness = this.activity.brightnessLevel;
		this.activity.currentMode = BeautyCameraActivity.modeBrightness;
	}
}
