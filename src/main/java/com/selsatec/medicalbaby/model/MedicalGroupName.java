/*
 * Both constructors give the same id and flag; the one-argument form sets the name and assigns
 * again the defaults the fields already hold.
 */
package com.selsatec.medicalbaby.model;

public class MedicalGroupName {
	public String name = "";
	/**
	 * id "-1" and enabled true are the defaults for both constructors.
	 */
	public String id = "-1";
	public boolean enabled = true;
	
	public MedicalGroupName() {}
	
	public MedicalGroupName(String name) {
		this.name = name;
		this.id = "-1";
		this.enabled = true;
	}
}
