package com.selsatec.medicalbaby.city;

import java.util.Comparator;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CityComparator implements Comparator {
	
	// "@" sorts first, "#" sorts last, otherwise by letter
	public int compareCities(City first, City second) {
		// Equal letters compare equal; otherwise a first "@" or a second "#" gives -1.
		if (first.getLetter().equals(second.getLetter())) {
			return 0;
		} else if (first.getLetter().equals("@")
				|| second.getLetter().equals("#")) {
			return -1;
		} else if (first.getLetter().equals("#")
				|| second.getLetter().equals("@")) {
			return 1;
		} else {
			return first.getLetter().compareTo(second.getLetter());
		}
	}

	@Override
	public int compare(Object object1, Object object2) {
		// Both elements must be City, or the cast throws ClassCastException.
		return compareCities((City) object1, (City) object2);
	}
}
