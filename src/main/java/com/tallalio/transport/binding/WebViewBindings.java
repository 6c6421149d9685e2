/*
 * Renders an HTML string in a WebView, resolving relative references against the app's assets
 * folder.
 */
package com.tallalio.transport.binding;

import android.webkit.WebView;

public class WebViewBindings {

	public static void loadHtml(WebView webView, String html) {
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}
}
