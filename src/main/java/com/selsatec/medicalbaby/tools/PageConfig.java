/*
 * Holds one page size for the whole app in a mutable static field, set to six unless code
 * reassigns it.
 */
package com.selsatec.medicalbaby.tools;

public class PageConfig {
	public static int PAGE_SIZE = 6;
}
