/*
 * Web client for the hospital description fragment; when a page finishes it defers to the default
 * WebViewClient handling.
 */
package com.selsatec.medicalbaby.hospital;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HospitalDesWebClient extends WebViewClient {

	final HospitalDesFragment fragment;

	HospitalDesWebClient(HospitalDesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
	}
}
