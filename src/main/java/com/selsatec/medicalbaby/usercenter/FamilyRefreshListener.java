package com.selsatec.medicalbaby.usercenter;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

class FamilyRefreshListener implements l {
    final UserFamilyActivity activity;

    FamilyRefreshListener(UserFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a( e refreshView) {
        // While pageSize is at least pageNo, only FamilyRefreshRunnable is posted after 1000 ms.
        // Otherwise the next list load starts.
        if(activity.pageSize >= activity.pageNo){
            activity.familyListView.postDelayed(new FamilyRefreshRunnable(this),1000);
        } else {
            activity.loadFamilyList();
        }
    }
}
