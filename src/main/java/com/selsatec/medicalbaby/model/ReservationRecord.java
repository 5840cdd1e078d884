/*
 * One reservation's hospital and department, identified by code for matching.
 */
package com.selsatec.medicalbaby.model;

public class ReservationRecord {
	public int type;
	public String hospitalName;
	public String hospitalCode;
	public String departmentCode;
	public String departmentName;

	/**
	 * True only when hospitalCode and departmentCode both match exactly, case included.
	 */
	boolean matches(String hospitalCode, String departmentCode) {
		// compareTo throws NullPointerException when either argument or either stored code is
		// null; matches is package-private.
		return (hospitalCode.compareTo(this.hospitalCode) == 0) &&
				(departmentCode.compareTo(this.departmentCode) == 0);
	}
}
