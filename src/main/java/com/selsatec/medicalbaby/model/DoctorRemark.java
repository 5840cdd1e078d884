/*
 * Fields are public and set directly, and userName and text start null.
 */
package com.selsatec.medicalbaby.model;

/**
 * A remark on a doctor: the user's name and the remark text, with a selection flag that starts
 * false.
 */
public class DoctorRemark {
	public String userName;
	public String text;
	public boolean selected;
}
