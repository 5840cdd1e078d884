/*
 * Plain mutable record. The constructor fills the five strings, while available and done start
 * false and are changed directly by whoever holds the item.
 */
package com.selsatec.medicalbaby.adapter;

/**
 * One reservation, schedule or therapy entry of the user; done is set once it is cancelled.
 */
public class AppointmentItem {
	public String title;
	public String hospital;
	public String date;
	public String time;
	public String id;
	public boolean available = false;
	public boolean done = false;

	public AppointmentItem(String title, String hospital, String date, String time, String id) {
		this.title = title;
		this.hospital = hospital;
		this.date = date;
		this.time = time;
		this.id = id;
	}
}
