/*
 * Base for per-row view holders; the list adapter sets item before each bind.
 */
package com.selsatec.medicalbaby.adapter;

public class BaseHolder {
	public Object item;
}
