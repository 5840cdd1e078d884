/*
 * Caches the name, result and reference text views and the indicator image of one test result row,
 * along with the TestResultAdapter that created it.
 */
package com.selsatec.medicalbaby.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final public class TestResultHolder extends BaseHolder {
	final TestResultAdapter owner;
	
    public TextView nameText;
    public TextView resultText;
    public TextView referenceText;
    public ImageView indicator;
	
	public TestResultHolder(TestResultAdapter owner, TextView nameText, TextView resultText, TextView referenceText, ImageView indicator) {
		super();
		this.owner = owner;
		this.nameText = nameText;
		this.resultText = resultText;
		this.referenceText = referenceText;
		this.indicator = indicator;
	}
	
}
