/*
 * Reacts to a main tab choice by sending an analytics event under the ImageBeautify category and
 * setting the title view's text. Only the beautify and filter tabs go further, by resetting the
 * menu defaults or by showing the filter panel.
 */
package com.seltavio.beautycamera;

import com.seltavio.beautycamera.ui.MainTabCallback;
import com.seltavio.util.analytics.Analytics;
import com.photobeautifying.bigheadsticker.R;

final class MainTabListener implements MainTabCallback {
	final BeautyCameraActivity activity;

	MainTabListener(BeautyCameraActivity beautycamera) {
		this.activity = beautycamera;
	}

	@Override
	public void onBeautifyTab() {
		Analytics.sendEvent(this.activity, "ImageBeautify",
				"Beautify", "Click");
		this.activity.titleView.setText(R.string.beauty);
		this.activity.setupMenuDefaults();
	}

	@Override
	public void onFilterTab() {
		Analytics.sendEvent(this.activity, "ImageBeautify",
				"Filter", "Click");
		this.activity.titleView.setText(R.string.filter);
		this.activity.showFilterPanel();
	}

	@Override
	public void onRotationTab() {
		Analytics.sendEvent(this.activity, "ImageBeautify",
				"Rotation", "Click");
		// The rotation and adjust tabs only change the title here.
		this.activity.titleView.setText(R.string.orientation);
	}

	@Override
	public void onAdjustTab() {
		Analytics.sendEvent(this.activity, "ImageBeautify",
				"ColorAdjust", "Click");
		this.activity.titleView.setText(R.string.adjust);
	}
}
