/*
 * Callback for report results: one method receives a batch of reports and returns an int, the
 * other receives a single record and returns a boolean.
 */
package com.selsatec.medicalbaby.tools;

import com.selsatec.medicalbaby.model.ReportRecord;

import java.util.ArrayList;

public interface ReportResultListener {
	public int OnGetReports(ArrayList reports);
	
	public boolean OnReportResult(ReportRecord record);
}
