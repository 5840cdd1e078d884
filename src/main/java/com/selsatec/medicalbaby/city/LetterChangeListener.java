/*
 * Single-method callback that receives a letter string.
 */
package com.selsatec.medicalbaby.city;

public interface LetterChangeListener {
	
	void onLetterChanged(String letter);
}
