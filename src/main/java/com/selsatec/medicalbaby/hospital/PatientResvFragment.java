/*
 * Drives a hospital reservation form: the user picks a department, sub-department, date, time,
 * doctor and the person to book for, then submits one commit request. In normal mode each pick
 * sends a request for the next list (departments, then sub-departments, dates, times and doctors),
 * and each answer comes back through setData, keyed by request id, into the matching list field.
 * In expert mode one schedule list is fetched for the chosen department, and the date, time and
 * doctor dialogs each offer only the slots that agree with the other two values shown. Index
 * fields hold -1 until a row is picked, and the shown texts, not the indexes, decide whether
 * submit is enabled.
 */
package com.selsatec.medicalbaby.hospital;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.account.BasicInfoActivity;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.model.ReleaseTime;
import com.selsatec.medicalbaby.model.Department;
import com.selsatec.medicalbaby.model.FamilyMember;
import com.selsatec.medicalbaby.model.Doctor;
import com.selsatec.medicalbaby.model.ScheduleSlot;
import com.selsatec.medicalbaby.model.ReleaseDate;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.AppLogger;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * As a ResultListener it gets list answers in setData and the commit answer in setResult, both
 * keyed by request id.
 */
public class PatientResvFragment extends Fragment implements View.OnClickListener, ResultListener {
	
	private ProgressBar progressBar = null;
	
	/**
	 * Shown values double as state: updateReserveButton checks their text, loadTimes sends the
	 * date text and the expert dialogs filter on it.
	 */
	TextView departTextView = null;
	TextView subDepartTextView = null;
	
	TextView dateTextView = null;
	TextView timeTextView = null;
	TextView doctorTextView = null;
	
	private Button reservationButton = null;
	private LinearLayout addNewResvLayout = null;
	
	/**
	 * Row checked in the choice dialog now open; it is seeded with the preselected row before
	 * showing, and each OK handler reads it instead of its own which argument.
	 */
	int selectedIndex = 0;
	
	ArrayList<Department> departments = new ArrayList<>();
	
	/**
	 * Position in departments of the chosen department, or -1 before any pick; the other index
	 * fields follow the same rule for their own lists.
	 */
	int departIndex = -1;
	
	ArrayList<Department> subDeparts = new ArrayList<>();
	
	int subDepartIndex = -1;
	
	int dateIndex = -1;
	
	ArrayList<ReleaseDate> dates = new ArrayList<>();
	
	int timeIndex = -1;
	
	/**
	 * times and doctors stay null until their first answer, which is why their dialogs check for
	 * null.
	 */
	ArrayList<ReleaseTime> times = null;
	int doctorIndex = -1;
	
	ArrayList<Doctor> doctors = null;
	
	ArrayList<ScheduleSlot> expertSchedules = null;
	
	/**
	 * Maps each row of the last expert dialog to its position in expertSchedules, because that
	 * dialog shows only the matching slots.
	 */
	ArrayList<Integer> expertMatchIndexes = new ArrayList<>();
	
	private static int requestCodeBase = 1000;
	
	/**
	 * Position in expertSchedules of the slot picked last in an expert dialog; that dialog was filtered
	 * by the other two shown values, so the slot matches all three.
	 */
	private int expertSlotIndex = -1;
	
	private Handler handler = null;
	
	private Object lock = null;
	
	private String hospitalName = "";
	
	private String hospitalCode = "";
	
	/**
	 * departName and departCode come from the arguments and are what a successful commit records
	 * in history; picking a department in the dialog leaves them as they are.
	 */
	String departName = "";
	
	String departCode = "";
	
	String doctorName = "";
	
	private String doctorCode = "";
	
	private RadioButton normalRadio = null;
	private RadioButton expertRadio = null;
	/**
	 * Chooses which dialogs the date, time and doctor buttons open and which values
	 * submitReservation sends.
	 */
	boolean normalMode = true;
	
	/**
	 * Each pair holds the display name first and the user id second; the id is sent as v_user_id
	 * on commit.
	 */
	ArrayList<Pair<String, String>> reservePersons = new ArrayList<>();
	
	TextView reservePersonTextView = null;
	
	/**
	 * Stays -1 until a person is picked; while it is -1, submitReservation opens login instead of
	 * sending.
	 */
	int personIndex = -1;
	
