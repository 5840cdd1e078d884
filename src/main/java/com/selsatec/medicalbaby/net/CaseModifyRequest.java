/*
 * Adds only a name to ResultOnlyRequest; the type goes straight to its constructor and all
 * behaviour is inherited.
 */
package com.selsatec.medicalbaby.net;

/**
 * Adds or revises a medical record (type 66, v_user_case_modify). The page answers with plain
 * text, read as ResultOnlyRequest reads it: "true" gives 0, "false" 22, anything else 4.
 */
public class CaseModifyRequest extends ResultOnlyRequest {

	public CaseModifyRequest(int type) {
		super(type);
	}
}
