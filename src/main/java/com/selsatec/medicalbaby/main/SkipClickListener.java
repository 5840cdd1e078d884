/*
 * Click handler for the welcome image that skips the rest of the animation and goes straight to
 * the main screen.
 */
package com.selsatec.medicalbaby.main;

import android.view.View;

class SkipClickListener implements android.view.View.OnClickListener {
    final WelcomeActivity activity;

    SkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openMainActivity();
    }
}
