/*
 * On a click, marks the promo as clicked, refreshes the recommendation state and opens the
 * promoted package through the primary store intent. It then sends a Settings/Promote analytics
 * event labelled with the item.
 */
package com.seltavio.beautycamera;

import android.view.View;

import com.seltavio.recommend.RecommendState;
import com.seltavio.recommend.model.PromoItem;
import com.seltavio.util.StoreIntents;
import com.seltavio.util.analytics.Analytics;

final class PromoClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final PromoItem promoItem;

	PromoClickListener(SettingActivity activity,
			PromoItem promoItem) {
		this.activity = activity;
		this.promoItem = promoItem;
	}

	@Override
	public void onClick(View view) {
		//update promote flag
		SettingActivity.promoClicked = true;
		RecommendState.update(this.activity);
		
		try {
			this.activity.startActivity(StoreIntents.primaryIntent(this.promoItem.packageName));
		} catch (Exception exception) {
			exception.printStackTrace();
			this.activity.startActivity(StoreIntents.fallbackIntent(this.promoItem.packageName));
		}
		
		Analytics.sendEvent(this.activity,
				"Settings", 
				"Promote",
				this.promoItem.label, null);
	}
}
