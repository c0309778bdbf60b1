package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.ControlCallback;

/**
 * The adjust panel's controls: confirm keeps the value, cancel puts back the one saved when the
 * panel opened.
 */
final class AdjustControlListener implements ControlCallback {
	final BeautyCameraActivity activity;

	AdjustControlListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	/**
	 * Confirm leaves the value as it stands. Only cancel restores the one saved when the panel
	 * opened.
	 */
	@Override
	public void onConfirm() {
		this.activity.showMenu();
	}

	@Override
	public void onCancel() {
		this.activity.cancelAdjust();
	}
}
