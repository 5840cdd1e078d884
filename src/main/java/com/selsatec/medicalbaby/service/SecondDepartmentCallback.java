/*
 * Handles the reply to MonitorService's second-level department request. Result codes are ignored,
 * and the data, cast to a list of Hospital objects, replaces every shortcut stored with type 3.
 */
package com.selsatec.medicalbaby.service;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.Hospital;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

class SecondDepartmentCallback
implements ResultListener{
final MonitorService service;
SecondDepartmentCallback(MonitorService service){
	this.service = service;
}

@Override
public void setResult(int requestType, int code, String msg)
{
}

@Override
public void setData(int requestType, Object data)
{
	// Deleting type 3 first keeps repeated replies from piling up duplicates. The cast below
	// throws if data is not an ArrayList.
	AppCore.dataStore.deleteShortcuts(3);
	ArrayList hospitals = (ArrayList) data;

	for (int i = 0; i < hospitals.size(); i++)
	{
		AppCore.dataStore.addShortcut(((Hospital)hospitals.get(i)).getKey(),
				((Hospital)hospitals.get(i)).getCode(),1,
				((Hospital)hospitals.get(i)).getName(),3);
	}
	
}

}
