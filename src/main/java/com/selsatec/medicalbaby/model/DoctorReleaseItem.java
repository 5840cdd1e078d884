/*
 * Holds one bookable slot as public strings copied straight from the constructor; date, time and
 * available are not parsed.
 */
package com.selsatec.medicalbaby.model;

/**
 * One release (duty slot) of a doctor; available holds the number of places, "0" for no limit.
 */
public class DoctorReleaseItem {
	public String department;
	public String releaseTimeId;
	public String date;
	public String time;
	public String doctorId;
	public String available;
	/**
	 * reserved is the only field the constructor does not set.
	 */
	public boolean reserved = false;

	public DoctorReleaseItem(String department, String releaseTimeId, String date,
			String time, String doctorId, String available) {
		this.department = department;
		this.releaseTimeId = releaseTimeId;
		this.date = date;
		this.time = time;
		this.doctorId = doctorId;
		this.available = available;
	}
}
