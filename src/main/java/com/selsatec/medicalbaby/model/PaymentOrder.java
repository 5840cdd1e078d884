/*
 * Has no methods; price is a string like every other field, so callers must parse it for any
 * arithmetic.
 */
package com.selsatec.medicalbaby.model;

/**
 * One order of the payment list, its fields kept as strings, all null until set.
 */
public class PaymentOrder {
	public String id;
	public String departmentName;
	public String title;
	public String price;
	public String content;
}
