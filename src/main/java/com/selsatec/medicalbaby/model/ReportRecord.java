/*
 * One lab report: its header strings plus the list of LabResultItem rows, all public fields that
 * callers read and assign directly.
 */
package com.selsatec.medicalbaby.model;

import java.util.ArrayList;

public class ReportRecord {
	/**
	 * items holds the report's test items and stays null until it is assigned.
	 */
	public ArrayList<LabResultItem> items = null;
	public String reportName;
	public String id;
	public String note;
	public String departmentName;
	public String title; 
}
