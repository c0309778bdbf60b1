package com.seltavio.beautycamera;

import android.content.Context;
import android.view.View;

import com.seltavio.recommend.RecommendState;
import com.seltavio.recommend.model.PromoApp;
import com.seltavio.recommend.model.PromoItem;
import com.seltavio.util.StoreIntents;
import com.seltavio.util.analytics.Analytics;

/**
 * Opens the store page for one promoted app and records the click.
 */
final class PromoClickListener implements android.view.View.OnClickListener {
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
		// The flag is set and the state updated before launching, so they apply even if the launch
		// fails.
		RecommendState.update(this.activity);
		
		Context c = this.activity;
		PromoApp promoApp = this.promoItem;
		// If the primary store intent throws, the fallback intent is tried; a failure there is not
		// caught.
		try {
			c.startActivity(StoreIntents.primaryIntent(promoApp.packageName));
		} catch (Exception exception) {
			exception.printStackTrace();
			c.startActivity(StoreIntents.fallbackIntent(promoApp.packageName));
		}
		
		Analytics.sendEvent(this.activity,
				"Settings", 
				"Promote",
				this.promoItem.label, null);
	}
}
