/*
 * Declares an interface with no methods.
 */
package com.selsatec.medicalbaby.model;

public interface Callback {
}
