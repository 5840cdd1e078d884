package com.selsatec.medicalbaby.usercenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class FamilyRefreshListener implements OnRefreshListener {
    final UserFamilyActivity activity;

    FamilyRefreshListener(UserFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh( PullToRefreshBase refreshView) {
        // While pageSize is at least startId, only FamilyRefreshRunnable is posted after 1000 ms.
        // Otherwise the next list load starts.
        if(activity.pageSize >= activity.startId){
            activity.m_familyListView.postDelayed(new FamilyRefreshRunnable(this),1000);
        } else {
            activity.loadFamilyList();
        }
    }
}
