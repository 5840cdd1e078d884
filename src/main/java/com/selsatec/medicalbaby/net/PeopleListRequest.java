/*
 * Adds nothing of its own: validation, sending and reply parsing are all inherited from
 * PushMessageRequest, with the type passed straight through.
 */
package com.selsatec.medicalbaby.net;

/**
 * Lists the persons an account may book for (type 63, v_reservation_people_list). The reply is
 * the member list PushMessageRequest's callback reads, handed on as setData(63, List of
 * FamilyMember).
 */
public class PeopleListRequest extends PushMessageRequest {

	public PeopleListRequest(int type) {
		super(type);
	}
}
