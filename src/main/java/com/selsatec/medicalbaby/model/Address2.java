package com.selsatec.medicalbaby.model;

/**
 * Postal address parts as strings, all starting null.
 */
public class Address2 {
	public String province;
	public String city;
	public String town;
	public String street;
	public String zip;
}
