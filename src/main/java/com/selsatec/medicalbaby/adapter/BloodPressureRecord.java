/*
 * Plain data for one blood-pressure row: a date and two readings, all kept as strings.
 */
package com.selsatec.medicalbaby.adapter;

public class BloodPressureRecord {

	public String date;
	public String pressHigh;
	public String pressLow;
}
