/*
 * The constructor sets id, code and name in one call, and the public fields can still be changed
 * later.
 */
package com.selsatec.medicalbaby.model;

/**
 * A province: its id, area code and name.
 */
public class Province {
	public int id;
	public String code;
	public String name;

	public Province(int id, String code, String name) {
		this.id = id;
		this.code = code;
		this.name = name;
	}
}
