/*
 * Shows one medical record, chosen by the "id" extra, and lists its attachments. onCreate sends
 * request 69 with that id. setData fills four text views and turns each of five pipe-separated
 * image fields into Attachment entries in reports, which RecordListAdapter shows. Tapping an
 * entry's btView opens its cached file in an image viewer; if no file is there, it starts request
 * 70 to download it into the report images folder with title-bar progress shown. setResult for
 * request 70 hides the progress and shows a toast for success or failure.
 */
package com.selsatec.medicalbaby.archive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.model.Attachment;
import com.selsatec.medicalbaby.model.MedicalRecord;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.BinaryDownloadRequest;
import com.selsatec.medicalbaby.net.ProgressResultListener;
import com.selsatec.medicalbaby.tools.ProgressTitleBarHelper;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class MedicalRecordViewerActivity extends BaseActivity implements OnClickListener,ProgressResultListener {
	public static String ACTIVITY_NAME = "com.selsatec.medicalbaby.MedicalRecordViewerActivity";
	/**
	 * Kept so the Toast calls in setResult have a Context.
	 */
	private Context context = null;
	
	private TextView visitDateView = null;
	private TextView visitReasonView = null;
	private TextView hospitalView = null;
	private TextView medicalIdView = null;
	private EditText inputEdit = null;
	
	private ListView reportListView = null;
	private ArrayList<Attachment> reports = new ArrayList<Attachment>();
	private RecordListAdapter reportAdapter = null;
	private Button newButton = null;
	private Button extraButton = null;
	
	
	/**
	 * Keeps this initial value when the launching intent carries no extras.
	 */
	private String recordId = "";
	private MedicalRecord medicalRecord = null;
	/**
	 * Created once in onCreate and reused for every attachment; openReport clears its params
	 * before each download.
	 */
	private BinaryDownloadRequest downloadRequest = null;
	/**
	 * The uuid of the most recent download started, written under lock.
	 */
	private String pendingImage = "";
	private Object lock = null;
	private ProgressTitleBarHelper progressHelper = new ProgressTitleBarHelper();
	
	private void closeActivity(){
		finish();
	}
	
	/**
	 * index is a position in reports, taken from the tapped btView's tag.
	 */
	private void openReport(int index){
		Attachment report = reports.get(index);
		
		if(report.fileName.length() == 0)
			return;
		
		try{
			File file = new File(report.fileName);
			// Whether a file exists at fileName decides between downloading and opening. setResult
			// does not open the file after a download finishes, so viewing it takes another tap.
			if(!file.exists()) {
				// not cached locally yet: start the download instead of opening
				downloadRequest.clearParams();
				// The server gets the attachment uuid as "img" and the local folder as "path";
				// this is the folder setData uses to build fileName.
				downloadRequest.addParam(new BasicNameValuePair("img",report.uuid));
				downloadRequest.addParam(new BasicNameValuePair("path",AppCore.getReportImagesPath()));
				downloadRequest.downloadBinary();
				
				progressHelper.showProgress();
				
				synchronized(lock){
					pendingImage = report.uuid;
				}
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "image/*");
			startActivity(intent);
		}catch(Exception e){	}
	}
	
	private void showNewButton(){
		newButton.setVisibility(View.VISIBLE);
	}
	private void save(){
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeActivity();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_back:
			closeActivity();
			break;
		case R.id.btView:
			// The tag must hold the position in reports as decimal text, or parseInt throws.
			openReport(Integer.parseInt(v.getTag().toString()));
			break;
		case R.id.btNew:
			showNewButton();
			break;
		case R.id.btSave:
			save();
			break;
		
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		lock = new Object();
		setContentView(R.layout.medicalrecordviewer);
		
		visitDateView = (TextView) findViewById(R.id.txtVisitDate);
		visitReasonView = (TextView) findViewById(R.id.txtVisitReason);
		hospitalView = (TextView) findViewById(R.id.txthospital);
		medicalIdView = (TextView) findViewById(R.id.txtmedicalid);
		
		// getExtras returns null when the intent has no extras, hence the check.
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null){
			recordId = bundle.getString("id");
		}
		
		
		 reportListView = (ListView) findViewById(R.id.reportlistView);
		 
        // setData appends to reports and then calls notifyDataSetChanged.
        reportAdapter = new RecordListAdapter(this, this,
				R.layout.mr_downloaditem, reports, this);
        reportListView.setAdapter(reportAdapter);

        // The record is fetched by id with this activity as listener, so the reply arrives in
        // setData.
        BaseRequest request = BaseRequest.create(69);
        request.addParam(new BasicNameValuePair("id",recordId));
		request.setListener(this);
		
		request.validateAndEncrypt();
		
		// BaseRequest.create(70) must return a BinaryDownloadRequest, or the cast throws
		// ClassCastException.
		downloadRequest = (BinaryDownloadRequest)BaseRequest.create(70);
		downloadRequest.setListener(this);
		
		View titleBar = findViewById(R.id.titlebar);
		// The title bar is set up with a progress indicator that stays hidden until openReport
		// starts a download.
		progressHelper.setupTitleBarWithProgress(titleBar, AppCore.getString(R.string.medicalview_view), this);
		progressHelper.hideProgress();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	public void setBinaryData(int requestCode, byte[] data) {
	}

	@Override
	public void setData(int requestCode, Object data) {
		// Every setData call is read as a MedicalRecord, whatever requestCode is. Attachments are
		// appended to reports, never replaced.
		medicalRecord = (MedicalRecord)data;
		// The record's text fields are shown as received.
		visitDateView.setText(medicalRecord.visitTime);
		visitReasonView.setText(medicalRecord.visit);
		hospitalView.setText(medicalRecord.hospitalName);
		medicalIdView.setText(medicalRecord.medicalNo);
		
		// Splits on a literal '|', escaped because split takes a regex: "a.jpg|b.jpg" gives two
		// attachments labelled "<label>-1" and "<label>-2" with fileName set to the images path
		// plus "a.jpg". Splitting an empty string returns one empty element, so the length check
		// on huayanImg prevents an empty entry.
		String [] huayanReports = medicalRecord.huayanImg.split("\\|");
		if (medicalRecord.huayanImg.length() > 0 && huayanReports != null && huayanReports.length>0){
			for(int i=0;i<huayanReports.length;i++){
				Attachment report = new Attachment();
				// Each group gets a fixed kind: huayanImg TYPE_NONE, yixueImg TYPE_IMAGE,
				// bingliImg TYPE_AUDIO, qitaImg TYPE_VIDEO, chufangImg TYPE_DOCUMENT.
				report.kind = Attachment.TYPE_NONE;
				// mimeType receives a display label from string resources plus a 1-based index,
				// not a MIME type.
				report.mimeType = AppCore.getString(R.string.medicalview_report_huayan) + "-" + String.valueOf(i+1);
				report.uuid = huayanReports[i];
				report.fileName = AppCore.getReportImagesPath() + report.uuid;
				reports.add(report);
			}
		}
		
		// The same pattern repeats for yixueImg and each later field, appending in order, so list
		// positions follow field order and then order within each field.
		String [] yixueReports = medicalRecord.yixueImg.split("\\|");
		if (medicalRecord.yixueImg.length() > 0 && yixueReports != null && yixueReports.length>0){
			for(int i=0;i<yixueReports.length;i++){
				Attachment report = new Attachment();
				report.kind = Attachment.TYPE_IMAGE;
				report.mimeType = AppCore.getString(R.string.medicalview_report_yixue) + "-" + String.valueOf(i+1);
				report.uuid = yixueReports[i];
				report.fileName = AppCore.getReportImagesPath() + report.uuid;
				reports.add(report);
			}
		}
		
		String [] bingliReports = medicalRecord.bingliImg.split("\\|");
		if (medicalRecord.bingliImg.length() > 0 && bingliReports != null && bingliReports.length >0){
			for(int i=0;i<bingliReports.length;i++){
				Attachment report = new Attachment();
				report.kind = Attachment.TYPE_AUDIO;
				report.mimeType = AppCore.getString(R.string.medicalview_report_bingli) + "-" + String.valueOf(i+1);
				report.uuid = bingliReports[i];
				report.fileName = AppCore.getReportImagesPath() + report.uuid;
				reports.add(report);
			}
		}
		
		String [] otherReports = medicalRecord.qitaImg.split("\\|");
		if (medicalRecord.qitaImg.length() > 0 && otherReports != null && otherReports.length>0){
			for(int i=0;i<otherReports.length;i++){
				Attachment report = new Attachment();
				report.kind = Attachment.TYPE_VIDEO;
				report.mimeType = AppCore.getString(R.string.medicalview_report_other) + "-" + String.valueOf(i+1);
				report.uuid = otherReports[i];
				report.fileName = AppCore.getReportImagesPath() + report.uuid;
				reports.add(report);
			}
		}
		
		String [] chufangReports = medicalRecord.chufangImg.split("\\|");
		if (medicalRecord.chufangImg.length() > 0 && chufangReports != null && chufangReports.length>0){
			for(int i=0;i<chufangReports.length;i++){
				Attachment report = new Attachment();
				report.kind = Attachment.TYPE_DOCUMENT;
				report.mimeType = AppCore.getString(R.string.medicalview_report_chufang) + "-" + String.valueOf(i+1);
				report.uuid = chufangReports[i];
				report.fileName = AppCore.getReportImagesPath() + report.uuid;
				reports.add(report);
			}
		}
		
		// Refreshes the list once, after all five groups are added.
		reportAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void setProgressPercent(String fileTag, int percent) {
		
	}

	@Override
	public void setResult(int requestCode, int resultCode,
			String message) {
		// Only the download request is handled; results for any other request code, including 69,
		// are ignored.
		if (requestCode == 70){
			// Progress is hidden in both branches; the downloaded file is not opened here.
			if (resultCode == 0){
				progressHelper.hideProgress();
				Toast.makeText(context, R.string.medicalview_loadreportfinish, Toast.LENGTH_SHORT).show();
			}else{
				progressHelper.hideProgress();
				Toast.makeText(context, R.string.medicalview_loadreportfailed, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	

}
