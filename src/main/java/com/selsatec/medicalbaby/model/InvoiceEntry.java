/*
 * Has no methods; callers read and write both fields directly.
 */
package com.selsatec.medicalbaby.model;

/**
 * One invoice row: two string values, both starting null.
 */
public class InvoiceEntry {
	public String first;
	public String second;
}
