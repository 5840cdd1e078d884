/*
 * Shows a hospital equipment page in a WebView with a progress bar. The URL comes only from
 * setDesc. loadPage runs from setDesc and onResume, and starts a load, showing the progress bar,
 * once both a URL and the WebView exist.
 */
package com.selsatec.medicalbaby.hospital;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selsatec.medicalbaby.R;

public class HospitalEquipmentDesFragment extends Fragment { 
	
	/**
	 * Made visible at the start of every load in loadPage.
	 */
	ProgressBar progressBar = null;
	// 医院详细信息显示WebView
	private WebView webView = null;
	// 是否已经加载
	private boolean loaded = false;
	private String url = "";
	
	// 删除searchBridge
	private void removeSearchBridge(){
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }
	// 加载界面
	private void loadPage() {
		// Before onCreateView the WebView is null, so setDesc only stores the URL and onResume
		// loads it later. The initial "" literal compares equal by reference, so nothing loads
		// until setDesc supplies a URL.
		if(this.url != "" && this.webView != null) {
			this.webView.setWebViewClient(new HospitalEquipmentWebClient(this));
			this.webView.loadUrl(url);
			progressBar.setVisibility(View.VISIBLE);
		}
    }
	// 加载页面信息失败
	public void loadError() {
	}
	
	
	// Activity的onActivityCreated方法调用
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("HospitalDesFragment--onActivityCreated");
	}
	// Activity的onCreate方法调用
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("HospitalDesFragment--oncreate");
	}
	
	// Activity的onCreateView方法调用
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// 设置当前Activity的界面布局
		View v = inflater.inflate(R.layout.hospital_equipmentdesc, container, false);
		progressBar = (ProgressBar)v.findViewById(R.id.progressbar);
		// 初始化显示html时的webView
		this.webView = (WebView)v.findViewById(R.id.desc_webview);
		// 设置JavaSript可用
		this.webView.getSettings().setJavaScriptEnabled(true);
		// 删除searchBridge
		if(Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17){
			// The interface is removed only on API levels 11 to 16.
			this.removeSearchBridge();
		}
		// 设置滚动条样式
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 设置web缓存模式
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		return v;
    }
	
	// onDestoryView()方法调用
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
	}
	// 回复加载界面
	@Override
	public void onResume() {
		super.onResume();
		this.loadPage();
	}
	/**
	 * Stores the URL and loads it right away when the view already exists.
	 */
	public void setDesc(final String url) {
		this.url = url;
		// 刷新页面
		this.loadPage();
    }
	
}
