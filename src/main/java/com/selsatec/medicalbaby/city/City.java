/*
 * Plain holder for a city's display name and the one-letter section key it is grouped and sorted
 * by.
 */
package com.selsatec.medicalbaby.city;

public class City {

	private String name;

	private String letter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
