package com.selsatec.medicalbaby.model;

import java.util.ArrayList;

public class Record2 {
	/**
	 * items is a raw list and stays null until it is assigned.
	 */
	public ArrayList items = null;
	public String id;
	public String name;
	public String note;
	public String date;
	public String title; 
}
