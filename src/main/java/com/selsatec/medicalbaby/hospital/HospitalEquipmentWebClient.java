/*
 * Hides the equipment fragment's progress bar once the WebView reports a page finished, after the
 * default WebViewClient handling has run.
 */
package com.selsatec.medicalbaby.hospital;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HospitalEquipmentWebClient extends WebViewClient {

	final HospitalEquipmentDesFragment fragment;

	HospitalEquipmentWebClient(HospitalEquipmentDesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		fragment.progressBar.setVisibility(View.GONE);
	}
}
