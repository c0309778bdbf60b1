/*
 * Keeps link navigation inside the same WebView by loading every requested URL there and reporting
 * the request handled.
 */
package com.seltavio.beautycamera;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ThanksWebViewClient extends WebViewClient {
	final ThanksActivity activity;

	ThanksWebViewClient(ThanksActivity thanksActivity) {
		this.activity = thanksActivity;
	}

	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		view.loadUrl(url);
		return true;
	}
}
