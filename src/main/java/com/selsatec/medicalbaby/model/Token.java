package com.selsatec.medicalbaby.model;

/**
 * Wraps a token string exactly as the constructor receives it.
 */
public class Token {
	private String value = "";

	public Token(String token) {
		this.value = token;
	}
	
	public String getValue() {
		return value;
	}
}
