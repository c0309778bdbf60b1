/*
 * Fills the list through LanguageSettingAdapter and turns each clicked position into one intent,
 * started from a single place so every choice gets the same handling when no app can take it.
 */
package com.seltavio.beautycamera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.photobeautifying.bigheadsticker.R;

/**
 * Language page: the system language settings, a mail offering translation help, and the
 * acknowledgments page.
 */
public class LanguageSettingActivity extends Activity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_setting);
		ListView listView = (ListView) findViewById(R.id.list);
		LanguageSettingAdapter adapter = new LanguageSettingAdapter(this, this);
		adapter.setCount();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// Positions follow the adapter's row order: 0 system locale settings, 1 translation mail,
		// 2 acknowledgments; any other position returns without starting anything.
		switch (position) {
		case 0:
			intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
			break;
		case 1:
			// ACTION_SENDTO with a mailto Uri is answered only by mail apps.
			intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:" + getString(R.string.settings_translation_mail)));
			intent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.settings_translation_subject, getString(R.string.app_name)));
			break;
		case 2:
			intent = new Intent(this, ThanksActivity.class);
			break;
		default:
			return;
		}
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.settings_no_app, Toast.LENGTH_SHORT).show();
		}
	}
}
