package com.selsatec.medicalbaby.model;

/**
 * Strings default to empty and count to 0.
 */
public class Item {
	public String name = "";
	public String unit = "";
	public String value = "";
	public int count = 0;
}
