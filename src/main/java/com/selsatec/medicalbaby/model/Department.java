/*
 * Models a department as a CenterItem built from 4, an empty string and the name, adding its own
 * id, code and leaf flag.
 */
package com.selsatec.medicalbaby.model;

public class Department extends CenterItem {
	private String id;
	private String code;
	private boolean leaf;

	public Department(String id, String name, String code, boolean leaf) {
		super(4, "", name);
		this.leaf = leaf;
		this.code = code;
		this.id = id;
	}
	
	@Override
	public String getCode() {
		return code;
	}
	
	public String getId() {
		return id;
	}
}
