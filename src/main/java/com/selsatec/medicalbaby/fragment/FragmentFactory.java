/*
 * Maps an integer type code to a new fragment instance, so callers can build a page from the code
 * alone. Each call constructs a fresh fragment and nothing is cached, so two calls with the same
 * code return two separate objects. A code without a case gives null, which the caller has to
 * check before using the result.
 */
package com.selsatec.medicalbaby.fragment;

import android.support.v4.app.Fragment;

import com.selsatec.medicalbaby.archive.MedicalExpFragment;
import com.selsatec.medicalbaby.doctor.DoctorDesFragment;
import com.selsatec.medicalbaby.doctor.DoctorRemarkFragment;
import com.selsatec.medicalbaby.doctor.DoctorReserveFragment;
import com.selsatec.medicalbaby.guide.GuideExpertListFragment;
import com.selsatec.medicalbaby.guide.GuideHospitalListFragment;
import com.selsatec.medicalbaby.guide.GuideSpecialDepartListFragment;
import com.selsatec.medicalbaby.hospital.HospitalDesFragment;
import com.selsatec.medicalbaby.hospital.HospitalEquipmentDesFragment;
import com.selsatec.medicalbaby.hospital.HospitalExpertsDesFragment;
import com.selsatec.medicalbaby.hospital.PatientResvFragment;
import com.selsatec.medicalbaby.hospital.PhysicalDescFragment;
import com.selsatec.medicalbaby.hospital.PhysicalResvFragment;
import com.selsatec.medicalbaby.paymtcenter.PaymtPayFragment;
import com.selsatec.medicalbaby.report.ReportListFragment;
import com.selsatec.medicalbaby.resv.PatientHospiSearchFragment;
import com.selsatec.medicalbaby.resv.PhysicalHospiSearchFragment;
import com.selsatec.medicalbaby.schoolhosp.SchHosFunctionFragment;
import com.selsatec.medicalbaby.trend.UserHealthyTrendFragment;
import com.selsatec.medicalbaby.trend.UserMedicalTrendFragment;
import com.selsatec.medicalbaby.trend.UserSelfTrendFragment;
import com.selsatec.medicalbaby.usercenter.UserHealthyDeviceFragment;
import com.selsatec.medicalbaby.usercenter.UserHealthyNewsFragment;
import com.selsatec.medicalbaby.usercenter.UserHealthySelfFragment;
import com.selsatec.medicalbaby.usercenter.UserReserveFragment;

public class FragmentFactory {
	
	/**
	 * The cases are not in numeric order (220 to 222 come after 260 to 262). This does no harm,
	 * because a switch matches by value and each case ends in break. Trace: createFragment(231)
	 * assigns new UserInformationFragment(1) and returns it.
	 */
	public static Fragment createFragment(final int type) {
		
		// Starts as null, so an unmatched code such as 116 or 290 passes through default and
		// returns null.
		Fragment fragment = null;

		switch (type) {
			case 100:
				fragment = new PatientHospiSearchFragment();
				break;

			case 101:
				fragment = new PhysicalHospiSearchFragment();
				break;

			case 110:
				fragment = new PatientResvFragment();
				break;

			case 111:
				fragment = new PhysicalResvFragment();
				break;

			case 112:
				fragment = new HospitalDesFragment();
				break;

			case 113:
				fragment = new HospitalExpertsDesFragment();
				break;

			case 114:
				fragment = new HospitalEquipmentDesFragment();
				break;

			case 115:
				fragment = new PhysicalDescFragment();
				break;
			case 210:
				fragment = new DoctorDesFragment();
				break;
			case 211:
				fragment = new DoctorReserveFragment();
				break;
			case 212:
				fragment = new DoctorRemarkFragment();
				break;
			case 260:
				fragment = new GuideHospitalListFragment();
				break;
			case 261:
				fragment = new GuideExpertListFragment();
				break;
			case 262:
				fragment = new GuideSpecialDepartListFragment();
				break;

			case 220:
				fragment = new UserHealthySelfFragment();
				break;

			case 221:
				fragment = new UserHealthyNewsFragment();
				break;

			case 222:
				fragment = new UserHealthyDeviceFragment();
				break;

			case 230:
				// Codes 230 and 231 differ only in moldType. In UserInformationFragment, 0
				// requests category id "2" and 1 requests "1". The value is kept in the fragment's
				// arguments, so it survives recreation.
				fragment = new UserInformationFragment(0);
				break;

			case 231:
				fragment = new UserInformationFragment(1);
				break;

			case 240:
				// The pairs 240/241, 270/271, 280/281 and 292/293 likewise share one class and
				// differ only in the int passed to its constructor.
				fragment = new ReportListFragment(1);
				break;

			case 241:
				fragment = new ReportListFragment(2);
				break;
				
			case 250:
				fragment = new UserSelfTrendFragment();
				break;
				
			case 251:
				fragment = new UserHealthyTrendFragment();
				break;
			case 252:
				fragment = new UserMedicalTrendFragment();
				break;
				
			case 270:
				fragment = new SearchPageFragment(0);
				break;
			case 271:
				fragment = new SearchPageFragment(1);
				break;
				
			case 280:
				fragment = new UserReserveFragment(0);
				break;
				
			case 281:
				fragment = new UserReserveFragment(1);
				break;
			case 291:
				fragment = new MedicalExpFragment();
				break;
			case 292:
				fragment = new PaymtPayFragment(0);
				break;
			case 293:
				fragment = new PaymtPayFragment(1);
				break;
			case 294:
				fragment = new SchHosFunctionFragment();
				break;
			default:
				break;
		}

		// May be null when the code matched no case.
		return fragment;
	}
}
