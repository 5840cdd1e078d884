package com.selsatec.medicalbaby.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.DoctorListAdapter;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ProgressResultListener;
import com.selsatec.medicalbaby.net.ImageDownloadRequest;
import com.selsatec.medicalbaby.doctor.DoctorCenterActivity;
import com.selsatec.medicalbaby.tools.BaseFragment;
import com.selsatec.medicalbaby.model.Doctor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Paged doctor list filtered by the department spinner. The image names from each page are queued
 * and downloaded one at a time through imageUploader.
 */
public class GuideExpertListFragment extends BaseFragment implements ProgressResultListener{
	Object lock=null;
	private Spinner departSpinner=null;
	private ArrayList departList=new ArrayList();
	private ArrayAdapter departAdapter=null;
	PullToRefreshListView listView=null;
	DoctorListAdapter doctorAdapter=null;
	private ArrayList doctors=new ArrayList();
	private LinearLayout noReportBar=null;
	int pageIndex=0;
	int totalCount=0;
	private String region="";
	private String regionCode="";
	private ImageDownloadRequest imageUploader=null;
	private ArrayList imagePaths=new ArrayList();

	void openDoctorDetail(Doctor findm){
		Intent it1=null;
		it1=new Intent();
		it1.setAction(DoctorCenterActivity.CLASS_NAME);
		Bundle extras=new Bundle();
		extras.putString("doctorCode", findm.getKey());
		extras.putString("name", findm.getName());
		it1.putExtras(extras);
		this.startActivity(it1);
	}

	/**
	 * Requests the next page. It does nothing once the view is destroyed. departList must already
	 * be filled by onCreateView for the spinner lookup.
	 */
	final void loadDoctors(){
		int m1=0;
		if(listView==null){
			return;
		};
		String depart=((String)departList.get(departSpinner.getSelectedItemPosition()));
		BaseRequest doc1;
		doc1=BaseRequest.create(47);
		// The "不限" entry sends no name filter. Any other department is sent as name.
		if(depart.compareTo("不限")!=0){
			doc1.addParam(new BasicNameValuePair("name", depart));
			Log.i("name",depart);
		};
		doc1.addParam(new BasicNameValuePair("is_rec","1"));
		Log.i("name",depart);
		// pageIndex is incremented before use, so the first request after reload asks for
		// page_now=1.
		m1=++pageIndex;
		doc1.addParam(new BasicNameValuePair("page_now", String.valueOf(m1)));
		Log.i("page_now",String.valueOf(pageIndex));
		doc1.setListener(this);
		// Replies arrive later through setData for items and setResult for status.
		doc1.validateAndEncrypt();
	}

	/**
	 * Resets paging and empties the list. It needs lock from onCreate and doctorAdapter from
	 * onCreateView.
	 */
	final void reload(){
		pageIndex=0;
		totalCount=0;
		synchronized(lock){
			doctors.clear();
			doctorAdapter.setItems(doctors);
		}
		loadDoctors();
	}

	// Takes queued image names until one is not yet on disk, then requests it
	private void uploadPendingImages(){
		String path1="";
		try{
			// imagePaths is drained both here and from the type-64 callback, so access is held
			// under lock.
			synchronized(lock){
				while(0<imagePaths.size()){
					path1=AppCore.getImagesPath()+(String)imagePaths.get(0);
					File file=new File(path1);
					if(!file.exists()){
						imagePaths.remove(0);
						break;
					};
					imagePaths.remove(0);
				};
			};
			// path1 is empty only when the queue was empty on entry.
			if(path1.length()==0){
				return;
			};
			imageUploader.clearParams();
			imageUploader.addParam(new BasicNameValuePair("img", path1.substring(AppCore.getImagesPath().length())));
			// Each finished download reports back through setResult with type 64, which calls this
			// method again, so images are fetched one after another.
			imageUploader.downloadImage();
		}catch(Exception ex){

		};
	}

