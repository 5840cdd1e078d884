/*
 * Web client for ArticlesDisplayActivity. When a page finishes loading, it hides the progress bar
 * that loadUrlWithProgress made visible.
 */
package com.selsatec.medicalbaby.activity.article;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient {
    final ArticlesDisplayActivity activity;
    ArticleWebViewClient(ArticlesDisplayActivity activity){
        this.activity = activity;
    }
    // 页面加载结束
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.progressBar.setVisibility(View.GONE);
    }
}
