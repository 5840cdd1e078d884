package com.selsatec.medicalbaby.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.account.BasicInfoActivity;
import com.selsatec.medicalbaby.account.LoginActivity;
import com.selsatec.medicalbaby.archive.MedicalArchiveCenterActivity;
import com.selsatec.medicalbaby.guide.GuideCenterActivity;
import com.selsatec.medicalbaby.resv.ResvCenterActivity;
import com.selsatec.medicalbaby.schoolhosp.SchoolHospitalCenterActivity;
import com.selsatec.medicalbaby.usercenter.UserFamilyActivity;
import com.selsatec.medicalbaby.usercenter.UserInformationHolderActivity;
import com.selsatec.medicalbaby.usercenter.UserTrendCenterActivity;

/**
 * Cases follow list position, so reordering the menu changes which screen each item opens.
 * Position 5 and positions above 7 do nothing.
 */
class CenterMenuClickListener implements AdapterView.OnItemClickListener
{
	final MingyiFragment fragment;
	
    CenterMenuClickListener(final MingyiFragment frag)
    {
    	fragment = frag;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		switch (position) {
		case 0:    //导医咨询
			intent.setAction(GuideCenterActivity.actionName);
			fragment.startActivity(intent);
			break;
		case 1:   //病历档案
			// The login test matches UserFragment: a null session or an empty name sends the user
			// to login.
			if (AppCore.getSession() == null || AppCore.getSession().name.length() == 0) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				fragment.startActivity(intent);
			} else {
				intent.setAction(MedicalArchiveCenterActivity.ACTIVITY_NAME);
				fragment.startActivity(intent);
			}
			break;
		case 2:   //管理信息
			intent.setAction(UserInformationHolderActivity.informationAction);
			fragment.startActivity(intent);
			break;
		case 3:   //家庭成员
			intent.setAction(UserFamilyActivity.ACTION_FAMILY_LIST);
			fragment.startActivity(intent);
			break;
		case 4:   //健康趋势
			// Only a null session forces login. A non-null session that fails isValid() goes to
			// basic-info editing instead of the trend screen.
			if (AppCore.getSession() == null) {
				intent.setAction(LoginActivity.ACTION_LOGIN);
				fragment.startActivity(intent);
			} else {
				if (AppCore.getSession().isValid()) {
					intent.setAction(UserTrendCenterActivity.className);
					fragment.startActivity(intent);
				} else {
					intent.setAction(BasicInfoActivity.ACTION_BASIC_INFO_EDIT);
					fragment.startActivity(intent);
				}
			}
			
			break;
		case 6:  //预约管理
			intent.setAction(ResvCenterActivity.className);
			// ResvCenterActivity receives "type" = 2 in its extras.
			Bundle extras = new Bundle();
			extras.putInt("type", 2);
			intent.putExtras(extras);
			fragment.startActivity(intent);
			
			break;
		case 7:
			intent.setAction(SchoolHospitalCenterActivity.ACTION_SCHOOL_HOSP);
			fragment.startActivity(intent);
			break;

		default:
			break;
		}
		
	}
}
