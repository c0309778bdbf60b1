package com.seltavio.beautycamera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.photobeautifying.bigheadsticker.R;

/**
 * Acknowledgments page: the bundled thanks.html in a WebView, with a progress indicator until it
 * has loaded.
 */
public class ThanksActivity extends Activity {
	/** The progress indicator; ThanksChromeClient hides it at full progress. */
	View progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thanks);
		progress = findViewById(R.id.progress);
		WebView webView = (WebView) findViewById(R.id.webview);
		// Both clients get the screen, so they can reach the progress view.
		webView.setWebViewClient(new ThanksWebViewClient(this));
		webView.setWebChromeClient(new ThanksChromeClient(this));
		webView.loadUrl("file:///android_asset/thanks.html");
	}
}
