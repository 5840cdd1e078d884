/*
 * Pairs a code with a display label in two public fields.
 */
package com.selsatec.medicalbaby.model;

public class Option {
	public String code;
	public String label;
}
