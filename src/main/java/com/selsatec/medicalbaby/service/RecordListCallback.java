package com.selsatec.medicalbaby.service;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.model.Hospital;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

class RecordListCallback
implements ResultListener{
	final MonitorService service;
	RecordListCallback(MonitorService service){
		this.service = service;
	}

	@Override
	public void setResult(int state, int reqCode, String msg)
	{
	}

	@Override
	public void setData(int reqtype, Object obj)
	{
		// Category 1 is replaced wholesale. Old rows are cleared first, so an empty list leaves it
		// empty. Each item is saved with its id, name and code.
		AppCore.dataStore.deleteShortcuts(1);
		ArrayList data = (ArrayList) obj;
		for (int i = 0; i < data.size(); i++)
		{
			AppCore.dataStore.addShortcut(((Hospital)data.get(i)).getKey(),
					((Hospital)data.get(i)).getCode(),1,
					((Hospital)data.get(i)).getName(),1);
		}
		
	}

}
