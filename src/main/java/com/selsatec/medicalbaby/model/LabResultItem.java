/*
 * Public fields for one measured value with its unit, mark, price and reference limits; a new item
 * has limits of 0 and hasRange off.
 */
package com.selsatec.medicalbaby.model;

/**
 * One test item of a report: numbers default to 0 and strings to empty.
 */
public class LabResultItem {
	public String name = "";
	public String id = "";
	public String code = "";
	public String result = "";
	public String resultMark = "";
	public String unitName = "";
	public double price = 0;
	public double value = 0;
	public double upLimit = 0;
	public double lowLimit = 0;
	public boolean hasRange = false;
}
