/*
 * Supplies three fixed rows to the language settings list, each built from the shared subtitle
 * layout with its icon hidden. The adapter reports zero rows until setCount is called, so the list
 * shows nothing before that. getView inflates a row only when no view is passed in and stores a
 * holder as its tag, then reuses the holder's text views on later calls. The row position alone
 * picks which pair of strings is shown.
 */
package com.seltavio.beautycamera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.photobeautifying.bigheadsticker.R;

final class LanguageSettingAdapter extends BaseAdapter {
	private Context context;
	final LanguageSettingActivity activity;
	private int count;

	public LanguageSettingAdapter(LanguageSettingActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	public void setCount(){
		count = 3;// language | localization | acknowledgments
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		// No item objects back the rows; callers work from the position.
		return null;
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		LanguageItemHolder holder = null;
		if (view == null) {
			holder = new LanguageItemHolder(this);
			
			view = LayoutInflater.from(context).inflate(
					R.layout.list_item_subtitle, null);
			TextView title = (TextView) view.findViewById(R.id.title_text);
			TextView summary = (TextView) view.findViewById(R.id.detail_text);
			ImageView icon = (ImageView) view.findViewById(R.id.list_item_image);
			// The icon is hidden once, at inflation; reused views stay hidden because this adapter
			// hides it on every row.
			icon.setVisibility(View.GONE);
			holder.titleText = title;
			holder.detailText = summary;
			view.setTag(holder);
		} else {
			holder = (LanguageItemHolder) view.getTag();
		}

		// Positions outside 0 to 2 leave the row's previous text unchanged.
		switch (position) {
		case 0:
			holder.titleText.setText(context
					.getString(R.string.page02language));
			holder.detailText
					.setText(context.getString(R.string.page02languagesub));
			break;

		case 1:
			holder.titleText.setText(context
					.getString(R.string.page02localization));
			holder.detailText.setText(context
					.getString(R.string.page02localizationsub));
			break;

		case 2:
			holder.titleText.setText(context.getString(R.string.acknowledgments));
			// getText keeps any styling in the resource, unlike the getString calls on the other
			// rows.
			holder.detailText.setText(context.getText(R.string.acknowledgments_sub));
			break;
		}

		return view;
	}
}
