/*
 * Relays the four toolbar actions, rotate left or right and flip vertical or horizontal, straight
 * to the matching activity methods, keeping no state of its own.
 */
package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.ToolbarCallback;

final class ToolbarActionListener implements ToolbarCallback {
	final BeautyCameraActivity activity;

	ToolbarActionListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onRotateLeft() {
		this.activity.rotateLeft();
	}

	@Override
	public void onRotateRight() {
		this.activity.rotateRight();
	}

	@Override
	public void onFlipVertical() {
		this.activity.flipVertically();
	}

	@Override
	public void onFlipHorizontal() {
		this.activity.flipHorizontally();
	}
}
