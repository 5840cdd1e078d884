package com.selsatec.medicalbaby.model;

/**
 * One entry of a "v_release_doctor" reply; the reply's values are not kept.
 */
public class ReleaseDoctor {
}
