/*
 * Has no methods; callers fill the public fields directly, and a new message holds no null
 * strings.
 */
package com.selsatec.medicalbaby.model;

/**
 * One message of the user's message list. Strings default to empty and id to 0.
 */
public class UserMessage {
	public String date = "";
	public String content = "";
	public String value = "";
	public int id = 0;
}
