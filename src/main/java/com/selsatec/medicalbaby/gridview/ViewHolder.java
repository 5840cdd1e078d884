/*
 * Looks up child views of an item view and caches them in a SparseArray kept as the parent's tag,
 * so each id is searched with findViewById only until it is found.
 */
package com.selsatec.medicalbaby.gridview;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
 @SuppressWarnings("unchecked")
 public static View findCachedView(View parentView,int id) {
	 
     // The parent's tag must be unset or this cache; any other tag object makes this cast throw
     // ClassCastException.
     SparseArray<View> viewCache = (SparseArray<View>) parentView.getTag();
     if (viewCache == null) { 
         viewCache = new SparseArray<View>();
         parentView.setTag(viewCache);
     }
     
     View childView = viewCache.get(id);
     if (childView == null) { 
         childView = parentView.findViewById(id);
         viewCache.put(id, childView);
     }
     return childView;
 }
}
