package com.selsatec.medicalbaby.model;

/**
 * Two string values; both start null.
 */
public class Pair2 {
	public String first;
	public String second;
}
