/*
 * Empty class with no fields or methods; it has no behaviour of its own.
 */
package com.selsatec.medicalbaby.tools;

public class Placeholder {
}
