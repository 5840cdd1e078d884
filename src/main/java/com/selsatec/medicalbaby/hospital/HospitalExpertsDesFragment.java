/*
 * Lists a hospital's expert doctors in a pull-to-refresh list, one page at a time, and downloads
 * their pictures one after another. onCreate reads hospitalCode, creates the image request (64)
 * with this fragment as its listener, and requests the first page (13) before the view exists. A
 * page reply reaches setData, which appends the doctors to the adapter, queues their image names
 * and starts downloadNextImage. Each image result calls downloadNextImage again until the queue is
 * empty. The lock field guards pendingImages and the adapter across these callbacks.
 */
package com.selsatec.medicalbaby.hospital;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.DoctorListAdapter;
import com.selsatec.medicalbaby.doctor.DoctorCenterActivity;
import com.selsatec.medicalbaby.model.Doctor;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ImageDownloadRequest;
import com.selsatec.medicalbaby.net.ProgressResultListener;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class HospitalExpertsDesFragment
extends Fragment implements ProgressResultListener {
	
	PullToRefreshListView listView = null;
	DoctorListAdapter adapter = null;
	// 医生Fragment数据
	private ArrayList<Doctor> doctors = new ArrayList<>();
	// 医生所属的医院代号
	private String hospitalCode = "";
	/**
	 * Created in onCreate before the first request. It guards pendingImages and the adapter's
	 * items across the list, image and result callbacks.
	 */
	Object lock = null;
	/**
	 * Set from the message of a result 0 reply.
	 */
	int totalPages  = 0;
	/**
	 * Number of the last page requested; loadDoctors increments it before each request.
	 */
	int pageNow = 0;
	// 是否已经加载
	private boolean loaded = false;
	
	// 创建图片缓存的类实体
	private ImageDownloadRequest imageDownloader = null;
	/**
	 * Image names taken from Doctor.getImage(), waiting for a local file check or a download.
	 */
	private ArrayList<String> pendingImages = new ArrayList<>();
	
	
	// 执行点击DoctorListView中的item的行为
	void openDoctorDetail(Doctor doctor) {
		// Opens the doctor screen by the action DoctorCenterActivity.CLASS_NAME, passing the
		// doctor's key as "doctorCode" along with the name.
		Intent intent = new Intent();
		intent.setAction(DoctorCenterActivity.CLASS_NAME);
		Bundle bundle = new Bundle();
		// 将当前医生的code传入当前bundle中
		bundle.putString("doctorCode", doctor.getKey());
		bundle.putString("name", doctor.getName());
		intent.putExtras(bundle);
		// 启动DoctorCenterActivity
		startActivity(intent);
	}
	
	// 取出下一张本地不存在的医生图片并发起请求
	private void downloadNextImage() {
		try {
			String path = "";
			// Scans the queue under the lock and removes each entry it looks at. It stops at the
			// first image not on disk and keeps that path, while images already on disk are
			// dropped without a request. Example: queue [a, b] with a on disk and b missing
			// removes both and requests only b.
			synchronized(lock) {
				int index = 0;
				while(index < pendingImages.size()) {
					path = AppCore.getImagesPath() + this.pendingImages.get(index);
					File file = new File(path);
					if(!file.exists()) {
						this.pendingImages.remove(index);
						break;
					}
					this.pendingImages.remove(index);
				}
			}
			// An empty queue leaves path empty, so no request is sent and the chain of image
			// downloads ends.
			if(path.length() !=0) {
				imageDownloader.clearParams();
				// Cuts the images directory prefix off again, so the request carries only the
				// image name.
				imageDownloader.addParam(new BasicNameValuePair("img", path.substring(AppCore.getImagesPath().length())));
				imageDownloader.downloadImage();
			}
		} catch(java.lang.Exception e) {
		}
	}
	
	
	void loadDoctors()
    {
    	BaseRequest request = BaseRequest.create(13);
		request.addParam(new BasicNameValuePair("code", this.hospitalCode));
		// pageNow advances before sending, and steps back below if the send fails.
		request.addParam(new BasicNameValuePair("page_now", String.valueOf(++pageNow)));
		request.addParam(new BasicNameValuePair("is_experts", "1"));
		
		request.setListener(this);
		if(request.validateAndEncrypt() != 0)
		{
			pageNow--;
			// The toast and onRefreshComplete end the pull at once when the request cannot be
			// sent.
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection, Toast.LENGTH_SHORT).show();
			if(this.listView != null)
			{
				this.listView.onRefreshComplete();
			}
		}
    }
	
	// Activity的onActivityCreated方法调用
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("HospitalDesFragment--onActivityCreated");
		
	}
	// Activity的onCreate方法调用
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 数据的初始化
        Bundle bundle = this.getArguments();
        // The lock exists before loadDoctors, because the replies reach setDoctors and setResult,
        // which synchronize on it.
        lock = new Object();
        if(bundle != null) {
        	this.hospitalCode = bundle.getString("hospitalCode", "");
        }
        // 创建图片缓存的类实体，并注册监听器
		imageDownloader = (ImageDownloadRequest)BaseRequest.create(64);
		imageDownloader.setListener(this);
		// The first page is requested here, before onCreateView, so pageNow becomes 1 while the
		// list view does not exist yet.
		this.loadDoctors();
		System.out.println("HospitalExpertsDesFragment--oncreate");
	}
	
	// 创建onCreateView()方法
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.hospital_expertsdesc, container, false);
		
		this.listView = (PullToRefreshListView)v.findViewById(R.id.doctor_listView);
		// 初始化
		adapter = new DoctorListAdapter(AppCore.getContext(), 
                R.layout.doctor_list_item,
                doctors);
		this.listView.setAdapter(adapter);
		
		this.listView.setOnItemClickListener(new ExpertItemClickListener(this));
		
        // Only a pull up at the bottom of the list fires ExpertRefreshListener.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        
		this.listView.setOnRefreshListener(new ExpertRefreshListener(this));
		
		
		return v;
    }
	
	// onDestoryView()方法调用
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With the view nulled, later callbacks skip onRefreshComplete.
		this.listView = null;
		System.gc();
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
	}
	
	// 回退二进制数据的处理方法
	@Override
	public void setBinaryData(int id, byte[] data) {
		
	}
	
	@Override
	public void setData(int id, Object data) {
		// Only request 13, the doctor list sent by loadDoctors, delivers data here; other ids are
		// ignored.
		if(id == 13) {
			this.setDoctors(data);
		}
	}
	// 设置专家列表数据
	public void setDoctors(Object data) {
		// Items are appended, not replaced, so pages add up. Each doctor's getImage() value is
		// queued as an image name.
		synchronized(lock) {
	    	// data must be an ArrayList<Doctor>; the cast is unchecked.
	    	ArrayList<Doctor> list = (ArrayList<Doctor>)data;
			adapter.addItems(list);
			for(int i=0; i<list.size(); i++) {
				pendingImages.add(list.get(i).getImage());
			}
			adapter.notifyDataSetChanged();
		}
    	// Called outside the lock, because downloadNextImage takes the lock itself.
    	downloadNextImage();
    	
		if(this.listView != null)
		{
			this.listView.onRefreshComplete();
		}
    }
	
	
	@Override
	public void setProgressPercent(String percent, int id)
	{
	}
	
	@Override
	public void setResult(int id, int result, String message)
	{
		// Id 64 is the image downloader. Each finished download, whatever its result, starts the
		// next one and redraws the list so the new picture can show.
		if (id == 64)
        {
			this.downloadNextImage();
            adapter.notifyDataSetChanged();
        }
		else
		{
			// Result 4 empties the list. Result 0 carries the total page count in message, and
			// Integer.parseInt throws if message is not a number.
			if(result == 4)
			{
				synchronized(this.lock)
				{
			    	// Result 4 clears the shared doctors list the adapter was built with and hands
			    	// it back to the adapter.
			    	doctors.clear();
					adapter.setItems(this.doctors);
					adapter.notifyDataSetChanged();
				}
			}
			else if(result == 13)
			{
				synchronized(this.lock)
				{
					adapter.getCount();
				}
			}
			else if(result == 0)
			{
				totalPages = Integer.parseInt(message);
			}
		}
			
			
		// Every result, including image results, ends any pull-to-refresh in progress.
		if(this.listView != null) {
			this.listView.onRefreshComplete();
		}
	}

}
