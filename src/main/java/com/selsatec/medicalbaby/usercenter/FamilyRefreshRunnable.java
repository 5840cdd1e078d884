/*
 * Ends the family list's pull-to-refresh animation when run; FamilyRefreshListener posts it to the
 * list view one second after a refresh starts.
 */
package com.selsatec.medicalbaby.usercenter;

class FamilyRefreshRunnable implements Runnable {
    final FamilyRefreshListener listener;

    FamilyRefreshRunnable( FamilyRefreshListener listener )
    {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.m_familyListView.onRefreshComplete();
    }
}
