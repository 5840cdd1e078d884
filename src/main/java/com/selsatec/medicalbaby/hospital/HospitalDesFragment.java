/*
 * Shows a hospital's description page in a WebView. onCreate builds the page URL by encrypting the
 * "hospital_id" argument with AppCore's crypto tools and appending it to BaseRequest.apiBaseUrl.
 * onCreateView sets up the WebView. onResume and setDesc both call loadPage, which loads the URL,
 * or hides the WebView when there is none.
 */
package com.selsatec.medicalbaby.hospital;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.tools.AppLogger;

// 医院说明Fragment
@SuppressLint("NewApi")
public class HospitalDesFragment extends Fragment {
	
	
	// 提示无URL
	private TextView noUrlText = null;
	// 医院详细信息显示WebView
	private WebView webView = null;
	// 是否已经加载
	private boolean loaded = false;
	/**
	 * Stays empty when there are no arguments or the encryption throws; loadPage then hides the
	 * WebView.
	 */
	private String url = "";
	// 医院代号
	private String hospitalCode = "";
	// 删除searchBridge
	private void removeSearchBridge(){
        // Called only on API levels 11 to 16, by the check in onCreateView.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }
	// 加载界面
	private void loadPage() {
		// != compares references. The field's initial "" literal compares equal, so a URL never
		// built in onCreate takes the else branch.
		if(this.url != "") {
			if(this.webView != null) {
				this.webView.setWebViewClient(new HospitalDesWebClient(this));
				this.webView.loadUrl(url);
				// The no-URL hint is hidden only once a load starts; in the else branch it keeps
				// its layout visibility.
				this.noUrlText.setVisibility(View.GONE);
			}
		} else {
			this.webView.setVisibility(View.GONE);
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
		// 数据的初始化
        Bundle bundle = this.getArguments();
        // Without arguments, hospitalCode and url keep their empty defaults.
        if(bundle != null) {
        	// 初始化医院代号
        	this.hospitalCode = bundle.getString("hospitalCode", "");
        	// 获取医院id
        	String hospitalId = bundle.getString("hospital_id");
        	// 初始化详细信息显示页面的url信息
        	String encryptedId;
    		try {
    			encryptedId = AppCore.getCryptoTools().encrypt(hospitalId, "app_pass");
    			this.url = BaseRequest.apiBaseUrl + "v_department_img.aspx?id=" + encryptedId;
    		} catch (Exception e) {
    			// On failure only a log line is written, and url stays empty.
    			AppLogger.logErrorWithLocation("DownBMPFileMission Request: crypto failed");
    		}
        }
	}
	
	
	// Activity的onCreateView方法调用
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// 设置当前Activity的界面布局
		View v = inflater.inflate(R.layout.hospital_desc, container, false);
		// 初始化详细显示html时的文本提示信息
		this.noUrlText = (TextView)v.findViewById(R.id.txtNoURL);
		// 初始化显示html时的webView
		this.webView = (WebView)v.findViewById(R.id.desc_webview);
		// 设置JavaSript可用
		this.webView.getSettings().setJavaScriptEnabled(true);
		// 删除searchBridge
		if(Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17){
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
	 * Replaces the URL and reloads at once. The else branch of loadPage uses webView without a
	 * null check, so this expects onCreateView to have run.
	 */
	public void setDesc(String url) {
		this.url = url;
		// 刷新页面
		this.loadPage();
    }
}
