package com.selsatec.medicalbaby.model;

/**
 * Reminder fields kept as strings, all null until set.
 */
public class Reminder {
	public String title;
	public String date;
	public String time;
	public String repeat;
	public String note;
}
