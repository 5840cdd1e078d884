/*
 * Runnable that hides SwitchCityActivity's overlay letter view when run, reading the view from the
 * activity's field.
 */
package com.selsatec.medicalbaby.city;

import android.view.View;

class HideOverlayTask implements Runnable {
	
	final SwitchCityActivity activity;

	HideOverlayTask(SwitchCityActivity activity) {
		this.activity = activity;
	}
	
    @Override 
    public void run() { 
    	activity.overlayText.setVisibility(View.GONE); 
    } 
}
