package com.selsatec.medicalbaby.model;

/**
 * Plain holder of contact fields; every field starts null.
 */
public class Contact {
	public String name;
	public String phone;
	public String email;
	public String address;
}
