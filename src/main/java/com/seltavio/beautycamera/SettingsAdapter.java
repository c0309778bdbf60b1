/*
 * Feeds the settings list. Row 0 is a disabled section header; every other row is a subtitle item
 * with a title, summary and icon chosen by position. Two view types keep the list from handing a
 * header view to an item row or the reverse. That matters because getView fills holder fields that
 * only one layout sets. The row count comes only from setCount, so row 6 appears only when the
 * count is 7.
 */
package com.seltavio.beautycamera;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavio.util.AppInfo;
import com.photobeautifying.bigheadsticker.R;

final class SettingsAdapter extends BaseAdapter {
	private Context context;
	private SharedPreferences preferences;
	final SettingActivity activity;
	/**
	 * Starts at 0, so no rows show until setCount is called.
	 */
	private int count;

	public SettingsAdapter(SettingActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	

	public void setPreferences(SharedPreferences defaultSharedPreferences) {
		this.preferences = defaultSharedPreferences;		
	}



	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only the header row is disabled, so taps on it do not reach the item click listener.
	 */
	public boolean isEnabled(int position) {
		if (position==0) {
			return false;
		}
		else {
			return true;
		}
	}
	
	@Override
	public int getItemViewType (int position) {
		if (position == 0) {
			return 0;
		}
		else {
			return 1;
		}
	}
	
	@Override
	public int getViewTypeCount () {
		// Must match the number of distinct values getItemViewType returns, or recycling can pass
		// back a view of the wrong layout.
		return 2;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		SettingsViewHolder holder = null;
		// A row is inflated only when the list has no view to recycle; a recycled view carries its
		// holder in its tag.
		if (view == null) {
			holder = new SettingsViewHolder(this);
			
			if (getItemViewType(position) == 0) {
				view = LayoutInflater.from(context).inflate(
						R.layout.list_section_head, null);
				TextView title = (TextView) view.findViewById(R.id.list_section_title);
				// Header holders set only title; summary and icon stay null, so position 0 must
				// touch only title.
				holder.title = title;
			}
			else if (getItemViewType(position) == 1) {
				view = LayoutInflater.from(context).inflate(
						R.layout.list_item_subtitle, null);
				TextView title = (TextView) view.findViewById(R.id.title_text);
				TextView summary = (TextView) view.findViewById(R.id.detail_text);
				ImageView icon = (ImageView) view.findViewById(R.id.list_item_image);
				holder.title = title;
				holder.summary = summary;
				holder.icon = icon;
			}
			view.setTag(holder);
		} else {
			holder = (SettingsViewHolder) view.getTag();
		}

		// Positions above 6 match no case and keep whatever the recycled view showed.
		switch (position) {
		case 0:
			holder.title.setText(activity.getString(R.string.other_setting));
			break;
		case 1:
			holder.title.setText(activity.getString(R.string.feedback));
			holder.summary.setText(activity.getString(R.string.mail_support));
			holder.summary.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_email);
			break;

		case 2:
			holder.title.setText(context
					.getString(R.string.share_title));
			holder.summary.setText(activity.getString(R.string.share_text));
			holder.summary.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_share);
			break;

		case 3:
			holder.title.setText(context
					.getString(R.string.language_translation));
			holder.summary.setText(activity.getString(R.string.language_translation_sub));
			holder.summary.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_language);
			break;

		// Unlike rows 1, 2, 3 and 5, this row leaves summary visibility as the view already had
		// it.
		case 4:
			holder.title.setText(context
					.getString(R.string.rate_title));
			holder.summary.setText(context
					.getString(R.string.give_5star));
			holder.icon.setImageResource(R.drawable.icon_rate);
			break;

		case 5:
			holder.title.setText(context.getString(R.string.version_title));
			holder.summary.setText(
					activity.getString(R.string.current_text) + ":" + AppInfo.getVersionName(context));
			holder.summary.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_info);
			break;

		case 6:
			// These are literal strings, not resources, so this row is not localized.
			holder.title.setText("Developer Console");
			holder.summary.setText("used by developers to debug");
			holder.icon.setImageResource(R.drawable.icon_info);
			break;
		}

		return view;
	}
}
