/*
 * Has no methods; start and end are kept as separate fields, unlike the single "start-end" string
 * of ReleaseTime.
 */
package com.selsatec.medicalbaby.model;

/**
 * A release time slot: its date, start and end time and id. All fields default to empty strings,
 * not null.
 */
public class TimeSlot {
	public String date = "";
	public String startTime = "";
	public String endTime = "";
	public String id = "";
}
