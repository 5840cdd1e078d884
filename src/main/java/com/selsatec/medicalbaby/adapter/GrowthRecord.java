/*
 * Plain data for one growth row: date, height, weight and remark, all strings.
 */
package com.selsatec.medicalbaby.adapter;

public class GrowthRecord {

	public String date;
	public String height;
	public String weight;
	public String explain;
}
