/*
 * Forwards every click, whatever the view, to the settings activity's handleOptionClick.
 */
package com.seltavio.beautycamera;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingsClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.handleOptionClick();
	}
}
