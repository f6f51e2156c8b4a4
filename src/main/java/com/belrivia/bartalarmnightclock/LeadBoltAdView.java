/*
 * Shows a fixed remote web page in the layout's WebView when this activity is created.
 */
package com.belrivia.bartalarmnightclock;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LeadBoltAdView extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadboltview);
		WebView wv = findViewById(R.id.leadboltview);
		// Setting a plain WebViewClient keeps redirects and followed links inside this WebView
		// instead of opening an external browser.
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
	}
}
