/*
 * Caches a row's category text view along with the adapter that created it, so binding skips view
 * lookups.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.TextView;

final public class CategoryHolder extends BaseHolder {
	final CategoryAdapter owner;
	
    public TextView categoryText;
	
	public CategoryHolder(CategoryAdapter owner, TextView categoryText) {
		super();
		this.owner = owner;
		this.categoryText = categoryText;
	}
	
}
