package com.selsatec.medicalbaby.model;

public class Setting {
	public String value = "";
	/**
	 * version "-1" and enabled true are the defaults for both constructors.
	 */
	public String version = "-1";
	public boolean enabled = true;
	
	public Setting() {}
	
	public Setting(String value) {
		this.value = value;
		this.version = "-1";
		this.enabled = true;
	}
}
