package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.ControlCallback;

/**
 * The filter panel's controls: confirm keeps the strength, cancel puts back the one saved when the
 * panel opened.
 */
final class FilterControlListener implements ControlCallback {
	final BeautyCameraActivity activity;

	FilterControlListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onConfirm() {
		// Confirm keeps the strength as it stands. Only cancel restores the saved one.
		this.activity.showMenu();
	}

	@Override
	public void onCancel() {
		this.activity.cancelFilterAlpha();
	}
}
