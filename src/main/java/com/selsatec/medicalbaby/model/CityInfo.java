/*
 * The whole city is set in one constructor call, but the fields stay public and can change later.
 */
package com.selsatec.medicalbaby.model;

/**
 * A city: its code and name, with the ids of its province and of the city.
 */
public class CityInfo {
	public String code;
	public String name;
	public int provinceId;
	public int cityId;
	
	/**
	 * The argument order (provinceId, cityId, code, name) differs from the field order.
	 */
	public CityInfo(int provinceId, int cityId, String code, String name) {
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.name = name;
		this.code = code;
	}
}
