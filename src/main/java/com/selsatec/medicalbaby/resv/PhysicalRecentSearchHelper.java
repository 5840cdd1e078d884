/*
 * Shows up to five recent searches from the data store, each paired with a delete button, and
 * opens a reservation or removes the entry on a tap. reload creates the list and lays out the
 * slots, and loadRecent tags both buttons of a slot with the same CenterItem for onClick to read
 * back. A delete goes to the store and then lays the slots out again. recentList starts null, so
 * reload must come first; buttons get their listeners only from loadRecent.
 */
package com.selsatec.medicalbaby.resv;

import android.view.View;
import android.widget.Button;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.model.CenterItem;
import com.selsatec.medicalbaby.tools.AppLogger;

import java.util.ArrayList;

class PhysicalRecentSearchHelper implements View.OnClickListener {
	
	final PhysicalHospiSearchFragment fragment;

	private ArrayList<CenterItem> recentList = null;
	private int maxCount = 5;
	private View view = null;
	private int[] deleteButtonIds = {R.id.btDelete_1, R.id.btDelete_2, R.id.btDelete_3, R.id.btDelete_4, R.id.btDelete_5};
	private int[] recentItemIds = {R.id.btRecentSearchitem_1, R.id.btRecentSearchitem_2, R.id.btRecentSearchitem_3, R.id.btRecentSearchitem_4, R.id.btRecentSearchitem_5};
	
	PhysicalRecentSearchHelper(PhysicalHospiSearchFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
	private void deleteRecent(int itemType, int reserveType, String key) {
		// Clearing first means the reload starts from an empty list.
		recentList.clear();
		// The entry is removed by the tapped item's type and key, with 2 as the second argument,
		// the same value loadRecent reads with.
		AppCore.dataStore.deleteRecentSearchedItem(itemType, 2, key);
		loadRecent();
	}
	
	private void loadRecent() {
		// A failed load is only logged, and the slots are laid out from whatever the list holds.
		if(!AppCore.dataStore.getRecentSearchedHospitals(1,
				2, recentList))
		{
			AppLogger.logErrorWithLocation("getRecentSearchedHospital: load failed \n");
		}
		int i;
		// For example, 2 entries fill slots 1 and 2 and make their buttons visible, and the next
		// loop hides slots 3 to 5. With 7 entries, only five are shown.
		for (i = 0; i < recentList.size() && i < maxCount; i++) {
			Button deleteBtn = (Button)(view.findViewById(deleteButtonIds[i]));
			Button itemBtn = (Button) (view.findViewById(recentItemIds[i]));
			itemBtn.setText(recentList.get(i).getName());
			deleteBtn.setVisibility(View.VISIBLE);
			itemBtn.setVisibility(View.VISIBLE);
			deleteBtn.setOnClickListener(this);
			deleteBtn.setTag(recentList.get(i));
			itemBtn.setOnClickListener(this);
			itemBtn.setTag(recentList.get(i));
		}
		// Slots past the count are hidden; the filled slots above are made visible.
		for (; i < maxCount; i++) {
			Button deleteBtn = (Button)(view.findViewById(deleteButtonIds[i]));
			Button itemBtn = (Button) (view.findViewById(recentItemIds[i]));
			deleteBtn.setVisibility(View.GONE);
			itemBtn.setVisibility(View.GONE);
		}
	}
	
	public void reload() {
		// A new list is made each time, so entries from an earlier load are not carried over.
		recentList = new ArrayList<>();
		loadRecent();
	}
	
	public void setVisible(boolean visible) {
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons of a slot carry the same CenterItem, so the view id alone decides between
		// delete and open.
		switch (v.getId()) {

		case R.id.btDelete_1:
		case R.id.btDelete_2:
		case R.id.btDelete_3:
		case R.id.btDelete_4:
		case R.id.btDelete_5:
			CenterItem deleteItem = (CenterItem) v.getTag();
			// The 1 passed here is not what reaches the store, because deleteRecent passes 2
			// itself.
			deleteRecent(deleteItem.getType(), 1, deleteItem.getKey());
			break;
		
		case R.id.btRecentSearchitem_1:
		case R.id.btRecentSearchitem_2:
		case R.id.btRecentSearchitem_3:
		case R.id.btRecentSearchitem_4:
		case R.id.btRecentSearchitem_5:
			CenterItem hospital = (CenterItem)v.getTag();
			fragment.launchReserve(hospital);
			break;
		}
	}
	
}
