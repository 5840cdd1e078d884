package com.selsatec.medicalbaby.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.Address2;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchPageFragment fragment;
	
    SearchItemClickListener(final SearchPageFragment frag)
    {
    	fragment = frag;
    }

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		Address2 item = null;
		
		synchronized (fragment.lock)
		{
			// List positions are one ahead of adapter indices, so row 1 reads item 0. The read
			// holds the fragment's lock.
			item = (Address2) fragment.adapter.getItem(position - 1);
		}
		
		fragment.openDetail(item);
	}
}
