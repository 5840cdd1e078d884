/*
 * Public fields only; because every field starts as "", a new detail never holds null text.
 */
package com.selsatec.medicalbaby.model;

/**
 * Detail of one medical package or group; all fields start empty.
 */
public class MedicalGroupDetail {
	public String name = "";
	public String id = "";
	public String departmentCode = "";
	public String price = "";
	public String description = "";
	public String careful = "";
	public String cycle = "";
	public String type = "";
}
