/*
 * Hides the activity's progress view once the page reports progress 100; earlier progress values
 * change nothing.
 */
package com.seltavio.beautycamera;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ThanksChromeClient extends WebChromeClient {
	final ThanksActivity activity;

	ThanksChromeClient(ThanksActivity thanksActivity) {
		this.activity = thanksActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100)
			this.activity.progress.setVisibility(View.GONE);
	}
}
