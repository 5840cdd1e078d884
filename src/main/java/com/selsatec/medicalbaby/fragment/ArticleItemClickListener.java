package com.selsatec.medicalbaby.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selsatec.medicalbaby.model.ArticleItem;

class ArticleItemClickListener implements AdapterView.OnItemClickListener
{
	final UserInformationFragment fragment;
	
    ArticleItemClickListener(final UserInformationFragment frag)
    {
    	fragment = frag;
    }

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		ArticleItem item = null;
		
		synchronized (fragment.dataLock)
		{
			// List positions are one ahead of adapter indices, so row 1 reads item 0. The read
			// holds dataLock, the lock setData holds while adding a page.
			item = (ArticleItem) fragment.adapter.getItem(position - 1);
		}
		
		fragment.openArticle(item);
	}
}
