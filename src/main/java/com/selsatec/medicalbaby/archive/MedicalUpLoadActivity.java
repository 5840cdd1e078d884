/*
 * Form screen that adds a medical record or, when started with ACTION_EDIT and extras, loads one
 * and revises it. The text fields and the type spinner feed saveRecord, which sends request 66
 * with the field values and, for each attachment kind, a pipe-joined list of attachment file
 * names. The grid adapter, the picker result, the edit-mode loader in setData and the upload chain
 * all share imageItems, which always keeps an add placeholder as its last entry. Once the save
 * replies with code 0, setResult copies each attachment into the report images folder and uploads
 * them one at a time through request 68, each successful reply starting the next. When none
 * remain, the activity shows a success toast and finishes with RESULT_OK.
 */
package com.selsatec.medicalbaby.archive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.activity.BaseActivity;
import com.selsatec.medicalbaby.adapter.PhotoListAdapter;
import com.selsatec.medicalbaby.model.Attachment;
import com.selsatec.medicalbaby.model.MedicalRecord;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.FileUploadRequest;
import com.selsatec.medicalbaby.net.ProgressResultListener;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.tools.FileUtils;
import com.selsatec.medicalbaby.tools.ProgressTitleBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;

public class MedicalUpLoadActivity extends BaseActivity
		implements View.OnClickListener, ProgressResultListener {
	public static String ACTIVITY_NAME = "com.selsatec.medicalbaby.MedicalUpLoadActivity";
	/**
	 * Intent action that puts onCreate into edit mode; the intent's extras must then carry the
	 * record id under "id".
	 */
	public static String ACTION_EDIT = "com.selsatec.medicalbaby.MedicalUpLoadActivity.EDIT";

	private Context context = null;
	private EditText visitDateInput = null;
	private EditText visitReasonInput = null;
	private EditText hospitalInput = null;
	private EditText medicalIdInput = null;
	
	/**
	 * Labels from R.array.report_types. onImageSlotClick refuses spinner position 0, so an
	 * attachment's kind is its position minus one, and label lookups use kind + 1.
	 */
	private ArrayList reportTypes = new ArrayList();
	private ArrayAdapter typeAdapter = null;
	private Spinner typeSpinner = null;
	
	private GridView imageGrid = null;
	private PhotoListAdapter imageAdapter = null;
	/**
	 * Attachments shown in the grid, followed by one add placeholder that always stays last. Real
	 * items occupy indices 0 to size() - 2, which is why loops stop at size() - 1 and inserts go
	 * at size() - 1.
	 */
	private ArrayList<Attachment> imageItems = new ArrayList<Attachment>();
    
    private Button saveButton = null;
    private Button newButton = null;
    
    /**
     * Index of the next attachment the upload chain in setResult will try; each save resets it to
     * 0.
     */
    private int uploadIndex = 0;

	private FileUploadRequest uploader = null;
	private ProgressTitleBarHelper progressHelper = new ProgressTitleBarHelper();
	
	/**
	 * Set only in onCreate from an ACTION_EDIT intent with extras. They choose between the add and
	 * revise forms of request 66 and trigger the load through request 69.
	 */
	private String recordId = "";
	private boolean isEditMode = false;

	/**
	 * Validation stops at the first empty required field (date, hospital, medical number), each
	 * with its own toast; the visit reason may be empty.
	 */
	private void saveRecord() {
		if (visitDateInput.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.medicalrecord_dateerror, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (hospitalInput.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.medicalrecord_hospitalerror, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (medicalIdInput.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.medicalrecord_medicaliderror, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Stays disabled until a reply arrives, so the record is not sent twice; setResult enables
		// it again only when this request fails.
		saveButton.setEnabled(false);
		
		// Restarts the upload chain that setResult runs once this request succeeds.
		uploadIndex = 0;
		// 66: add or revise a medical record
		BaseRequest request = BaseRequest.create(66);
	
		request.addParam(new BasicNameValuePair("visit_time", visitDateInput.getText().toString().trim()));
		request.addParam(new BasicNameValuePair("visit", visitReasonInput.getText().toString().trim()));
		request.addParam(new BasicNameValuePair("hospital_name", hospitalInput.getText().toString().trim()));
		request.addParam(new BasicNameValuePair("medical_no", medicalIdInput.getText().toString().trim()));
		
		String huayanImages = "";
		String yixueImages = "";
		String bingliImages = "";
		String qitaImages = "";
		// Stops before the trailing add placeholder. TYPE_NONE goes to huayan, TYPE_IMAGE to
		// yixue, TYPE_AUDIO to bingli and TYPE_VIDEO to qita. Each name is uuid plus extension
		// with a leading separator, so two items A and B give "|A|B".
		for (int i = 0; i < imageItems.size() - 1; i++) {
			if (imageItems.get(i).kind == Attachment.TYPE_NONE) {
				huayanImages = huayanImages + "|" + imageItems.get(i).uuid + imageItems.get(i).getExtension();
			} else 	if (imageItems.get(i).kind == Attachment.TYPE_IMAGE) {
				yixueImages = yixueImages + "|" + imageItems.get(i).uuid + imageItems.get(i).getExtension();
			} else 	if (imageItems.get(i).kind == Attachment.TYPE_AUDIO) {
				bingliImages = bingliImages + "|" + imageItems.get(i).uuid + imageItems.get(i).getExtension();
			} else 	if (imageItems.get(i).kind == Attachment.TYPE_VIDEO) {
				qitaImages = qitaImages + "|" + imageItems.get(i).uuid + imageItems.get(i).getExtension();
			}
		}
		
		// Drops the leading separator, turning "|A|B" into "A|B"; a kind with no items sends no
		// parameter at all.
		if (huayanImages.length() > 0) {
			
			huayanImages = huayanImages.substring(1);
			request.addParam(new BasicNameValuePair("huayan_img", huayanImages));
		}
		
		if (yixueImages.length() > 0) {
			
			yixueImages = yixueImages.substring(1);
			request.addParam(new BasicNameValuePair("yixue_img", yixueImages));
		}
		if (bingliImages.length() > 0) {
			
			bingliImages = bingliImages.substring(1);
			request.addParam(new BasicNameValuePair("bingli_img", bingliImages));
		}
		
		if (qitaImages.length() > 0) {
			
			qitaImages = qitaImages.substring(1);
			request.addParam(new BasicNameValuePair("qita_img", qitaImages));
		}
		
		request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
		
		// In edit mode the server revises the loaded record by id; otherwise it adds a new one.
		if (isEditMode) {
			request.addParam(new BasicNameValuePair("modify", "revise"));
			request.addParam(new BasicNameValuePair("id", recordId));
		} else {
			request.addParam(new BasicNameValuePair("modify", "add"));
		}
		// The reply comes back through setResult with request id 66.
		request.setListener(this);
		request.validateAndEncrypt();
	}

	/**
	 * Removes attachments from the front until only the add placeholder is left, so the grid keeps
	 * its add slot.
	 */
	private void resetForm() {
		visitDateInput.setText("");
		visitReasonInput.setText("");
		hospitalInput.setText("");
		medicalIdInput.setText("");
		
		while (imageItems.size() > 1) {
			imageItems.remove(0);
		}
		imageAdapter.setItems(imageItems);
		imageAdapter.notifyDataSetChanged();
		
		// Back to position 0, so a type must be chosen again before pictures can be added.
		typeSpinner.setSelection(0);
	}

	private void closeActivity() {
		finish();
	}
	
	/**
	 * index is the tapped grid slot. A type must be chosen before any slot responds, removals
	 * included. The last slot is the add placeholder and opens a picker; any other slot removes
	 * its attachment at once.
	 */
	void onImageSlotClick(int index) {
		if (typeSpinner.getSelectedItemPosition() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.medicalview_add);
			builder.setMessage(R.string.medicalview_no_medicaltype);

			builder.setPositiveButton(AppCore.getString(R.string.ok_name), null);
			builder.create().show();
			return;			
		}
			
		if (imageItems.size() == index + 1) {

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");

			// The picked item comes back to onActivityResult under this same request code.
			startActivityForResult(intent, 1007);
		} else {
			imageItems.remove(index);
			updateGridWidth();
			imageAdapter.notifyDataSetChanged();
		}
	}
	
	void updateGridWidth() {
		float gridItemSize = AppCore.getDimension(R.dimen.grid_icon_outer);

		ViewGroup.LayoutParams params = imageGrid.getLayoutParams();
		// One outer cell width per entry plus 10, so the grid grows with the list; for example,
		// three entries at 80 each give 250.
		params.width = (int) (gridItemSize * imageItems.size()) + 10;
		imageGrid.setLayoutParams(params);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
			
			Uri uri = data.getData();

			// When no file path is found for the Uri, the pick is ignored.
			String filePath = FileUtils.getPathFromUri(context, uri);
			if (filePath != null) {
				Attachment picture = new Attachment();
				// The kind is the spinner position minus one, e.g. position 2 gives kind 1, and
				// the label is read back from position kind + 1, which is that same entry.
				picture.kind = typeSpinner.getSelectedItemPosition() - 1;
				picture.fileName = filePath;
				picture.mimeType = (String) typeAdapter.getItem(picture.kind + 1);
				
				// Inserted before the add placeholder so the placeholder stays last.
				imageItems.add(imageItems.size() - 1, picture);
					
				updateGridWidth();
				imageAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
    public void onBackPressed(){

		super.onBackPressed();
		closeActivity();	
    }
	
	// Handles the save, new, back and image slot clicks.
    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.btSave:

            	saveRecord();
                break;
            
            case R.id.btNew:
            	
            	resetForm();
            	break;
            
            case R.id.imgsel:
            	// The slot's tag must hold its index as text, or parseInt throws.
            	int pos = Integer.parseInt(v.getTag().toString());
            	onImageSlotClick(pos);
            	break;
            	
            case R.id.bt_back:
            	closeActivity();
            	break;

            default:
                break;
        }
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	
		try {
			super.onConfigurationChanged(newConfig);		
			// Any exception from the superclass call or the orientation request is swallowed.
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 
		catch (Exception e) {
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		
		context = this;
		setContentView(R.layout.medical_upload);

		visitDateInput = (EditText) findViewById(R.id.editVisitDate);
		visitReasonInput = (EditText) findViewById(R.id.editVisitReason);
		hospitalInput = (EditText) findViewById(R.id.editVisitHospital);
		medicalIdInput = (EditText) findViewById(R.id.editMedicalID);
		
		//image type selection
		typeSpinner  = (Spinner) findViewById(R.id.spinner_reporttype);
		String[] sReportTypes = AppCore.getContext().getResources().getStringArray(R.array.report_types);
		reportTypes.addAll(Arrays.asList(sReportTypes));		
		
		typeAdapter = new ArrayAdapter(AppCore.getContext(), android.R.layout.simple_spinner_item, reportTypes);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		
		typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		typeSpinner.setSelection(0);
		
		//image items show table
		Attachment addPlaceholder = new Attachment();
		// Becomes the grid's add slot; only its label and thumbnail are set here, and loops over
		// real attachments skip it as the last entry.
		addPlaceholder.mimeType = AppCore.getString(R.string.add_item);
		addPlaceholder.thumbnail = AppCore.getBitmap(R.drawable.plus);
		imageItems.add(addPlaceholder);
		
		imageGrid = (GridView) findViewById(R.id.gviewReport);
		// Sizes the grid for the single placeholder entry before the adapter is set.
		updateGridWidth();
		
		float	imageSize = AppCore.getDimension(R.dimen.grid_icon);		
		imageAdapter = new PhotoListAdapter(this,
				R.layout.gridselectionitem, imageItems, this, (int) imageSize);
		imageGrid.setAdapter(imageAdapter);

		// The main UI elements
		saveButton = (Button) findViewById(R.id.btSave);
		saveButton.setOnClickListener(this);
		
		newButton = (Button) findViewById(R.id.btNew);
		newButton.setOnClickListener(this);
		
		
		//set title "add medical record" when process is add, 
		//                                    or "edit medical record" when process is modify
		String titleName = AppCore.getString(R.string.medical_add);

		// Edit mode needs both the ACTION_EDIT action and non-null extras; without extras the
		// screen stays in add mode.
		if (ACTION_EDIT.equals(getIntent().getAction())) {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
            	recordId = extras.getString("id");
            	titleName = AppCore.getString(R.string.medical_edit);
            	isEditMode = true;
            	
            	newButton.setVisibility(View.GONE);
            }
		}
		
		final View view = findViewById(R.id.titlebar);
		progressHelper.setupTitleBarWithProgress(view, titleName, this);
		
		//Attachment Uploader (request 68)
		uploader = (FileUploadRequest) BaseRequest.create(68);
		uploader.setListener(this);
		
		// The record's fields and attachments arrive in setData under request id 69.
		if (isEditMode) {

			// 69: query a single medical record
			final BaseRequest request = BaseRequest.create(69);
			
			request.addParam(new BasicNameValuePair("id", recordId));
	
			request.setListener(this);
			request.validateAndEncrypt();	
		}
		
		progressHelper.hideProgress();
	}

	@Override
	protected void onDestroy() {
		
		System.gc();
		super.onDestroy();
	}

	@Override
	public void setData(int requestID, Object object) {
   
		// Fills the form from a loaded record. Each image field is a "|"-separated list of file
		// names. Every name becomes an attachment inserted before the placeholder, with fileName
		// set to that name under the report images folder. Its uuid is the part before the last
		// dot: "abc.jpg" gives "abc", while ".jpg" keeps the whole name because pos must be above
		// 0.
		if ((requestID == 69)) {
       
			MedicalRecord record = (MedicalRecord) object;
       
			visitDateInput.setText(record.visitTime);
			visitReasonInput.setText(record.visit);
			hospitalInput.setText(record.hospitalName);
			medicalIdInput.setText(record.medicalNo);
          
			//huyan report
			String[] huayanIds = record.huayanImg.split("\\|");
			if ((record.huayanImg.length() > 0) && (huayanIds != null) && (huayanIds.length > 0)) {
				for (int i = 0; i < huayanIds.length; i++) {
					Attachment picture = new Attachment();
					picture.kind = Attachment.TYPE_NONE;
					picture.mimeType = AppCore.getString(R.string.medicalview_report_huayan);
					int pos = huayanIds[i].lastIndexOf(".");
					if (pos > 0) picture.uuid = huayanIds[i].substring(0, pos);
					else picture.uuid = huayanIds[i];
					picture.fileName = AppCore.getReportImagesPath() + huayanIds[i];
					
					imageItems.add(imageItems.size() - 1, picture);
				}
			}
			
			//yixue report
			String[] yixueIds = record.yixueImg.split("\\|");
			if ((record.yixueImg.length() > 0) && (yixueIds != null) && (yixueIds.length > 0)) {
				for (int i = 0; i < yixueIds.length; i++) {
					Attachment picture = new Attachment();
					picture.kind = Attachment.TYPE_IMAGE;
					picture.mimeType = AppCore.getString(R.string.medicalview_report_yixue);
					int pos = yixueIds[i].lastIndexOf(".");
					if (pos > 0) picture.uuid = yixueIds[i].substring(0, pos);
					else picture.uuid = yixueIds[i];
					picture.fileName = AppCore.getReportImagesPath() + yixueIds[i];
					
					imageItems.add(imageItems.size() - 1, picture);
				}
			}
			
			//bingli report
			String[] bingliIds= record.bingliImg.split("\\|");
			if ((record.bingliImg.length() > 0) && (bingliIds != null) && (bingliIds.length > 0)) {
				for (int i = 0; i < bingliIds.length; i++) {
					Attachment picture = new Attachment();
					picture.kind = Attachment.TYPE_AUDIO;
					picture.mimeType = AppCore.getString(R.string.medicalview_report_bingli);
					int pos = bingliIds[i].lastIndexOf(".");
					if (pos > 0) picture.uuid = bingliIds[i].substring(0, pos);
					else picture.uuid = bingliIds[i];	
					picture.fileName = AppCore.getReportImagesPath() + bingliIds[i];
					
					imageItems.add(imageItems.size() - 1, picture);
				}
			}
          
			//qita report
			String[] qitaIds= record.qitaImg.split("\\|");
			if ((record.qitaImg.length() > 0) && (qitaIds != null) && (qitaIds.length > 0)) {
				for (int i = 0; i < qitaIds.length; i++) {
					Attachment picture = new Attachment();
					picture.kind = Attachment.TYPE_VIDEO;
					// Labels in this group are numbered from 1, giving label-1, label-2 and so on.
					picture.mimeType = AppCore.getString(R.string.medicalview_report_other) + "-" + String.valueOf(i + 1);
					int pos = qitaIds[i].lastIndexOf(".");
					if (pos > 0) picture.uuid = qitaIds[i].substring(0, pos);
					else picture.uuid = qitaIds[i];			
					picture.fileName = AppCore.getReportImagesPath() + qitaIds[i];
					
					imageItems.add(imageItems.size() - 1, picture);
				}
			}
         
			//chufang report
			String[] chufangIds= record.chufangImg.split("\\|");
			if ((record.chufangImg.length() > 0) && (chufangIds != null) && (chufangIds.length > 0)) {
				for (int i = 0; i < chufangIds.length; i++) {
					Attachment picture = new Attachment();
					picture.kind = Attachment.TYPE_DOCUMENT;
					picture.mimeType = AppCore.getString(R.string.medicalview_report_chufang) + "-" + String.valueOf(i + 1);		
					int pos = chufangIds[i].lastIndexOf(".");
					if (pos > 0) picture.uuid = chufangIds[i].substring(0, pos);
					else picture.uuid = chufangIds[i];			
					picture.fileName = AppCore.getReportImagesPath() + chufangIds[i];
					
					imageItems.add(imageItems.size() - 1, picture);
				}
			}
			updateGridWidth();
			imageAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void setBinaryData(int requestID, byte[] data) {

		
	}

	@Override
	public void setProgressPercent(String fileTag, int percent) {

		// percent 0 shows the progress indicator and 100 hides it; other values change nothing.
		if (percent == 0) {
			String format = AppCore.getString(R.string.upload_message);
			String msg = String.format(format, fileTag);

			progressHelper.showProgress();
		} else if (percent == 100) {
			progressHelper.hideProgress();			
		}		
	}

	@Override
	public void setResult(int requestID, int resultCode, String result) {

		// The save reply (66) and each upload reply (68) enter the same path, so a successful save
		// starts the uploads and each successful upload starts the next.
		if ((requestID == 66) || (requestID == 68)) {
			if (resultCode == 0) {
				// At most one upload is started per call. The method returns after it, leaving
				// uploadIndex just past that item; its reply calls this again.
				for (int i = uploadIndex; i < imageItems.size() - 1; i++) {
					
					uploader.clearParams();
		
					String targetFile = "";
					String mediaPath = AppCore.getReportImagesPath();

					// Without an images folder, no copy or upload is attempted and the method
					// returns at once.
					if (mediaPath.length() == 0) return;

					// The copy is named uuid plus extension inside the images folder, the same
					// name that saveRecord sent to the server.
					targetFile = mediaPath + imageItems.get(i).uuid + imageItems.get(i).getExtension();
					boolean copied = false;

					try {
						// A file already at the target path is not copied, so copied stays false
						// and the item is skipped without upload. A failed copy is skipped the
						// same way.
						if (targetFile.compareTo(imageItems.get(i).fileName) != 0) copied = FileUtils.copyFile(imageItems.get(i).fileName, targetFile, true);

					} catch (IOException e) {
						e.printStackTrace();
					}
					
					if (copied) {
						//Upload a file to web server
						uploader.addParam(new BasicNameValuePair("file", targetFile));
			
						String filename = imageItems.get(i).uuid + imageItems.get(i).getExtension();				
						uploader.addParam(new BasicNameValuePair("filename", filename));
						// The category label is the spinner entry at kind + 1, matching how the
						// kind was set when the picture was picked.
						String category = (String) typeAdapter.getItem(imageItems.get(i).kind + 1);
						uploader.addParam(new BasicNameValuePair("reporttype", category));
						progressHelper.showProgress();
						uploader.upload();
						AppLogger.logError("图片上传成功" + targetFile);
						uploadIndex = i + 1;
	
						return;
					} else {
						// Nothing to upload for this item, move on to the next one
						uploadIndex = i + 1;
					}
				}
			
				// Reached when no attachment is left to start, so every upload has replied. Shows
				// the success message and returns RESULT_OK.
				if (uploadIndex == imageItems.size() - 1) {
					if (!isEditMode) {
						Toast.makeText(this, R.string.medicalrecord_addsuccess, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, R.string.medicalrecord_editsuccess, Toast.LENGTH_SHORT).show();						
					}

					// This is Activity's two-argument setResult, not the three-argument listener
					// method it is called from.
					setResult(Activity.RESULT_OK, null);
					finish();
				}
			} else {
				// Any nonzero result code from either request shows the failure message. A failed
				// save can be sent again; after a failed upload the record is already added.
				if (requestID == 66) saveButton.setEnabled(true);
				if (!isEditMode) {
					Toast.makeText(this, R.string.medicalrecord_addfailed, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.medicalrecord_editfailed, Toast.LENGTH_SHORT).show();					
				}
			}
		}				
	}
}
