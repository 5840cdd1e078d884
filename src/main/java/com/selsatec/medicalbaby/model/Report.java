package com.selsatec.medicalbaby.model;

public class Report {
	/**
	 * A new report has type 1 and read set to false.
	 */
	public int type = 1;
	public String title = "";
	public String content = "";
	public String date = "";
	public boolean read = false;
}
