/*
 * A GridView that asks for the full height of its rows instead of scrolling itself; its
 * constructors only pass through to GridView.
 */
package com.selsatec.medicalbaby.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	public MyGridView(Context context, AttributeSet attributeset, int defStyle) {
		super(context, attributeset, defStyle);
	}

	// Measure with the largest possible height so every row is shown inside a scrolling parent
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so MAX_VALUE shifted right by 2 is the
		// largest size that still fits.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
