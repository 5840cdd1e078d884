/*
 * Shows one doctor's duty schedule as a list and books a slot for the logged-in user. onCreate
 * takes doctorCode from the arguments and sends request 48 for duty rows and request 63 for the
 * user's family members. Both answers come back through setData, which appends rows to the adapter
 * or fills patients. A reserve button click passes its row position to reserveDoctor, which sends
 * request 10 and remembers the row, and setResult marks that row reserved when the booking
 * succeeds.
 */
package com.selsatec.medicalbaby.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.ReservationListAdapter;
import com.selsatec.medicalbaby.model.DoctorReleaseItem;
import com.selsatec.medicalbaby.model.FamilyMember;
import com.selsatec.medicalbaby.model.Doctor;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;
import com.selsatec.medicalbaby.tools.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DoctorReserveFragment extends BaseFragment implements
		OnClickListener, ResultListener {
	private String doctorName = "";
	private Object lock = null;
	private String doctorCode = "";
	private ReservationListAdapter adapter = null;
	/**
	 * Raw list handed to the adapter in onCreateView; if it is already non-empty at onCreate, no
	 * new duty request is sent.
	 */
	private ArrayList dutyList = new ArrayList();
	private ListView listView = null;
	/**
	 * Pairs of (name, userId) built from the request 63 response; a booking always sends the
	 * userId of the first pair.
	 */
	private ArrayList<Pair<String, String>> patients = new ArrayList<>();
	// The duty row of the booking sent last; its success result marks it reserved.
	private DoctorReleaseItem bookingItem = null;
	
	@Override
	public void NotifyStatus(int what) {
	}

	@Override
	public void SetData(Object data) {
		synchronized (lock) {
			if (data instanceof Doctor) {
				Doctor doctor = (Doctor) data;
			}
			return;
		}
	}

	public void SetDoctorName(String name) {
		this.doctorName = name;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("DoctorReserveFragment--onActivityCreated");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btReserver:
			// The reserve button's tag holds its row position as text; a missing tag fails in
			// toString, and a non-numeric one makes parseInt throw NumberFormatException.
			reserveDoctor(Integer.parseInt(v.getTag().toString()));
			break;

		default:
			break;
		}
		return;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("DoctorReserveFragment--oncreate");
		Bundle args = getArguments();
		// A missing key leaves doctorCode empty, and the duty request is then sent with an empty
		// id.
		if (args != null)
			doctorCode = args.getString("doctorCode", "");
		lock = new Object();
		if (dutyList.size() == 0)
			loadDoctorDuty();
		if (this.patients.size() == 0) {
			loadPatients();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.doctor_reserve, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new ReservationListAdapter(AppCore.getContext(),
				R.layout.doctor_duty_item, dutyList, this);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setData(int type, Object data) {
		// Request 48 returns duty rows, which are appended through the adapter; the adapter exists
		// only once onCreateView has run.
		if (48 == type) {
			adapter.addItems((List) data);
			adapter.notifyDataSetChanged();
		}else if (63 == type) {
			// Each family member becomes one (name, userId) pair; duplicates in the response are
			// kept as separate pairs.
			ArrayList<FamilyMember> list = (ArrayList<FamilyMember>) data;
			FamilyMember familyMember = null;
			for (int i = 0; i < list.size(); i++) {
				familyMember = list.get(i);
				patients.add(new Pair<>(familyMember.name,
						familyMember.userId));
			}
		}
	}

	@Override
	public void setResult(int type, int status, String message) {
		// Only the booking (10) with status 0 gives feedback. Any other status is ignored here.
		if (type == 10 && status == 0) {
			// Only the last booking sent is remembered, so if two bookings go out before a result
			// arrives, the success marks the second row.
			bookingItem.reserved = true;
			Toast.makeText(AppCore.getContext(),
					R.string.reservation_commit_success, Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 加载医生排班
	 */
	private void loadDoctorDuty() {
		BaseRequest request = BaseRequest
				.create(48);
		request.addParam(new BasicNameValuePair("id", doctorCode));
		request.setListener(this);
		request.validateAndEncrypt();
	}
	/**
	 * 预约操作
	 * 
	 * @param position
	 *            排班列表中的位置
	 */
	private void reserveDoctor(int position) {
		DoctorReleaseItem releaseItem = (DoctorReleaseItem) adapter
				.getItem(position);
		// Both a session and at least one loaded patient are needed; with a session but no
		// patients yet, the user still sees the not-logged-in message.
		if (AppCore.getSession() != null && patients.size() > 0) {
			BaseRequest request = BaseRequest
					.create(10);
			request.addParam(new BasicNameValuePair("time", releaseItem.time));
			request.addParam(new BasicNameValuePair("v_release_time_id",
					releaseItem.releaseTimeId));
			request.addParam(new BasicNameValuePair("v_department_doctor_id",
					doctorCode));
			request.addParam(new BasicNameValuePair("v_user_id",
					this.patients.get(0).second));
			request.setListener(this);
			// On a nonzero return the no-connection message shows and bookingItem keeps its
			// earlier row; only a zero return records this row.
			if (request.validateAndEncrypt() != 0)
				Toast.makeText(AppCore.getContext(),
						R.string.network_no_connection, Toast.LENGTH_SHORT).show();
			else
				bookingItem = releaseItem;
		} else {
			Toast.makeText(AppCore.getContext(), R.string.user_not_login, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	/**
	 * 给预约界面增加预约病情所需的列表
	 */
	private void loadPatients() {
		// With no session nothing is requested, so patients stays empty and reserveDoctor refuses
		// to book.
		if (AppCore.getSession() != null) {
			BaseRequest request = BaseRequest.create(63);
			request.addParam(new BasicNameValuePair("v_user_id", AppCore.getSession().userId));
			request.setListener(this);
			request.validateAndEncrypt();
		}
	}
}
