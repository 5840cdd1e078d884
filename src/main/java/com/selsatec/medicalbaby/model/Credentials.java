/*
 * Groups a user name, password and token as public fields.
 */
package com.selsatec.medicalbaby.model;

public class Credentials {
	public String user;
	public String password;
	public String token;
}
