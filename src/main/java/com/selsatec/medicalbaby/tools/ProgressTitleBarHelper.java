/*
 * Instance version of the title bar setup that also controls a progress spinner.
 * setupTitleBarWithProgress must be called first: it always wires the back button, sets the title
 * and keeps the progress bar. Until then, showProgress and hideProgress throw
 * NullPointerException.
 */
package com.selsatec.medicalbaby.tools;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;

public class ProgressTitleBarHelper extends TitleBarHelper {

	private ProgressBar progressBar = null;
	
	public void hideProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	public void setupTitleBarWithProgress(View titleBar, String title, View.OnClickListener listener) {
		ImageButton button = ((ImageButton) titleBar.findViewById(R.id.bt_back));
		button.setOnClickListener(listener);
		
		TextView text = ((TextView) titleBar.findViewById(R.id.txt_title));
		text.setText(title);
		
		progressBar = (ProgressBar) titleBar.findViewById(R.id.progressbar_showing);
	}
	
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}
}
