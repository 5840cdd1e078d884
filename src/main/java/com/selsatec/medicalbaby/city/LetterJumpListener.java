/*
 * Moves the city list to the first entry under a touched index letter and flashes that entry's
 * letter in an overlay, which the activity's handler hides after a delay.
 */
package com.selsatec.medicalbaby.city;

import android.view.View;

class LetterJumpListener implements LetterChangeListener {
	
	final SwitchCityActivity activity;

	LetterJumpListener(SwitchCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLetterChanged(String letter) {
		// Letters absent from the list give -1 and are ignored.
		int position = activity.cityAdapter.getPositionForSection((letter.charAt(0)));
		if (position != -1) {
			activity.cityListView.setSelection(position);
			// The overlay shows the found city's own letter rather than the letter that was
			// touched.
			activity.overlayText.setText(((City)activity.cityAdapter.getItem(position)).getLetter());
			activity.overlayText.setVisibility(View.VISIBLE);
			activity.handler.removeCallbacks(activity.hideOverlayTask);
			// Each letter cancels the pending hide and restarts the 1.5-second timer.
			activity.handler.postDelayed(activity.hideOverlayTask, 1500);
		}
	}
}
