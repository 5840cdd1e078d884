package com.selsatec.medicalbaby.service;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.Hospital;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

class ThirdDepartmentCallback
implements ResultListener{
final MonitorService service;
ThirdDepartmentCallback(MonitorService service){
	this.service = service;
}

@Override
public void setResult(int state, int reqCode, String msg)
{
}

@Override
public void setData(int reqtype, Object obj)
{
	// Category 4 holds the list requested with mold id "2". It is cleared first, so each response
	// replaces it wholesale and an empty list leaves it empty.
	AppCore.dataStore.deleteShortcuts(4);
	ArrayList data = (ArrayList) obj;

	for (int i = 0; i < data.size(); i++)
	{
		AppCore.dataStore.addShortcut(((Hospital)data.get(i)).getKey(),
				((Hospital)data.get(i)).getCode(),1,
				((Hospital)data.get(i)).getName(),4);
	}
	
}

}