	private LinearLayout reservePersonBar = null;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		System.out.println("PatientReservationFragment--onActivityCreated");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// 1004 returns from adding a new member; the person is appended from the name and vuser
		// extras, with no reload of the list.
		if(requestCode == 1004 && resultCode == Activity.RESULT_OK)
		{
			String name = data.getStringExtra("name");
			String userId = data.getStringExtra("vuser");
			
			reservePersons.add(new Pair<>(name, userId));
		}
		
		// 1001 returns from login; the list is fetched only while it is empty, because every
		// answer appends to it.
		if(requestCode == 1001 && resultCode == Activity.RESULT_OK)
		{
			if (reservePersons.size() == 0)  this.loadReservePersonList();
		}

		// 1005 returns from editing basic info; the list is cleared first because
		// addReservePersons appends rather than replaces.
		if ( requestCode == 1005 && resultCode == Activity.RESULT_OK && this.reservePersons != null)
		{
			this.reservePersons.clear();
			this.loadReservePersonList();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// The date, time and doctor buttons open a different dialog in each mode; every other
		// button behaves the same in both.
		switch(v.getId()) 
		{
		case R.id.reservation_button:
			this.submitReservation();
			break;
		case R.id.normalRadio:
			this.selectNormalMode();
			break;
			
		case R.id.expertRadio:
			this.selectExpertMode();
			break;
			
		case R.id.departbutton:
			this.showDepartDialog();
			break;
		case R.id.subdepartbutton:
			this.showSubDepartDialog();
			break;
		case R.id.datebutton:
			if ( this.normalMode)
			{
				this.showDateDialog();
			}
			else
			{
				this.showExpertDateDialog();
			}
			break;
		case R.id.timebutton:
			if ( this.normalMode)
			{
				this.showTimeDialog();
			}
			else
			{
				this.showExpertTimeDialog();
			}
			
			break;
		case R.id.doctorbutton:
			if (this.normalMode)
			{
				this.showDoctorDialog();
			}
			else
			{
				this.showExpertDoctorDialog();
			}
			break;
			
		case R.id.reservpersonbutton:
			this.pickReservePerson();
			break;
			
		case R.id.add_new_resv_button:
			this.addNewReservePerson();
			break;
		}
	}

	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		lock = new Object();
		// Arguments are optional; each missing key leaves an empty string, and a preset doctorName
		// is shown once the view is built.
		Bundle extras = getArguments();
		if (extras != null)
		{
			hospitalName = extras.getString("name", "");
			hospitalCode = extras.getString("hospitalCode", "");
			departName = extras.getString("depart", "");
			departCode = extras.getString("departcode", "");
			doctorName = extras.getString("doctorName",  "");
			doctorCode = extras.getString("doctorCode", "");
		}
		
		// An empty hospital code is only logged; loadDeparts still runs and sends it as it is.
		if ("".equals(hospitalCode))
		{
			AppLogger.writeToFile("PatientReservationFragment: no hospital code");
		}

		
		// Departments are requested before the view exists; setDeparts only stores the list, so it
		// needs no view.
		this.loadDeparts();
		
