package com.selsatec.medicalbaby.model;

/**
 * Form values are kept as strings; a new Draft starts reset.
 */
public class Draft {
	public String name;
	public String gender;
	public String birthday;
	public String height;
	public String weight;
	public String doctor;
	public String hospital;
	public boolean complete;
	public String note;
	public String remark;
	
	public String department;
	public String extra;
	
	public Draft() {
		reset();
	}
	
	public void reset() {
		name = "";
		gender = "";
		birthday = "";
		height = "";
		weight = "";
		doctor = "";
		hospital = "";
		// complete is the only field not reset to empty; it defaults to true.
		complete = true;
		department = "";
		extra = "";
		note = "";
		remark = "";
		department = "";
	}
	
	public void copyFrom(Draft draft) {
		name = draft.name;
		gender = draft.gender;
		birthday = draft.birthday;
		height = draft.height;
		weight = draft.weight;
		doctor = draft.doctor;
		hospital = draft.hospital;
		complete = draft.complete;
		department = draft.department;
		extra = draft.extra;
		note = draft.note;
		remark = draft.remark;
	}
	
	public Draft copy() {
		Draft draft = new Draft();
		draft.name = name;
		draft.gender = gender;
		draft.birthday = birthday;
		draft.height = height;
		draft.weight = weight;
		draft.doctor = doctor;
		draft.hospital = hospital;
		draft.complete = complete;
		draft.department = department;
		draft.extra = extra;
		draft.note = note;
		draft.remark = remark;
		return draft;
	}
	
	/**
	 * Valid needs a non-empty birthday and doctor; no other field is checked.
	 */
	public boolean isValid() {
		if (birthday.length() > 0 && doctor.length() > 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public Object clone() {
		return copy();
	}
}
