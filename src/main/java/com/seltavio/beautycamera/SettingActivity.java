package com.seltavio.beautycamera;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.beautycamera.developer.DeviceInfo;
import com.seltavio.beautycamera.settings.SettingsStore;
import com.seltavio.recommend.model.PromoItem;
import com.seltavio.util.AppInfo;
import com.seltavio.util.StoreIntents;
import com.photobeautifying.bigheadsticker.R;

/**
 * Settings screen: the option rows of SettingsAdapter (the developer console row only in debug
 * mode), the promoted apps as footer rows below them, and the banner at the bottom.
 */
public class SettingActivity extends BaseActivity {
	/** Set once the user opens a promoted app. */
	static boolean promoClicked;
	/**
	 * The promo footers go on this list too.
	 */
	ListView listView;
	int versionTapCount;
	boolean debugMode;
	private SettingsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		findViewById(R.id.back).setOnClickListener(new SettingsClickListener(this));

		// Read once per screen. The row count below depends on it.
		debugMode = SettingsStore.getBoolean(this, "debug", false);
		listView = (ListView) findViewById(R.id.list);
		// Footers are added before setAdapter, which Android before 4.4 requires.
		addPromoRows();
		adapter = new SettingsAdapter(this, this);
		// 7 rows with the developer console and 6 without. Debug mode adds only that one row.
		adapter.setCount(debugMode ? 7 : 6);
		listView.setAdapter(adapter);
		// Only adapter rows reach this listener. The promo footers take their own clicks.
		listView.setOnItemClickListener(new SettingsItemClickListener(this));
	}

	/**
	 * One row per entry of promo_packages and promo_labels under a section head. The rows take
	 * their own clicks and are not selectable list items, so SettingsItemClickListener never sees
	 * their positions.
	 */
	private void addPromoRows() {
		String[] packages = getResources().getStringArray(R.array.promo_packages);
		String[] labels = getResources().getStringArray(R.array.promo_labels);
		LayoutInflater inflater = LayoutInflater.from(this);
		View head = inflater.inflate(R.layout.list_section_head, listView, false);
		((TextView) head.findViewById(R.id.list_section_title)).setText(R.string.promo_section);
		// Not selectable, so a tap on the section head does nothing.
		listView.addFooterView(head, null, false);
		// Entries are paired by index. When one array is longer, its extra entries are skipped.
		for (int i = 0; i < packages.length && i < labels.length; i++) {
			View row = inflater.inflate(R.layout.list_item_subtitle, listView, false);
			// The row layout's image isn't used for promo rows.
			row.findViewById(R.id.list_item_image).setVisibility(View.GONE);
			((TextView) row.findViewById(R.id.title_text)).setText(labels[i]);
			((TextView) row.findViewById(R.id.detail_text)).setText(R.string.promo_detail);
			// Each row gets its own listener carrying its package and label.
			row.setOnClickListener(new PromoClickListener(this, new PromoItem(packages[i], labels[i])));
			listView.addFooterView(row, null, false);
		}
	}

	/** Shows the rows again after the row count changed. */
	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/** The back control closes the screen. */
	void handleOptionClick() {
		finish();
	}

	/** Opens this app's page in the store app, or in a browser when there is no store app. */
	void rateApp() {
		try {
			// Without a store app, startActivity throws and the store's web page is tried instead.
			startActivity(StoreIntents.primaryIntent(getPackageName()));
		} catch (ActivityNotFoundException e) {
			startActivity(StoreIntents.fallbackIntent(getPackageName()));
		}
	}

	/** A mail to the support address, its subject naming the app and its version. */
	void sendFeedback() {
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + getString(R.string.settings_support_mail)));
		// settings_feedback_subject takes two arguments: the app name, then the version name.
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_feedback_subject,
				getString(R.string.app_name), AppInfo.getVersionName(this)));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.settings_no_app, Toast.LENGTH_SHORT).show();
		}
	}

	/** Offers a share text with the store link of this app. */
	void shareApp() {
		// Only the Uri of the fallback intent is used, as plain text. No intent is started from
		// it.
		String link = StoreIntents.fallbackIntent(getPackageName()).getDataString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.settings_share_message,
				getString(R.string.app_name), link));
		// The chooser asks the user for the app each time, with share_title as its title.
		startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
	}

	/** Device facts, the SDK level and the last render speed test time. */
	void showDeveloperConsole() {
		String message = DeviceInfo.describe()
				+ "\nSDK: " + Build.VERSION.SDK_INT
				+ "\nTest time: " + SettingsStore.getLong(this, "TestTime") + " ms";
		new AlertDialog.Builder(this)
				.setTitle("Developer Console")
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
