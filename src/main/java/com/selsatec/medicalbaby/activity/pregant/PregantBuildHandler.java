/*
 * Handler tied to PregantBuildActivity that keeps a reference to it and passes every message to
 * the base Handler.
 */
package com.selsatec.medicalbaby.activity.pregant;

import android.os.Handler;
import android.os.Message;

class PregantBuildHandler extends Handler {

	final PregantBuildActivity activity;

	PregantBuildHandler(PregantBuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
	}

}
