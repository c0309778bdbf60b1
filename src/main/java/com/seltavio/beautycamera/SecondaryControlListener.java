package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.ControlCallback;

/**
 * Both controls call activity helpers directly.
 */
final class SecondaryControlListener implements ControlCallback {
	final BeautyCameraActivity activity;

	SecondaryControlListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onFirstControl() {
		this.activity.showMenu();
	}

	@Override
	public void onSecondControl() {
		this.activity.cancelFilterAlpha();
	}
}
