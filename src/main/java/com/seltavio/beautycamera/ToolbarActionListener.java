package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.ToolbarCallback;

/**
 * Maps toolbar actions to activity helpers.
 */
final class ToolbarActionListener implements ToolbarCallback {
	final BeautyCameraActivity activity;

	ToolbarActionListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onFirstAction() {
		BeautyCameraActivity.access$7100(activity);
	}

	@Override
	public void onSecondAction() {
		BeautyCameraActivity.access$7200(activity);
	}

	@Override
	public void onThirdAction() {
		BeautyCameraActivity.access$7400(activity);
	}

	@Override
	public void onFourthAction() {
		// The fourth action calls 7300 and the third calls 7400, so the order is not sequential.
		BeautyCameraActivity.access$7300(activity);
	}
}
