/*
 * Opens the main screen as soon as the welcome animation ends; start and repeat events are
 * ignored. It is the animation path's counterpart to the tap handler.
 */
package com.selsatec.medicalbaby.main;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
    final WelcomeActivity activity;

    WelcomeAnimationListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.openMainActivity();
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
