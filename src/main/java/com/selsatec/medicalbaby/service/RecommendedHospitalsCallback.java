/*
 * Receives recommended hospitals for MonitorService and stores them as shortcuts in
 * AppCore.dataStore. setResult does nothing, so a failed request leaves the stored shortcuts
 * untouched.
 */
package com.selsatec.medicalbaby.service;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.Hospital;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

class RecommendedHospitalsCallback
implements ResultListener{
	final MonitorService service;
	RecommendedHospitalsCallback(MonitorService service){
		this.service = service;
	}

	@Override
	public void setResult(int requestType, int code, String msg)
	{
	}

	@Override
	public void setData(int requestType, Object data)
	{
		// Category 1 is replaced wholesale. Old rows are cleared first, so an empty list leaves it
		// empty. Each item is saved with its id, name and code.
		AppCore.dataStore.deleteShortcuts(1);
		// The cast needs an ArrayList of Hospital; any other object throws after the old rows are
		// already deleted.
		ArrayList hospitals = (ArrayList) data;
		for (int i = 0; i < hospitals.size(); i++)
		{
			AppCore.dataStore.addShortcut(((Hospital)hospitals.get(i)).getKey(),
					((Hospital)hospitals.get(i)).getCode(),1,
					((Hospital)hospitals.get(i)).getName(),1);
		}
		
	}

}
