package com.selsatec.medicalbaby.net;

import java.util.Comparator;

import com.selsatec.medicalbaby.model.ScheduleSlot;

/**
 * Orders slots by their time-range text, ignoring case. For example "09:00-10:00" sorts before
 * "14:00-15:00".
 */
class ScheduleTimeComparator implements Comparator {
	final DoctorScheduleCallback	owner;

	ScheduleTimeComparator( DoctorScheduleCallback callback ) {
		owner = callback;
	}

	public int compareByTimeRange( ScheduleSlot sche1, ScheduleSlot sche2 ) {
		int ret = sche1.getTime().compareToIgnoreCase( sche2.getTime() );
		if ( ret >= 0 ) {
			return 1;
		}

		return -1;
	}

	@Override
	public int compare( Object arg0, Object arg1 ) {
		return compareByTimeRange( (ScheduleSlot) arg0, (ScheduleSlot) arg1 );
	}

}
