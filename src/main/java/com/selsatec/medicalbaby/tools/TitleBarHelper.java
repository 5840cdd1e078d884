/*
 * Sets a title bar's title text. It wires the back button to the listener only when backEnabled is
 * true; otherwise the button is left as it is. The view must contain bt_back and txt_title.
 */
package com.selsatec.medicalbaby.tools;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsatec.medicalbaby.R;

public class TitleBarHelper {

	public static void setupTitleBar(View titleBar, boolean backEnabled, String title, View.OnClickListener listener) {
		if (backEnabled) {
			ImageButton button = ((ImageButton) titleBar.findViewById(R.id.bt_back));
			button.setOnClickListener(listener);
		}
		
		TextView text = ((TextView) titleBar.findViewById(R.id.txt_title));
		text.setText(title);
	}
}
