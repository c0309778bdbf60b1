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
		BeautyCameraActivity.access$6500(activity);
	}

	@Override
	public void onSecondControl() {
		BeautyCameraActivity.access$6600(activity);
	}
}
