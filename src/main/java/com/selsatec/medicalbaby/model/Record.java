package com.selsatec.medicalbaby.model;

public class Record {
	public int id;
	public String title;
	public String key;
	public String secondaryKey;
	public String value;

	/**
	 * True only when key and secondaryKey both match exactly, case included.
	 */
	boolean matches(String key1, String secondaryKey) {
		return (key1.compareTo(key) == 0) &&
				(secondaryKey.compareTo(this.secondaryKey) == 0);
	}
}
