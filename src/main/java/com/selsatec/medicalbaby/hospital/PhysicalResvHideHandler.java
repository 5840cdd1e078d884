/*
 * Handler that hides the fragment's progress bar on every message it gets, whatever it carries,
 * running on the Looper of the thread that built it.
 */
package com.selsatec.medicalbaby.hospital;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PhysicalResvHideHandler extends Handler
{
	final PhysicalResvFragment fragment;
	PhysicalResvHideHandler(PhysicalResvFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		fragment.progressBar.setVisibility(View.GONE);
	}
}
