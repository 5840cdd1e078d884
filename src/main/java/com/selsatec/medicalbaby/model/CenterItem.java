/*
 * The constructor fixes type, key and name, and only getters expose them, so each subclass sets
 * its type through the super call.
 */
package com.selsatec.medicalbaby.model;

/**
 * Base of the entries shown in the search and shortcut lists: type 1 is a hospital (Hospital),
 * 2 a doctor (Doctor), 4 a department (Department). The key is the entry's id; each subclass
 * returns its code from getCode.
 */
public abstract class CenterItem {
	private int type;
	private String key;
	private String name;

	public CenterItem(int type, String key, String name) {
		this.type = type;
		this.key = key;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	/**
	 * Subclasses decide what the code means: Hospital returns its own code, while Doctor returns a
	 * department code.
	 */
	public abstract String getCode();
}
