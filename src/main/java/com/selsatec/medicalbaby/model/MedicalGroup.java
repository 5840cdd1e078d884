/*
 * Has no methods; price is kept as text, so any arithmetic on it needs parsing by the caller.
 */
package com.selsatec.medicalbaby.model;

/**
 * An exam package or medical group: its name, id, price and department, as strings all starting
 * null.
 */
public class MedicalGroup {
	public String name;
	public String id;
	public String price;
	public String departmentName;
	public String departmentCode;
}
