/*
 * Dispatches taps on settings rows by position. Rows 1 to 4 log an analytics event and then start
 * feedback, share, language settings or rating. Row 5 counts taps toward toggling debug mode, and
 * row 6 opens the developer console. Taps on row 0 do nothing.
 */
package com.seltavio.beautycamera;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.seltavio.beautycamera.settings.SettingsStore;
import com.seltavio.util.analytics.Analytics;

final class SettingsItemClickListener implements
		AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SettingsItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		switch (position) {
		case 1:
			Analytics.sendEvent(this.activity, "Settings", "Feedback", "Touch", 0L);
			this.activity.sendFeedback();
			break;

		case 2:
			Analytics.sendEvent(this.activity, "Settings", "Share", "Touch", 0L);
			this.activity.shareApp();
			break;

		case 3:
			Analytics.sendEvent(this.activity, "Settings", "Language & translate", "Touch", 0L);
			Intent pageintent = new Intent(this.activity, LanguageSettingActivity.class);
			this.activity.startActivity(pageintent);
			// The settings screen finishes after it opens language settings.
			this.activity.finish();
			break;

		case 4:
			Analytics.sendEvent(this.activity, "Settings", "Rate", "Touch", 0L);
			this.activity.rateApp();
			break;
			
		case 5:
			this.activity.versionTapCount = this.activity.versionTapCount+1;
			// ten taps toggle the developer console entry
			if (this.activity.versionTapCount >= 10) {
				// Resetting the count means another ten taps are needed to toggle back.
				this.activity.versionTapCount = 0;
				this.activity.debugMode = !this.activity.debugMode;
				SettingsStore.putBoolean(this.activity, "debug", this.activity.debugMode);
				SettingsAdapter adapter = null;
				// The list may wrap the adapter in a HeaderViewListAdapter, so the SettingsAdapter
				// is unwrapped before its count is changed.
				if (this.activity.listView.getAdapter() instanceof HeaderViewListAdapter) {
					adapter = (SettingsAdapter) ((HeaderViewListAdapter) this.activity.listView.getAdapter()).getWrappedAdapter();
				}
				else {
					adapter = (SettingsAdapter) this.activity.listView.getAdapter();
				}
				if (this.activity.debugMode) {
					// Seven rows expose row 6, the developer console; six rows hide it.
					adapter.setCount(7);
				}
				else {
					adapter.setCount(6);
				}
				// The list is refreshed after setCount so it picks up the new row count.
				this.activity.refreshList();
			}
			break;
			
		case 6:
			this.activity.showDeveloperConsole();
			break;
		}
	}
}
