package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.ControlCallback;

/**
 * The first control shares its action with SecondaryControlListener; the second goes to the
 * activity.
 */
final class PrimaryControlListener implements ControlCallback {
	final BeautyCameraActivity activity;

	PrimaryControlListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onFirstControl() {
		this.activity.showMenu();
	}

	@Override
	public void onSecondControl() {
		this.activity.cancelAdjust();
	}
}
