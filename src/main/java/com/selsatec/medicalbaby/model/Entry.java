package com.selsatec.medicalbaby.model;

/**
 * A name and a value with a selection flag that starts false.
 */
public class Entry {
	public String name;
	public String value;
	public boolean selected;
}
