package com.selsatec.medicalbaby.model;

/**
 * Labelled text placed at integer coordinates x and y.
 */
public class Point {
	public String label;
	public String text;
	public int x;
	public int y;
	
	public Point(int x, int y, String label, String text) {
		this.x = x;
		this.y = y;
		this.text = text;
		this.label = label;
	}
}
