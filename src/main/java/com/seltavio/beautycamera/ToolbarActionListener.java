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
		this.activity.rotateLeft();
	}

	@Override
	public void onSecondAction() {
		this.activity.rotateRight();
	}

	@Override
	public void onThirdAction() {
		this.activity.flipSecondary();
	}

	@Override
	public void onFourthAction() {
		// The fourth action calls flipPrimary and the third calls flipSecondary, so the order is not sequential.
		this.activity.flipPrimary();
	}
}
