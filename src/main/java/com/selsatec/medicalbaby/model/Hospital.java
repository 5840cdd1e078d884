/*
 * Hospital entry with code, rank, title, address and phone; getCode gives the hospital's own code,
 * unlike Doctor, which gives a department code.
 */
package com.selsatec.medicalbaby.model;

/**
 * Hospital entry; CenterItem receives 1, the id and the name.
 */
public class Hospital extends CenterItem {
	private int rankId;
	/**
	 * The constructor always overwrites these "" defaults, so null arguments are stored as null.
	 */
	private String title = "";
	private String address = "";
	/**
	 * typeId is not a constructor argument, so it reads 0 until setTypeId is called.
	 */
	private int typeId = 0;
	private String code = "";
	private byte[] payload = null;
	private String phone;
	
	public Hospital(String id, String code, int rankId,
			String title, String name, String address, 
			String phone, byte[] payload) {
		super(1, id, name);
		this.title = title;
		this.phone = phone;
		this.rankId = rankId;
		this.address = address;
		this.code = code;
		this.payload = payload;
	}
	
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	
	/**
	 * Returns the code argument.
	 */
	@Override
	public String getCode() {
		return code;
	}
	
	public String getAddress() {
		return this.address;
	}
	
	public int getTypeId() {
		return this.typeId;
	}
}
