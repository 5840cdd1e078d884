/*
 * The date is set once by the constructor and has no setter, so it can only be read back through
 * getDate.
 */
package com.selsatec.medicalbaby.model;

/**
 * Wraps a release date string exactly as the constructor receives it.
 */
public class ReleaseDate {
	private String date = "";

	public ReleaseDate(String date) {
		this.date = date;
	}
	
	public String getDate() {
		return date;
	}
}
