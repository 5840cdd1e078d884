/*
 * Shows a hospital's experts in a pull-to-refresh list, fetching doctor pages from the server and
 * then their images one at a time. requestDoctors asks for the next page, and the reply reaches
 * setData, which appends the doctors through addDoctorPage and queues their image names. Each
 * finished image download (request 64) reaches setResult, which starts the next one. lock guards
 * the adapter and the image queue across these callbacks and the item click listener, and listView
 * is nulled when the view goes away, so each use of it is checked first.
 */
package com.selsatec.medicalbaby.schoolhosp;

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
import com.selsatec.medicalbaby.model.Doctor;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ImageDownloadRequest;
import com.selsatec.medicalbaby.net.ProgressResultListener;
import com.selsatec.medicalbaby.doctor.DoctorCenterActivity;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class SchHosExpertsFragment extends Fragment implements ProgressResultListener {
	PullToRefreshListView listView = null;
	DoctorListAdapter adapter = null;
	private ArrayList<Doctor> doctors = new ArrayList<Doctor>();
	private String hospitalCode = "";
	/**
	 * Created in onCreate; a synchronized block reached before that would throw
	 * NullPointerException.
	 */
	Object lock = null;
	
	/**
	 * pageCount is set by setResult on resultCode 0; currentPage counts pages already requested
	 * and starts at 0, so the first request asks for page 1.
	 */
	int pageCount = 0;
	int currentPage = 0;

	private boolean loading = false;
	private ImageDownloadRequest imageDownloader = null;
	/**
	 * Image file names waiting to be checked or downloaded, oldest first.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	void openDoctor(Doctor doctor) {
		Intent intent = new Intent();
		intent.setAction(DoctorCenterActivity.CLASS_NAME);
		Bundle bundle = new Bundle();
		bundle.putString("doctorCode", doctor.getKey());
		bundle.putString("name", doctor.getName());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("HospitalDesFragment--onActivityCreated");
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = this.getArguments();
		this.lock = new Object();
		if(arguments != null) {
			hospitalCode = arguments.getString("hospitalCode", "");
		}
		// Results of this request come back to setResult with requestCode 64, which asks for the
		// next queued image.
		imageDownloader = (ImageDownloadRequest)BaseRequest.create(64);
		imageDownloader.setListener(this);
		requestDoctors();
		System.out.println("HospitalExpertsDesFragment--oncreate");
	}

	/**
	 * Takes names off the front of the queue, removing each one it checks, and stops at the first
	 * file not yet present under the images path; the path held when the loop ends, if any, goes
	 * to the download request.
	 */
	private void downloadNextImage() {
		try {
			String path = "";
			synchronized(lock) {
				// Drop queued images until one is found that is not stored locally yet
				while(0 < imagePaths.size()) {
					path = AppCore.getImagesPath() + imagePaths.get(0);
					if(!new File(path).exists()) {
						imagePaths.remove(0);
						break;
					}
					imagePaths.remove(0);
				}
			}
			// An empty queue leaves path empty, so no download starts and the chain of image
			// requests stops.
			if(path.length() != 0) {
				imageDownloader.clearParams();
				imageDownloader.addParam(new BasicNameValuePair("img", path));
				imageDownloader.downloadImage();
			}
		} catch(Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.hospital_expertsdesc, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.doctor_listView);
		adapter = new DoctorListAdapter(AppCore.getContext(),
				R.layout.doctor_list_item, doctors);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExpertItemClickListener(this));
	    // Only a pull from the bottom triggers a refresh, which is how further pages are
	    // requested.
	    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new ExpertsRefreshListener(this));
		return view;
	}
	
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // Callbacks that arrive after this see null and skip onRefreshComplete.
	    listView = null;
	    System.gc();
	}	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void setBinaryData(int type, byte[] data) {
	}

	/**
	 * Receives the page list delivered for request 13; it must be an ArrayList of Doctor, or the
	 * cast throws ClassCastException.
	 */
	public void addDoctorPage(Object page) {
		synchronized(lock) {
			ArrayList<Doctor> pageDoctors = (ArrayList<Doctor>)page;
			adapter.addItems(pageDoctors);
			for(int i=0; i<pageDoctors.size(); i++) {
				// The image value of each item is used as its image file name under
				// AppCore.getImagesPath().
				imagePaths.add(pageDoctors.get(i).getImage());
			}
			adapter.notifyDataSetChanged();
		}
		// Called after the block, so the lock is held only while the queue changes and not during
		// the download call.
		downloadNextImage();
		if(this.listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void setData(int requestCode, Object data) {
		// Request 13 matches the BaseRequest.create(13) page request in requestDoctors.
		if(requestCode == 13) {
			addDoctorPage(data);
		}
	}

	@Override
	public void setProgressPercent(String tag, int progress) {
	}
	
	@Override
	public void setResult(int requestCode, int resultCode, String message) {
		// A finished image download: start the next one and redraw the rows.
		if(requestCode == 64) {
			downloadNextImage();
			adapter.notifyDataSetChanged();
		} else {
			// Result code 4 empties the shared list and the adapter.
			if(resultCode == 4) {
				synchronized(lock) {
					doctors.clear();
					adapter.setItems(doctors);
					adapter.notifyDataSetChanged();
				}
			} else if(resultCode == 13) {
				synchronized(lock) {
					adapter.getCount();
				}
			} else if(resultCode == 0) {
				// The total page count that ExpertsRefreshListener compares currentPage against. A
				// non-numeric message throws NumberFormatException.
				pageCount = Integer.parseInt(message);
			}
		}
		if(this.listView != null) {
			listView.onRefreshComplete();
		}
	}

	void requestDoctors() {
		BaseRequest request = BaseRequest.create(13);
		request.addParam(new BasicNameValuePair("code", this.hospitalCode));
		// Incrementing before sending makes the first call ask for page 1.
		request.addParam(new BasicNameValuePair("page_now", String.valueOf(++currentPage)));
		request.addParam(new BasicNameValuePair("is_experts", "1"));
		request.setListener(this);
		int ret = request.validateAndEncrypt();
		// A nonzero result from validateAndEncrypt shows a no-connection toast.
		if(ret != 0) {
			Toast.makeText(AppCore.getContext(), R.string.network_no_connection,
					Toast.LENGTH_SHORT).show();
		}
	}
}
