/*
 * Models one doctor as a CenterItem, keeping profile text such as position, experience and honor
 * beside department data. getCode ties the doctor to a department code rather than to a code of
 * its own.
 */
package com.selsatec.medicalbaby.model;

/**
 * Doctor entry; CenterItem receives 2, the doctor's id and name.
 */
public class Doctor extends CenterItem {
	/**
	 * This is separate from CenterItem's type: it holds the constructor's type argument, and the
	 * getType override below returns it, so callers see this value rather than 2 even through a
	 * CenterItem reference.
	 */
	private int type;
	private String sectionName;
	private String sender;
	private String experience;
	private String image;
	
	private String departmentCode;
	private String introduction;
	private String departmentName;
	private String honor;
	private String position = "";
	private byte[] payload = null;
	private boolean read = true;
	
	/**
	 * departmentCode, departmentName, image, introduction and sectionName come later through
	 * setters.
	 */
	public Doctor(String id, int type, String name, String position, 
			String experience, String honor, byte[] payload) {
		super(2, id, name);
		this.type = type;
		this.experience = experience;
		this.honor = honor;
		this.payload = payload;
		this.position = position;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	
	/**
	 * Returns the value from setDepartmentCode, so it is null until setDepartmentCode runs.
	 */
	@Override
	public String getCode() {
		return departmentCode;
	}
	
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	/**
	 * The constructor always replaces the "" default, so a null passed in comes back as null.
	 */
	public String getPosition() {
		return this.position;
	}
	
	public void setExperience(String experience) {
		this.experience = experience;
	}
	
	public String getDepartmentName() {
		return departmentName;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	/**
	 * This overrides CenterItem.getType, so new Doctor(id, 5, ...) reports 5, not 2.
	 */
	public int getType() {
		return type;
	}
	
	public String getSectionName() {
		return this.sectionName;
	}
	
	public String getIntroduction() {
		return this.introduction;
	}
	
	public String getExperience() {
		return this.experience;
	}
	
	public String getImage() {
		return this.image;
	}
}
