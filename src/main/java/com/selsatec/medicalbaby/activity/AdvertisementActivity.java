/*
 * Shows one web page under a title bar with a progress indicator, taking the page address and
 * title from the starting intent's extras. onCreate sets up the title bar through the shared
 * titleBarHelper and configures the WebView. With a network it then loads the page; without one it
 * hides the WebView and the progress indicator. AdvertisementWebClient holds this activity and
 * hides the progress through the same titleBarHelper once a page finishes. The system back key and
 * the title bar's back button both end in finish().
 */
package com.selsatec.medicalbaby.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.tools.NetworkUtils;
import com.selsatec.medicalbaby.tools.ProgressTitleBarHelper;

public class AdvertisementActivity extends BaseActivity implements View.OnClickListener {
  //自定义Action
  public static String actionName = "com.selsatec.medicalbaby.AdvertisementActivity";
  private Object placeholder = null;
  private String title;
  private String url;
  private WebView webView = null;
  private TextView networkTextView = null;

  /**
   * An empty string is never handed to the WebView, so the view stays blank.
   */
  private void loadUrl(String url) {
    if (url.length() > 0)
      webView.loadUrl(url);
  }

  private void removeSearchBridge() {
    //移除WEB接口(专门给4.1以下手机使用）
    webView.removeJavascriptInterface("searchBoxJavaBridge_");
  }

  private void closeActivity() {
    finish();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    closeActivity();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      //返回按钮
      case R.id.bt_back:
        closeActivity();
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    try {
      super.onConfigurationChanged(newConfig);
      // Any configuration change delivered here asks for portrait again. Exceptions from either
      // call are caught and ignored.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
    } catch (Exception ex) {
    }
  }

  /**
   * Package-visible so AdvertisementWebClient can hide the progress when a page finishes. It is
   * set up in onCreate before any page loads.
   */
  ProgressTitleBarHelper titleBarHelper = new ProgressTitleBarHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //读取配置
    AppCore.initSettings(this);
    //设定当前View
    setContentView(R.layout.ad_display);
    // Started by its action alone there are no extras; the defaults below apply then too.
    Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
    if (extras != null) {
      // Without a title extra, the advertisement_title string resource is used.
      title = extras.getString("title", AppCore.getString(R.string.advertisement_title));
      url = extras.getString("url", " ");
    }

    View titleBar = findViewById(R.id.titlebar);// 标题

    titleBarHelper.setupTitleBarWithProgress(titleBar, title, this);

    webView = (WebView) findViewById(R.id.webView1);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // True only for API levels 11 through 16. On those levels the bridge is removed before any
    // page loads.
    if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
      removeSearchBridge();
    }

    //设置滚动条显示在主视图以外
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    //设置缓存
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//使用本地缓存
    networkTextView = (TextView) findViewById(R.id.txt_network);
    //判断网络
    if (NetworkUtils.isNetworkAvailable()) {
      // With a network the offline notice is hidden and the page loads. Without one the notice
      // stays visible, the WebView is hidden, and the progress is hidden because no page will
      // finish to hide it.
      networkTextView.setVisibility(View.GONE);
      // The client is installed before loadUrl so that the page's finish callback reaches
      // AdvertisementWebClient.
      if (webView != null) {
        // 自定义WebViewClient，防止开启系统浏览器等一系列操作
        webView.setWebViewClient(new AdvertisementWebClient(this));
        // 加载URL
        loadUrl(url);
      }
    } else {
      //无网络
      webView.setVisibility(View.GONE);
      titleBarHelper.hideProgress();
    }

  }

  @Override
  protected void onDestroy() {
    System.gc();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }


}
