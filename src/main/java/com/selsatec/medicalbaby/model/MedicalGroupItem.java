/*
 * One selectable entry of a medical group, whose public name, content and id fields start empty.
 */
package com.selsatec.medicalbaby.model;

public class MedicalGroupItem {
	/**
	 * A new item has type 1 and selected set to false.
	 */
	public int type = 1;
	public String name = "";
	public String content = "";
	public String id = "";
	public boolean selected = false;
}
