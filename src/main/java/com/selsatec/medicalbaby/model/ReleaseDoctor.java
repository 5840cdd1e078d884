/*
 * Has no methods; both public fields start null and are assigned directly.
 */
package com.selsatec.medicalbaby.model;

/**
 * One entry of a "v_release_doctor" reply: the release's name and id.
 */
public class ReleaseDoctor {
	public String name;
	public String id;
}
