package com.selsatec.medicalbaby.model;

import java.util.ArrayList;

public class Record2 {
	/**
	 * items holds the report's test items and stays null until it is assigned.
	 */
	public ArrayList<LabResultItem> items = null;
	public String id;
	public String name;
	public String note;
	public String date;
	public String title; 
}
