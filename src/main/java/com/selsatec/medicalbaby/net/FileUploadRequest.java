/*
 * Uploads a local file with one encrypted text field by POST and reports progress through the
 * listener. upload is the entry point.
 */
package com.selsatec.medicalbaby.net;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import com.loopj.android.http.RequestParams;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.tools.NetworkUtils;

// 带有进度提示的文件上传请求类
public class FileUploadRequest extends BaseRequest {

	private List pendingPairs = new ArrayList();
	
	public FileUploadRequest(int type) {
		super(type);
	}
	
	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();
		// Turns a passing check into 4 without sending anything, so callers must use upload
		// instead.
		ret = (ret == 0) ? 4 : ret;
		
		return ret;
	}
	
	// 上传图片
	public int upload() {
		// Does its own page and network check instead of calling the base method, which would also
		// encrypt the file path and progress key.
		selectPath(requestType);
		if (!NetworkUtils.isNetworkAvailable()) {
            AppLogger.logErrorWithLocation("NetworkUtils.isNetWorkAvailable is false");
            return 3;
        }
        
		int ret = 0;
		
		// Parameters by position: the first holds the file field name and the local path, the
		// second a text field that gets encrypted, and the third the progress key, which is never
		// sent.
		String path = paramList.get(0).getValue();
		
		// A fresh RequestParams is used, so the inherited params field plays no part in uploads.
		RequestParams params = new RequestParams();
		try {
			File file = new File(path);
			params.put(paramList.get(0).getName(), file);
			try {
				String ciphertext = AppCore.getCryptoTools().encrypt(paramList.get(1).getValue(), "YOUR_KEY");
				params.put(paramList.get(1).getName(), ciphertext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
		ProgressResultListener progressListener = (ProgressResultListener) listener;
		if (progressListener != null) {
			progressListener.setProgressPercent(
					paramList.get(2).getValue(), 0);
		}
		BaseRequest.postApi(pagePath, params, new FileUploadHandler(this));
		
		// Returns 0 whenever the network is up, even if reading the file or encryption failed. The
		// real outcome arrives later through the handler.
		return ret;
	}
}
