package com.selsatec.medicalbaby.tools;

import com.selsatec.medicalbaby.model.Record2;

import java.util.ArrayList;

public interface ReportResultListener {
	public int OnGetReports(ArrayList reports);
	
	public boolean OnReportResult(Record2 record);
}
