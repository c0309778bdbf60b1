package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.MainTabCallback;
import com.seltavio.util.analytics.EventTracker;
import com.photobeautifying.bigheadsticker.R;

/**
 * Each tab logs an event, sets the title and, for beautify and filter only, switches panels.
 */
final class MainTabListener implements MainTabCallback {
	final BeautyCameraActivity activity;

	MainTabListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onBeautifyTab() {
		EventTracker.sendSimpleEvent(this.activity, "ImageBeautify",
				"Beautify", "Click");
		this.activity.titleText.setText(R.string.beauty);
		this.activity.showBeautyPanel();
	}

	@Override
	public void onFilterTab() {
		EventTracker.sendSimpleEvent(this.activity, "ImageBeautify",
				"Filter", "Click");
		this.activity.titleText.setText(R.string.filter);
		this.activity.showFilterPanel();
	}

	@Override
	public void onRotationTab() {
		EventTracker.sendSimpleEvent(this.activity, "ImageBeautify",
				"Rotation", "Click");
		// The rotation and adjust tabs change only the title and show no panel here.
		this.activity.titleText.setText(R.string.orientation);
	}

	@Override
	public void onAdjustTab() {
		EventTracker.sendSimpleEvent(this.activity, "ImageBeautify",
				"ColorAdjust", "Click");
		this.activity.titleText.setText(R.string.adjust);
	}
}
