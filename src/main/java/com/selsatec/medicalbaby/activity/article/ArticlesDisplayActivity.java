/*
 * Shows one article page in a WebView under a title bar, with a progress bar shown during the
 * load. Title and address come from the "title" and "url" extras set by ArticleItemClickListener.
 * onCreate sets up the title bar, enables JavaScript and a cache-first mode, installs
 * ArticleWebViewClient and then calls loadUrlWithProgress. That client hides progressBar, which is
 * package-visible for that reason, when the page finishes. Both back paths end in finish().
 */
package com.selsatec.medicalbaby.activity.article;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.tools.TitleBarHelper;

/**
 * 通用图文展示
 */
public class ArticlesDisplayActivity extends BaseActivity implements View.OnClickListener {
  //自定义Action
  public static String actionName = "com.selsatec.medicalbaby.ArticlesDisplayActivity";
  private Object placeholder = null;

  private String title;
  private String url;
  private WebView webView = null;
  // 进度
  ProgressBar progressBar = null;

  /**
   * 载入URL，并显示进度提示
   *
   * @param url
   */
  private void loadUrlWithProgress(String url) {
    // The load starts first and the bar is shown right after. ArticleWebViewClient.onPageFinished
    // hides it again.
    webView.loadUrl(url);
    progressBar.setVisibility(View.VISIBLE);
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


  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //读取配置
    AppCore.initSettings(this);
    //设定当前View
    setContentView(R.layout.article_display);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // A missing key yields an empty string for both title and url.
      title = extras.getString("title", "");
      url = extras.getString("url", "");
    }

    progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);

    TitleBarHelper.setupTitleBar(findViewById(R.id.titlebar), true, title, this);

    // 打开网页视图
    webView = (WebView) findViewById(R.id.webView1);

    // 启用JavaScript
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

    // The client is installed before the load so that onPageFinished reaches ArticleWebViewClient
    // and the progress bar gets hidden.
    if (webView != null) {
      // 自定义WebViewClient，防止开启系统浏览器等一系列操作
      webView.setWebViewClient(new ArticleWebViewClient(this));

      // 加载URL
      loadUrlWithProgress(url);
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
