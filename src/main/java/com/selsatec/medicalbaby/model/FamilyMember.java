/*
 * Has no methods and only public fields, so a new instance holds no null strings, and male starts
 * false.
 */
package com.selsatec.medicalbaby.model;

/**
 * A family member or person a reservation can be made for; male is true for sex 1.
 */
public class FamilyMember {
	public String id = "";
	public String idNo = "";
	public String medicareNo = "";
	public String realName = "";
	public String nickName = "";
	public String name = "";
	public String phone = "";
	public String age = "";
	public String userId = "";
	public String familyId = "";
	public boolean male = false;
}
