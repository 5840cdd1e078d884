/*
 * Holds the cookie string passed to the constructor in a private field.
 */
package com.selsatec.medicalbaby.model;

public class Cookie {
	private String value;
	
	public Cookie(String cookies) {
		this.value = cookies;
	}
}
