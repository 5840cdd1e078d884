/*
 * Web client for AdvertisementActivity that hides the title bar's progress indicator, through the
 * activity's titleBarHelper, when the WebView finishes loading a page.
 */
package com.selsatec.medicalbaby.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvertisementWebClient extends WebViewClient {

  final AdvertisementActivity activity;
  AdvertisementWebClient(AdvertisementActivity activity) {
    this.activity = activity;
  }
  // 页面加载结束
  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    activity.titleBarHelper.hideProgress();
  }

}
