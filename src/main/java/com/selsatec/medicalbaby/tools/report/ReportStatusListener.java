/*
 * Receives, for each loader, its type and a status number from 1 to 5.
 */
package com.selsatec.medicalbaby.tools.report;

public interface ReportStatusListener {
	
	void TrendDataStatus(int type, int status);

}
