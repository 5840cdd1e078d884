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
import com.selsatec.medicalbaby.model.Message2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Paged doctor list filtered by the department spinner. The image names from each page are queued
 * and downloaded one at a time through imageDownloader.
 */
public class GuideExpertListFragment extends BaseFragment implements ProgressResultListener{
	Object lock=null;
	private Spinner departSpinner=null;
	private ArrayList<String> departList=new ArrayList<String>();
	private ArrayAdapter departAdapter=null;
	PullToRefreshListView listView=null;
	DoctorListAdapter doctorAdapter=null;
	private ArrayList doctors=new ArrayList();
	private LinearLayout noReportBar=null;
	int pageIndex=0;
	int totalPages=0;
	private String region="";
	private String regionCode="";
	private ImageDownloadRequest imageDownloader=null;
	private ArrayList<String> imagePaths=new ArrayList<String>();

	void openDoctorDetail(Message2 doctor){
		Intent intent=new Intent();
		intent.setAction(DoctorCenterActivity.CLASS_NAME);
		Bundle extras=new Bundle();
		extras.putString("doctorCode", doctor.getKey());
		extras.putString("name", doctor.getName());
		intent.putExtras(extras);
		this.startActivity(intent);
	}

	/**
	 * Requests the next page. It does nothing once the view is destroyed. departList must already
	 * be filled by onCreateView for the spinner lookup.
	 */
	final void loadDoctors(){
		if(listView==null){
			return;
		};
		String depart=departList.get(departSpinner.getSelectedItemPosition());
		BaseRequest request=BaseRequest.create(47);
		// The "不限" entry sends no name filter. Any other department is sent as name.
		if(depart.compareTo("不限")!=0){
			request.addParam(new BasicNameValuePair("name", depart));
			Log.i("name",depart);
		};
		request.addParam(new BasicNameValuePair("is_rec","1"));
		Log.i("name",depart);
		// pageIndex is incremented before use, so the first request after reload asks for
		// page_now=1.
		request.addParam(new BasicNameValuePair("page_now", String.valueOf(++pageIndex)));
		Log.i("page_now",String.valueOf(pageIndex));
		request.setListener(this);
		// Replies arrive later through setData for items and setResult for status.
		request.validateAndEncrypt();
	}

	/**
	 * Resets paging and empties the list. It needs lock from onCreate and doctorAdapter from
	 * onCreateView.
	 */
	final void reload(){
		pageIndex=0;
		totalPages=0;
		synchronized(lock){
			doctors.clear();
			doctorAdapter.setItems(doctors);
		}
		loadDoctors();
	}

	// Takes queued image names until one is not yet on disk, then requests it
	private void downloadPendingImages(){
		String path="";
		try{
			// imagePaths is drained both here and from the type-64 callback, so access is held
			// under lock.
			synchronized(lock){
				while(0<imagePaths.size()){
					path=AppCore.getImagesPath()+imagePaths.get(0);
					File file=new File(path);
					if(!file.exists()){
						imagePaths.remove(0);
						break;
					};
					imagePaths.remove(0);
				};
			};
			// path is empty only when the queue was empty on entry.
			if(path.length()==0){
				return;
			};
			imageDownloader.clearParams();
			imageDownloader.addParam(new BasicNameValuePair("img", path.substring(AppCore.getImagesPath().length())));
			// Each finished download reports back through setResult with type 64, which calls this
			// method again, so images are fetched one after another.
			imageDownloader.downloadImage();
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
		imageDownloader=(ImageDownloadRequest)BaseRequest.create(64);
		imageDownloader.setListener(this);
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
	    int i=0;
		synchronized(lock){
		    // wapData must be a list of Message2. Each item's status is queued as an image file
		    // name under AppCore.getImagesPath().
		    ArrayList doctorList=(ArrayList)wapData;
		    doctorAdapter.addItems((List)wapData);
			for(i=0;i<doctorList.size();i++){
				imagePaths.add(((Message2)doctorList.get(i)).getStatus());
			};
		    doctorAdapter.notifyDataSetChanged();
		    downloadPendingImages();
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
			downloadPendingImages();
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
				totalPages=Integer.parseInt(resultMessage);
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
