/*
 * Caches the title and detail text views of one recycled language list row.
 */
package com.seltavio.beautycamera;

import android.widget.TextView;

final class LanguageItemHolder {
	final LanguageSettingAdapter adapter;
	TextView detailText;
	TextView titleText;
	
	LanguageItemHolder(LanguageSettingAdapter adapter){
		this.adapter = adapter;
	}
}