		System.out.println("PatientReservationFragment--oncreate");
	}
	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
			View v = inflater.inflate(R.layout.patient_reservation, container, false);
				
			this.progressBar = (ProgressBar)v.findViewById(R.id.progressbar);
			this.departTextView = (TextView)v.findViewById(R.id.departbutton);
			this.subDepartTextView	= (TextView)v.findViewById(R.id.subdepartbutton);
			
			this.subDepartTextView.setOnClickListener(this);
			this.departTextView.setOnClickListener(this);

			this.doctorTextView = (TextView)v.findViewById(R.id.doctorbutton);
			// Preset from the arguments, so the doctor field can hold text before anything else is
			// picked.
			this.doctorTextView.setText(this.doctorName);
			
			this.doctorTextView.setOnClickListener(this);
			
			this.dateTextView = (TextView)v.findViewById(R.id.datebutton);
			this.dateTextView.setOnClickListener(this);
			this.timeTextView = (TextView)v.findViewById(R.id.timebutton);
			this.timeTextView.setOnClickListener(this);
			
			
			this.progressBar.setVisibility(View.GONE);
			
			this.reservationButton = (Button)v.findViewById(R.id.reservation_button);
			this.reservationButton.setOnClickListener(this);
			// Starts disabled; updateReserveButton enables it once all six fields show text.
			this.reservationButton.setEnabled(false);
			
			this.normalRadio = (RadioButton)v.findViewById(R.id.normalRadio);
			this.expertRadio = (RadioButton)v.findViewById(R.id.expertRadio);
			this.normalRadio.setOnClickListener(this);
			this.expertRadio.setOnClickListener(this);
			
			
			this.addNewResvLayout = (LinearLayout)v.findViewById(R.id.add_new_resv_button);
			this.addNewResvLayout.setOnClickListener(this);
			
			
			this.reservePersonTextView = (TextView)v.findViewById(R.id.reservpersonbutton);
			this.reservePersonTextView.setOnClickListener(this);
			
			this.reservePersonBar = (LinearLayout)v.findViewById(R.id.resevrpersonbar);
			this.handler = new Handler();
			
			// A recreated view keeps the fragment's list, so persons are fetched only when none
			// are loaded yet.
			if ( this.reservePersons.size() == 0)
			{
				this.loadReservePersonList();
			}
			
			return v;
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		System.gc();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Texts are rebuilt from the indexes on resume; an index of -1 leaves its field untouched.
		if (this.departIndex >= 0)
		{
			
			this.departTextView.setText(this.departments.get(this.departIndex).getName());
		}
		
		
		if (this.subDepartIndex >= 0)
		{
			this.subDepartTextView.setText(this.subDeparts.get(this.subDepartIndex).getName());
		}
		
		if (this.normalMode)
		{
			this.normalRadio.setChecked(true);
		}
		else
		{
			this.expertRadio.setChecked(true);
		}
		
		
		
		// Re-evaluated here because the shown texts may have just been restored above.
		this.updateReserveButton();
	}

	
	// request ids: 8 departments, 9 sub-departments, 71 dates, 19 time slots,
	// 20 doctors, 21 expert schedules, 60 and 63 reserve persons
	@Override
	public void setData(int requestCode, Object data)
	{
		// Each id routes the answer object to a setter that casts it to a list; ids not listed
		// here are ignored.
		if (8 == requestCode)
		{
			this.setDeparts(data);
		}
		else if(9 == requestCode)
		{
			this.setSubDeparts(data);
		}
		else if ( 71 == requestCode)
		{
			this.setDates(data);
		}
		else if ( 19 == requestCode)
		{
			this.setTimes(data);
		}
		else if ( 20 == requestCode)
		{
			this.setDoctors(data);
		}
		else if ( 21 == requestCode)
		{
			this.setExpertSchedules(data);
		}
		
		else if ( 60 == requestCode)
		{
			// 60 and 63 both append to reservePersons without clearing it first.
			this.addReservePersons(data);
		}
		else if ( 63 == requestCode)
		{
			
			this.addReservePersons(data);
		}
	}


	
	public void setDeparts(Object data)
	{
		// Replaces the list without resetting departIndex or the shown department text.
		this.departments = (ArrayList)data;
	}

	
	public void setExpertSchedules(Object data)
	{
		this.expertSchedules = (ArrayList)data;
		// The match indexes point into the old list, so they are dropped with it.
		this.expertMatchIndexes.clear();
	}
	
	
	@Override
	public void setResult(int requestCode, int resCode, String returnString)
	{
		// 10: reservation commit
		if ( 10 == requestCode)
		{
			// 0 means committed: the booking is added to history with 1 as the first argument, and
			// the hosting activity closes.
			if (resCode == 0)
			{
				Toast.makeText(AppCore.getContext(), R.string.reservation_commit_success,Toast.LENGTH_SHORT).show();
				
				
				AppCore.dataStore.addReservationHistory(1,this.hospitalName, this.hospitalCode, this.departName, this.departCode);
				
				this.getActivity().finish();
			}
			else
			{
				// Any other code only shows a toast; every choice stays in place, so the user can
				// submit again.
				Toast.makeText(AppCore.getContext(), R.string.reservation_commit_failed,Toast.LENGTH_SHORT).show();
			}
			
			
		}
	}

	
	public void setDates(Object data)
	{
		// Only replaces the list; loadDates has already reset dateIndex and the shown date.
		this.dates = (ArrayList)data;
	}


	
	/**
	 * The previous index may be out of range for the new list, so the shown doctor goes with it.
	 */
	public void setDoctors(Object data)
	{
		this.doctorIndex = -1;
		this.doctors = (ArrayList)data;
		this.doctorTextView.setText("");
		this.updateReserveButton();
	}


	
	public void setTimes(Object data)
	{
		// Reset before the swap because the old index may lie past the end of the new list;
		// loadTimes has already cleared the shown time.
		this.timeIndex = -1;
		this.times = (ArrayList)data;
	}

	
	public void setSubDeparts(Object data)
	{
		// The old pick indexed the previous list, so both the index and the shown name are
		// cleared.
		this.subDeparts = (ArrayList)data;
		this.subDepartIndex = -1;
		this.subDepartTextView.setText("");
	}
	
	private void submitReservation()
	{
		
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// Without a chosen person the login screen opens, not for a result, and nothing is sent.
		if ( this.personIndex < 0)
		{
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivity(intent);
			return;
		}
		
		String userId = this.reservePersons.get(this.personIndex).second;
		
		BaseRequest req = BaseRequest.create(10);
		// Normal mode reads three separate lists by their own indexes; expert mode takes the date,
		// time id and doctor id all from the one slot at expertSlotIndex.
		if(this.normalMode)
		{
			req.addParam(new BasicNameValuePair("time", this.dates.get(this.dateIndex).getDate()));
			req.addParam(new BasicNameValuePair("v_release_time_id", this.times.get(this.timeIndex).getId()));
			req.addParam(new BasicNameValuePair("v_department_doctor_id", String.valueOf(this.doctors.get(this.doctorIndex).getKey())));
			req.addParam(new BasicNameValuePair("v_user_id", userId));
			
		}
		else
		{

			req.addParam(new BasicNameValuePair("time", this.expertSchedules.get(this.expertSlotIndex).getDate()));
			req.addParam(new BasicNameValuePair("v_release_time_id", this.expertSchedules.get(this.expertSlotIndex).getReleaseTimeId()));
			req.addParam(new BasicNameValuePair("v_department_doctor_id", this.expertSchedules.get(this.expertSlotIndex).getDoctorId()));
			req.addParam(new BasicNameValuePair("v_user_id", userId));
		}
		req.setListener(this);
		
		// A non-zero return is reported as no connection; otherwise the answer arrives in
		// setResult under id 10.
		if (req.validateAndEncrypt() != 0)
		{
			Toast.makeText(AppCore.getContext(),R.string.network_no_connection,Toast.LENGTH_SHORT).show();
		}
	}
	

	private void selectNormalMode()
	{
		// Acts only on a real switch from expert mode; clearing the three texts means submit stays
		// off until they are picked again.
		if (this.normalMode == false)
		{
			this.normalMode = true;
			this.normalRadio.setChecked(true);
			
			this.dateTextView.setText("");
			this.timeTextView.setText("");
			this.doctorTextView.setText("");
		}
	}
	
	private void selectExpertMode()
	{
		if ( this.normalMode ==  true)
		{
			this.normalMode = false;
			this.expertRadio.setChecked(true);
			
			// With these texts empty, the expert dialogs start with no filter and offer every
			// slot.
			this.dateTextView.setText("");
			this.timeTextView.setText("");
			this.doctorTextView.setText("");
			
			// Schedules are fetched for the chosen department on each switch, and again when the
			// department or sub-department changes in expert mode. If no department is chosen yet,
			// loadExpertSchedules sends nothing and expertSchedules stays null.
			this.loadExpertSchedules();
		}
	}
	
	private void pickReservePerson()
	{
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		// if not login
		if (AppCore.getSession() == null)
		{
			intent.setAction(LoginActivity.ACTION_LOGIN);
			startActivityForResult(intent, 1001);
		}
		else if ( !AppCore.getSession().isValid() )
		{
			intent.setAction(BasicInfoActivity.ACTION_BASIC_INFO_EDIT);
			startActivityForResult(intent, 1005);
		}
		else
		{
			// Logged in but no persons loaded yet: nothing happens.
			if ( this.reservePersons.size() == 0)
			{
				return;
			}

			String []items = new String[this.reservePersons.size()];
			for ( int i=0; i < this.reservePersons.size(); i++)
			{
				items[i] = this.reservePersons.get(i).first;
			}
			
			// Preselects the current person, or the first row when none is chosen.
			this.selectedIndex = ( this.personIndex >= 0)? this.personIndex:0;
			
			this.showChoiceDialog(AppCore.getString(R.string.reserve_person_name), items, this.selectedIndex, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					PatientResvFragment.this.chooseReservePerson(PatientResvFragment.this.selectedIndex);
				}
			}
			);
		}
	}
	
	private void addNewReservePerson()
	{
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The result returns to onActivityResult as 1004, carrying name and vuser extras.
		intent.setAction(AddNewRevMemberActivity.actionName);
		startActivityForResult(intent, 1004);
	}
	
	private void addReservePersons(Object data)
	{
		// Each FamilyMember's name and userId become one pair, appended in list order.
		ArrayList<FamilyMember> persons = (ArrayList<FamilyMember>)data;
		
		for ( int i=0; i < persons.size(); i++)
		{
			this.reservePersons.add(new Pair<>(persons.get(i).name, persons.get(i).userId));
		}
		
	}
	
	/**
	 * subDeparts is null while the request is pending, so showSubDepartDialog returns without a
	 * dialog until setSubDeparts fills it.
	 */
	void loadSubDeparts(String departId)
	{
		this.subDeparts = null;
		this.subDepartIndex = -1;
		this.subDepartTextView.setText("");
		BaseRequest req = BaseRequest.create(9);
		
		req.addParam(new BasicNameValuePair("code", this.hospitalCode));
		req.addParam(new BasicNameValuePair("id", departId));
		
		req.setListener(this);
		req.validateAndEncrypt();
	}
	
	/**
	 * checkedIndex is the row preselected when the dialog opens. Cancel has no listener and changes
	 * nothing. With no context the call returns and no dialog appears.
	 */
	private void showChoiceDialog(String title, String []items, int checkedIndex, DialogInterface.OnClickListener listener)
	{
		if ( AppCore.getContext() == null) return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(AppCore.getContext());
		
		
		
		builder.setTitle(title);
		
		
		
		builder.setSingleChoiceItems(items,  checkedIndex, new SelectIndexListener(this));
		builder.setPositiveButton(AppCore.getString(R.string.ok_name), listener);
		builder.setNegativeButton(AppCore.getString(R.string.cancel_name), null);
		builder.create().show();
	}
	
	private void loadReservePersonList()
	{
		// Without a session nothing is requested; the list is filled after login through 1001.
		if (AppCore.getSession() == null) return;
		
		BaseRequest req = BaseRequest.create(63);
		// Members are fetched for the logged-in user, and the answer arrives as 63.
		req.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
		req.setListener(this);
		req.validateAndEncrypt();
	}
	
	private void loadDeparts()
	{
		// The answer arrives as 8 and only replaces departments; the dialog shows it on the next
		// click.
		BaseRequest req = BaseRequest.create(8);
		req.addParam(new BasicNameValuePair("code", this.hospitalCode));
		req.setListener(this);
		req.validateAndEncrypt();
		}
	
	
	final void loadDates()
	{
		// Old dates are dropped first, so the date dialog shows nothing from the previous
		// sub-department while the request is pending.
		this.dates = null;
		this.dateIndex = -1;
		this.dateTextView.setText("");
		if ( this.subDeparts == null && this.subDepartIndex < 0) return;
		
		BaseRequest req = BaseRequest.create(71);
		
		
		// Dates are asked for by the chosen sub-department's id, and the answer arrives as 71.
		req.addParam(new BasicNameValuePair("id", this.subDeparts.get(this.subDepartIndex).getId()));
		req.setListener(this);
		req.validateAndEncrypt();
	}
	
	final void loadTimes()
	{
		// Called from chooseDate after the date text is set, so the time parameter below carries
		// the chosen date string.
		this.timeTextView.setText("");
		this.times = null;
		this.timeIndex = -1;
		BaseRequest req = BaseRequest.create(19);
		
		req.addParam(new BasicNameValuePair("id", this.subDeparts.get(this.subDepartIndex).getId()));
		req.addParam(new BasicNameValuePair("time", this.dateTextView.getText().toString()));
		
		req.setListener(this);
		
		req.validateAndEncrypt();
	}
		
	final void loadDoctors()
	{
		if ( this.times == null && this.timeIndex < 0) return; 
		BaseRequest req = BaseRequest.create(20);
		
		// Doctors are asked for by the chosen time slot's id; the answer arrives as 20, and
		// setDoctors clears any doctor shown.
		req.addParam(new BasicNameValuePair("id", this.times.get(this.timeIndex).getId()));
		req.setListener(this);
		
		req.validateAndEncrypt();
	}
	
	final void loadExpertSchedules()
	{
		if (this.departments == null || this.departIndex < 0)  return;
		
		
		// Null while the request is pending, so no expert dialog shows the previous department's slots.
		this.expertSchedules = null;
		// The sub-department's id replaces it when a sub-department is picked; otherwise the
		// department's own id is sent.
		String departId = this.departments.get(this.departIndex).getId();
		
		if ( this.subDeparts != null && this.subDepartIndex >=0)
		{
			departId = this.subDeparts.get(this.subDepartIndex).getId();
		}
		
		BaseRequest req = BaseRequest.create(21);
		req.addParam(new BasicNameValuePair("id", departId));
		req.setListener(this);
		
		req.validateAndEncrypt();
	}
	
	final void updateReserveButton()
	{
		// Only the six shown texts are checked, not the indexes, so a doctor name preset from the
		// arguments counts as filled.
		if ( this.departTextView.getText().toString().length() > 0 
				&&  this.subDepartTextView.getText().toString().length() > 0
				&&  this.dateTextView.getText().toString().length() > 0
				&&  this.timeTextView.getText().toString().length() > 0
				&&  this.doctorTextView.getText().toString().length() > 0
				&&  this.reservePersonTextView.getText().toString().length() > 0
			)
		{
			this.reservationButton.setEnabled(true);
		}
		else
		{
			this.reservationButton.setEnabled(false);
		}
	}
	
	private void chooseSubDepart(int which)
	{
		// Stores the pick and then requests its dates; loadDates clears any date shown.
		this.subDepartIndex = which;
		this.subDepartTextView.setText(this.subDeparts.get(which).getName());
		
		this.updateReserveButton();
		this.loadDates();
	}
	
	private void chooseDepart(int which)
	{
		this.departIndex = which;
		this.departTextView.setText(this.departments.get(which).getName());
		this.updateReserveButton();
		
		// loadSubDeparts drops the old sub-department list and pick, then asks for this
		// department's list.
		this.loadSubDeparts(this.departments.get(which).getId());
	}
	
	private void chooseDate(int which)
	{
		// The text must be set before loadTimes, which sends the shown date text.
		this.dateIndex = which;
		this.dateTextView.setText(this.dates.get(which).getDate());
		this.updateReserveButton();
		this.loadTimes();
	}
	
	private void chooseTime(int which)
	{
		this.timeIndex = which;
		this.timeTextView.setText(this.times.get(this.timeIndex).getTime());
		this.updateReserveButton();
		// Leads on to loadDoctors, which asks for the doctors of this slot.
		this.loadDoctors();
	}
	
	private void chooseDoctor(int which)
	{
		this.doctorIndex = which;
		this.doctorTextView.setText(this.doctors.get(this.doctorIndex).getName());
		this.updateReserveButton();
	}
	
	private void chooseExpertDate(int which)
	{
		// which is a row of the filtered dialog, translated through expertMatchIndexes; e.g. with
		// slots (d1,t1,A), (d2,t1,B), (d1,t2,A) and doctor A shown, the rows d1, d1 map to 0 and
		// 2, so row 1 selects slot 2.
		this.expertSlotIndex = this.expertMatchIndexes.get(which);
		this.dateTextView.setText(this.expertSchedules.get(this.expertSlotIndex).getDate());
		this.updateReserveButton();
	}
	
	private void chooseExpertTime(int which)
	{
		// Same row-to-slot mapping as chooseExpertDate; each pick replaces the earlier slot, so
		// the last pick in any expert dialog decides what is submitted.
		this.expertSlotIndex = this.expertMatchIndexes.get(which);
		this.timeTextView.setText(this.expertSchedules.get(this.expertSlotIndex).getTime());
		this.updateReserveButton();
	}
	
	private void chooseExpertDoctor(int which)
	{
		// Same mapping again; the doctor name shown comes from the slot itself, not from the
		// doctors list.
		this.expertSlotIndex = this.expertMatchIndexes.get(which);
		this.doctorTextView.setText(this.expertSchedules.get(this.expertSlotIndex).getDoctorName());
		this.updateReserveButton();
	}
	
	private void chooseReservePerson(int which)
	{
		this.personIndex = which;
		// Shows the display name; the user id stays in the pair for submitReservation.
		this.reservePersonTextView.setText(this.reservePersons.get(this.personIndex).first);
		this.updateReserveButton();
	}
	
	private void showDepartDialog()
	{
		// Returns while departments is null; an empty list still opens a dialog with no rows.
		if ( this.departments == null) return;
		
		String items[] = new String[this.departments.size()];
		for ( int i = 0; i < this.departments.size(); i++)
		{
			items[i] = this.departments.get(i).getName();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(AppCore.getContext());
		builder.setTitle(AppCore.getString(R.string.department_selection));
		
		// Preselects the current department, or the first row when none is chosen.
		this.selectedIndex = ( this.departIndex >= 0)? this.departIndex:0;
		
		this.showChoiceDialog(AppCore.getString(R.string.department_selection), items, this.selectedIndex, new DepartConfirmListener(this));
	}

	private void showSubDepartDialog()
	{
		// Null while loadSubDeparts is pending, so no dialog opens until setSubDeparts fills it.
		if (this.subDeparts == null) return;
		
		String items[] = new String[this.subDeparts.size()];
		for ( int i = 0; i < this.subDeparts.size(); i++)
		{
			items[i] = this.subDeparts.get(i).getName();
		}
		
		this.selectedIndex = (this.subDepartIndex >= 0)? this.subDepartIndex:0;
		this.showChoiceDialog(AppCore.getString(R.string.subdepartment_selection), items, this.selectedIndex, new SubDepartConfirmListener(this));
	}
	
	private void showDateDialog()
	{
		if ( this.dates == null) return;
		String items[] = new String[this.dates.size()];

		for ( int i = 0; i < this.dates.size(); i++)
		{
			items[i] = this.dates.get(i).getDate();
		}
		
		// The normal date dialog always opens on the first row, whatever was picked before.
		this.selectedIndex = 0;
		this.showChoiceDialog(AppCore.getString(R.string.date_name), items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				PatientResvFragment.this.chooseDate(PatientResvFragment.this.selectedIndex);
			}
		}
		);
	}
	
	private void showExpertDateDialog()
	{
		String shownTime = this.timeTextView.getText().toString();
		String shownDoctor = this.doctorTextView.getText().toString();
		
		// No schedules, or none loaded yet: no dialog.
		if ( this.expertSchedules == null ||  this.expertSchedules.size() == 0 )
		{
			return;
		}
		
		// eliminate invisible option
		ArrayList<String> rows = new ArrayList<>();
		
		this.expertMatchIndexes.clear();
		for ( int i = 0; i < this.expertSchedules.size(); i++)
		{
			
			// An empty shown doctor or time matches every slot; a filled one keeps only equal
			// slots, so the same date can appear as several rows.
			if (  (shownDoctor.length()==0 ||  shownDoctor.equals(this.expertSchedules.get(i).getDoctorName()))
					&& (shownTime.length()==0 || shownTime.equals(this.expertSchedules.get(i).getTime())))
			{
				rows.add(this.expertSchedules.get(i).getDate());
				this.expertMatchIndexes.add(i);
			}
		}
		
		// Checked before toArray: on an empty list toArray(new String[1]) would yield one null
		// row, while with one or more rows it returns exactly the list's size.
		if ( this.expertMatchIndexes.size() == 0)
		{
			return;
		}

		
		String items[] = rows.toArray(new String[1]);

		this.selectedIndex = 0;
		this.showChoiceDialog(AppCore.getString(R.string.date_name), items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				PatientResvFragment.this.chooseExpertDate(PatientResvFragment.this.selectedIndex);
			}
		}
		);
	}
	
	void showTimeDialog()
	{
		// Returns when times is null or empty.
		if ( this.times == null || this.times.size() <= 0) return;
		String items[] = new String[this.times.size()];
		for (int  i = 0; i < this.times.size(); i++)
		{
			items[i] = this.times.get(i).getTime();
		}
		
		// Preselects the current time slot, or the first row.
		this.selectedIndex = (this.timeIndex >= 0)? this.timeIndex:0;
		this.showChoiceDialog(AppCore.getString(R.string.time_name), items, this.selectedIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				PatientResvFragment.this.chooseTime(PatientResvFragment.this.selectedIndex);
			}
		}
		);
	}
	
	private void showExpertTimeDialog()
	{
		String shownDate = this.dateTextView.getText().toString();
		String shownDoctor = this.doctorTextView.getText().toString();
		
		if ( this.expertSchedules == null ||  this.expertSchedules.size() == 0 )
		{
			return;
		}
 
		// eliminate invisible option
		ArrayList<String> rows = new ArrayList<>();
		
		this.expertMatchIndexes.clear();
		for ( int i = 0; i < this.expertSchedules.size(); i++)
		{
			
			// Filters by the shown doctor and date, the two values this dialog does not set.
			if (  (shownDoctor.length()==0 ||  shownDoctor.equals(this.expertSchedules.get(i).getDoctorName()))
					&& (shownDate.length()==0 || shownDate.equals(this.expertSchedules.get(i).getDate())))
			{
				rows.add(this.expertSchedules.get(i).getTime());
				this.expertMatchIndexes.add(i);
			}
		}
		
		// Same guard as the date dialog: with no match no dialog opens, and the earlier slot pick
		// stays in place.
		if ( this.expertMatchIndexes.size() == 0)
		{
			return;
		}
		
		
		String []items = rows.toArray(new String[1]);
		this.selectedIndex = 0;
		this.showChoiceDialog(AppCore.getString(R.string.time_name), items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				PatientResvFragment.this.chooseExpertTime(PatientResvFragment.this.selectedIndex);
			}
		}
		);
		
	}
	
	private void showDoctorDialog()
	{
		// Returns when doctors is null or empty.
		if ( this.doctors == null || this.doctors.size() <= 0) return;
		String items[] = new String[this.doctors.size()];
		for (int  i = 0; i < this.doctors.size(); i++)
		{
			items[i] = this.doctors.get(i).getName();
		}
		
		// Preselects the current doctor, or the first row.
		this.selectedIndex = (this.doctorIndex >= 0)? this.doctorIndex:0;
		this.showChoiceDialog(AppCore.getString(R.string.doctor_name), items, this.selectedIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				PatientResvFragment.this.chooseDoctor(PatientResvFragment.this.selectedIndex);
			}
		}
		);
	}
	
	private void showExpertDoctorDialog()
	{
		String shownDate = this.dateTextView.getText().toString();
		String shownTime = this.timeTextView.getText().toString();
		
		if ( this.expertSchedules == null ||  this.expertSchedules.size() == 0 )
		{
			return;
		}
		
 
		// eliminate invisible option
		ArrayList<String> rows = new ArrayList<>();
		
		this.expertMatchIndexes.clear();
		for ( int i = 0; i < this.expertSchedules.size(); i++)
		{
			
			// Filters by the shown time and date, the two values this dialog does not set.
			if (  (shownTime .length()==0 ||  shownTime.equals(this.expertSchedules.get(i).getTime()))
					&& (shownDate.length()==0 || shownDate.equals(this.expertSchedules.get(i).getDate())))
			{
				rows.add(this.expertSchedules.get(i).getDoctorName());
				this.expertMatchIndexes.add(i);
			}
		}
		
		if ( this.expertMatchIndexes.size() == 0)
		{
			return;
		}
		
		
		String []items = rows.toArray(new String[1]);
		
		// Opens on the first match; on OK, chooseExpertDoctor maps the row through
		// expertMatchIndexes.
		this.selectedIndex = 0;
		
		this.showChoiceDialog(AppCore.getString(R.string.doctor_name), items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				PatientResvFragment.this.chooseExpertDoctor(PatientResvFragment.this.selectedIndex);
			}
		}
		);
	}
}