	/**
	 * Stores the region. It only reloads once onCreate has created lock, so calls made before the
	 * fragment is created just store the values.
	 */
	public void setRegion(String region,String regionCode){
		this.region=region;
		this.regionCode=regionCode;
		if(lock==null){
			return;
		};
		reload();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("GuideExpertListFragment--oncreate");
		lock=new Object();
		// Type 64 is the request type that setResult treats as an image download reply.
		imageUploader=(ImageDownloadRequest)BaseRequest.create(64);
		imageUploader.setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View rootView;
		rootView=inflater.inflate(R.layout.guide_experts, container, false);

		departSpinner=(Spinner)rootView.findViewById(R.id.expert_spinner);     
		// The view may be created again for the same fragment, so the list is refilled, not extended.
		departList.clear();
		departList.addAll(Arrays.asList(AppCore.getContext().getResources().getStringArray(R.array.depart_lists)));     
		departAdapter = new ArrayAdapter(AppCore.getContext(), android.R.layout.simple_spinner_item, departList);     
		departAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);     
 		departSpinner.setAdapter(departAdapter);
        departSpinner.setOnItemSelectedListener(new GuideExpertSpinnerListener(this));

 		listView =(PullToRefreshListView)rootView.findViewById(R.id.menulistview);
 		noReportBar=(LinearLayout)rootView.findViewById(R.id.noreport_bar);
 		noReportBar.setVisibility(View.VISIBLE);

 		doctorAdapter=new DoctorListAdapter(AppCore.getContext(),R.layout.doctor_list_item,doctors);
 		listView.setAdapter(doctorAdapter);
 		listView.setOnItemClickListener(new GuideExpertItemClickListener(this));

		// Only pulling at the bottom of the list triggers a refresh.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new GuideExpertRefreshListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		System.out.println("GuideHospitalListFragment--onActivityCreated");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A null listView marks the view as gone. loadDoctors and both result handlers check it
		// before touching the list.
		listView=null;
		System.gc();
	}

	@Override
	public void setProgressPercent(String url,int progress) {
	}

	@Override
	public void setData(int requestType, Object wapData) {
	    int m1=0;
		synchronized(lock){
		    // wapData must be a list of Doctor. Each item's image is queued as an image file
		    // name under AppCore.getImagesPath().
		    ArrayList newv1=(ArrayList)wapData;
		    doctorAdapter.addItems((List)wapData);
			for(m1=0;m1<newv1.size();m1++){
				imagePaths.add(((Doctor)newv1.get(m1)).getImage());
			};
		    doctorAdapter.notifyDataSetChanged();
		    uploadPendingImages();
		};
		if(listView==null){
			return;
		};
		listView.onRefreshComplete();
	}

	@Override
	public void setResult(int requestType, int result, String resultMessage) {
		// Image replies keep the download chain going. They do not end the pull-to-refresh.
		if(requestType==64){
			uploadPendingImages();
			doctorAdapter.notifyDataSetChanged();
		}else{
			// Result 4 empties the list. Result 13 shows the empty bar only when nothing is
			// loaded. Result 0 carries the total count as text, and parseInt throws if that text
			// is not a number.
			if(result==4){
				synchronized(lock){
					doctors.clear();
					doctorAdapter.setItems(doctors);
					doctorAdapter.notifyDataSetChanged();
					noReportBar.setVisibility(View.VISIBLE);
				};
			}else if(result==13){
				synchronized(lock){
					if(doctorAdapter.getCount()==0){
						noReportBar.setVisibility(View.VISIBLE);
						doctorAdapter.notifyDataSetChanged();
					};
				};
			}else if(result==0){
				totalCount=Integer.parseInt(resultMessage);
				noReportBar.setVisibility(View.INVISIBLE);
			};
			if(listView==null){
				return;
			};
			listView.onRefreshComplete();
		}
	}

	@Override
	public void NotifyStatus(int status) {
	}

	@Override
	public void SetData(Object wapData) {
	}

	@Override
	public void setBinaryData(int type, byte[] data) {

	}

}
