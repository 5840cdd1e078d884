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
	final MingyiFragmengt fragment;
	
    CenterMenuClickListener(final MingyiFragmengt frag)
    {
    	fragment = frag;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View itemView, int position, long arg3) {
		Intent it = new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.addCategory(Intent.CATEGORY_DEFAULT);
		switch (position) {
		case 0:    //导医咨询
			it.setAction(GuideCenterActivity.actionName);
			fragment.startActivity(it);
			break;
		case 1:   //病历档案
			// The login test matches UserFragment: a null session or an empty name sends the user
			// to login.
			if (AppCore.getSession() == null || AppCore.getSession().account.length() == 0) {
				it.setAction(LoginActivity.ACTION_LOGIN);
				fragment.startActivity(it);
			} else {
				it.setAction(MedicalArchiveCenterActivity.ACTIVITY_NAME);
				fragment.startActivity(it);
			}
			break;
		case 2:   //管理信息
			it.setAction(UserInformationHolderActivity.informationAction);
			fragment.startActivity(it);
			break;
		case 3:   //家庭成员
			it.setAction(UserFamilyActivity.ACTION_FAMILY_LIST);
			fragment.startActivity(it);
			break;
		case 4:   //健康趋势
			// Only a null session forces login. A non-null session that fails isValid() goes to
			// basic-info editing instead of the trend screen.
			if (AppCore.getSession() == null) {
				it.setAction(LoginActivity.ACTION_LOGIN);
				fragment.startActivity(it);
			} else {
				if (AppCore.getSession().isValid()) {
					it.setAction(UserTrendCenterActivity.className);
					fragment.startActivity(it);
				} else {
					it.setAction(BasicInfoActivity.ACTION_BASIC_INFO_EDIT);
					fragment.startActivity(it);
				}
			}
			
			break;
		case 6:  //预约管理
			it.setAction(ResvCenterActivity.className);
			// ResvCenterActivity receives "type" = 2 in its extras.
			Bundle bd = new Bundle();
			bd.putInt("type", 2);
			it.putExtras(bd);
			fragment.startActivity(it);
			
			break;
		case 7:
			it.setAction(SchoolHospitalCenterActivity.ACTION_SCHOOL_HOSP);
			fragment.startActivity(it);
			break;

		default:
			break;
		}
		
	}
}
