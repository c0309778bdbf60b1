/*
 * Caches a settings row's title, summary and icon views; header rows fill only title.
 */
package com.seltavio.beautycamera;

import android.widget.ImageView;
import android.widget.TextView;

final class SettingsViewHolder {
	final SettingsAdapter adapter;
	TextView title;
	TextView summary;
	ImageView icon;
	
	SettingsViewHolder(SettingsAdapter adapter){
		this.adapter = adapter;
	}
}
