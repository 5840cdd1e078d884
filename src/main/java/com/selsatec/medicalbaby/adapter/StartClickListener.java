/*
 * Click handler for the guide's stop button: it stores the launch flag first, then opens the main
 * screen and closes the guide.
 */
package com.selsatec.medicalbaby.adapter;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final GuidePagerAdapter owner;

    StartClickListener(GuidePagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.markFirstLaunchDone();
        owner.startMainAndFinish();
    }
}
