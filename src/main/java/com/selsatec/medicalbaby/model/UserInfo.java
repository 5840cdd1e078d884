/*
 * Holds a user's profile in public fields, with reset to clear it, copyFrom to overwrite an
 * existing object, copy or clone to make a new one, and isValid as a minimal completeness check.
 */
package com.selsatec.medicalbaby.model;

/**
 * The logged-in user's account and personal details, kept as strings; a new UserInfo starts
 * reset.
 */
public class UserInfo {
	public String account;
	public String password;
	public String realName;
	public String phone;
	public String address;
	public String idNo;
	public String medicareNo;
	public boolean male;
	public String sosName;
	public String sosPhone;
	
	public String userId;
	public String age;
	
	public UserInfo() {
		reset();
	}
	
	public void reset() {
		account = "";
		password = "";
		realName = "";
		phone = "";
		address = "";
		idNo = "";
		medicareNo = "";
		// male is the only field not reset to empty; it defaults to true.
		male = true;
		userId = "";
		age = "";
		sosName = "";
		sosPhone = "";
	}
	
	/**
	 * Every field, male included, takes the source's value; the String references are shared, but
	 * String is immutable, so neither object can change the other's text. A null userInfo throws
	 * NullPointerException.
	 */
	public void copyFrom(UserInfo userInfo) {
		account = userInfo.account;
		password = userInfo.password;
		realName = userInfo.realName;
		phone = userInfo.phone;
		address = userInfo.address;
		idNo = userInfo.idNo;
		medicareNo = userInfo.medicareNo;
		male = userInfo.male;
		userId = userInfo.userId;
		age = userInfo.age;
		sosName = userInfo.sosName;
		sosPhone = userInfo.sosPhone;
	}
	
	public UserInfo copy() {
		// The constructor runs reset first, and every field is then overwritten, so none of its
		// defaults survive in the copy.
		UserInfo userInfo = new UserInfo();
		userInfo.account = account;
		userInfo.password = password;
		userInfo.realName = realName;
		userInfo.phone = phone;
		userInfo.address = address;
		userInfo.idNo = idNo;
		userInfo.medicareNo = medicareNo;
		userInfo.male = male;
		userInfo.userId = userId;
		userInfo.age = age;
		userInfo.sosName = sosName;
		userInfo.sosPhone = sosPhone;
		return userInfo;
	}
	
	/**
	 * Valid needs a non-empty real name and id number; no other field is checked.
	 */
	public boolean isValid() {
		// A null realName or idNo throws NullPointerException here, and values made only of spaces
		// pass the check.
		if (realName.length() > 0 && idNo.length() > 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public Object clone() {
		// This returns copy() without calling super.clone, so no Cloneable check applies and no
		// CloneNotSupportedException is declared.
		return copy();
	}
}
