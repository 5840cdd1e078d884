package com.selsatec.medicalbaby.model;

/**
 * All fields default to empty strings, not null.
 */
public class Profile {
	public String name = "";
	public String avatar = "";
	public String bio = "";
	public String email = "";
}
