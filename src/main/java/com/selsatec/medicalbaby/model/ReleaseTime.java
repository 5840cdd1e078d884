/*
 * The constructor fixes the id, the time and the expert flag, and there are no setters; only id
 * and time have getters.
 */
package com.selsatec.medicalbaby.model;

/**
 * One release time of a department: its id, the "start-end" time and whether it is for experts.
 */
public class ReleaseTime {
	private String id;
	private String time;
	private boolean expert;

	public ReleaseTime(String id, String time, boolean expert) {
		this.id = id;
		this.time = time;
		this.expert = expert;
	}

	public String getId() {
		return id;
	}

	public String getTime() {
		return time;
	}
}
