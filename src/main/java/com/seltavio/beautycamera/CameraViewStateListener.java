package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.CameraViewCallback;

/**
 * Passes camera view events to the activity; isDrawing reports the flag RenderCallback sets.
 */
final class CameraViewStateListener implements CameraViewCallback {
	final BeautyCameraActivity activity;

	CameraViewStateListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onViewState(int paramInt) {
		this.activity.handleViewState(paramInt);
	}

	@Override
	public void onViewAction() {
		BeautyCameraActivity.access$6800(activity);
	}

	@Override
	public boolean isDrawing() {
		return this.activity.drawing;
	}
}
