/*
 * An expert schedule entry whose values the constructor sets for good; the getters only read them
 * back.
 */
package com.selsatec.medicalbaby.model;

/**
 * One expert schedule entry; time is the "start-end" range.
 */
public class ScheduleSlot {
	private String doctorName;
	private String doctorId;
	private String time;
	private String releaseTimeId;
	private String date;

	/**
	 * All five arguments are strings, so swapping two of them, such as doctorName and doctorId,
	 * still compiles and silently stores the wrong values.
	 */
	public ScheduleSlot(String doctorName, String doctorId, String time,
			String releaseTimeId, String date) {
		this.doctorName = doctorName;
		this.doctorId = doctorId;
		this.time = time;
		this.releaseTimeId = releaseTimeId;
		this.date = date;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getTime() {
		return time;
	}

	public String getReleaseTimeId() {
		return releaseTimeId;
	}

	public String getDate() {
		return date;
	}
}
