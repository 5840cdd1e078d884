/*
 * Orders ScheduleSlot objects for DoctorScheduleCallback by their "start-end" time text, compared
 * ignoring case.
 */
package com.selsatec.medicalbaby.net;

import java.util.Comparator;

import com.selsatec.medicalbaby.model.ScheduleSlot;

class ScheduleTimeComparator implements Comparator {
	final DoctorScheduleCallback	owner;

	ScheduleTimeComparator( DoctorScheduleCallback callback ) {
		owner = callback;
	}

	public int compareByTimeRange( ScheduleSlot first, ScheduleSlot second ) {
		int ret = first.getTime().compareToIgnoreCase( second.getTime() );
		// Returns -1 only when the first text sorts lower, as "08:30-09:00" does against
		// "10:00-10:30", and returns 1 otherwise.
		if ( ret >= 0 ) {
			return 1;
		}

		return -1;
	}

	@Override
	public int compare( Object first, Object second ) {
		return compareByTimeRange( (ScheduleSlot) first, (ScheduleSlot) second );
	}

}
