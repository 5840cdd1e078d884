/*
 * Sends paged report queries. startQuery stores the filters, resets the page counter and
 * dispatches on queryType to one request builder. Each builder creates a BaseRequest with a fixed
 * numeric code, adds its parameters, advances pageNow and sends it as page_now, attaches a
 * ReportQueryCallback bound to this engine, and calls validateAndEncrypt. tryLoadNextPage repeats
 * the same query with the stored filters until pageNow reaches pageCount. listener, pageNow,
 * pageCount and enabled are package-private, so other classes in this package can read and change
 * them.
 */
package com.selsatec.medicalbaby.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.message.BasicNameValuePair;

import com.selsatec.medicalbaby.net.BaseRequest;

/**
 * 查询检查报告数据
 */
public class ReportQueryEngine {
	
	/**
	 * These constants are matched with ==, not as bit flags. A combined value such as 6, or any
	 * value not listed here, makes dispatchQuery send nothing.
	 */
	public static int TYPE_TODAY = 0;
	public static int TYPE_DATE_RANGE = 1;
	public static int TYPE_PHYSICAL = 2; // 体检报告
	public static int TYPE_INSPECTION = 4;
	public static int TYPE_OTHER = 8;
	
	ReportResultListener listener = null;
	private ExecutorService executor = null;
	
	private boolean finished = false;
	/**
	 * Counts the pages already requested. It starts at 0, and each builder increments it before
	 * sending, so the first request carries page_now=1.
	 */
	int pageNow = 0;
	/**
	 * tryLoadNextPage stops once pageNow reaches this value. At the default of 1, only the first
	 * page is requested unless something in the package raises it.
	 */
	int pageCount = 1;
	
	private int queryType = TYPE_TODAY;
	
	boolean enabled = true;
	
	private String startReportTime = "";
	private String endReportTime = "";
	private String departmentName = "";
	private String idNo = "";
	
	private String age = "";
	private String sex = "";
	
    public ReportQueryEngine(ReportResultListener listener) {
    	this.executor = Executors.newSingleThreadExecutor();    	
    	this.listener = listener;
    }
    
    /**
     * Routes both startQuery and tryLoadNextPage, so a next-page request always reuses the query
     * type from the last startQuery.
     */
    private void dispatchQuery() {
		
		if (queryType == TYPE_TODAY) {
			queryTodayReports();
		}
		else if (queryType == TYPE_DATE_RANGE) {
			queryReportsByDate();
		}
		else if (queryType == TYPE_PHYSICAL) {
			queryPhysicalReports();
		}
		else if (queryType == TYPE_INSPECTION) {
			queryInspectionReports();
		}
		else if (queryType == TYPE_OTHER) {
			queryOtherReports();
		}		
    }
    
    /**
     * Sent only when idNo is not empty. Otherwise nothing is sent, nothing is logged, and pageNow
     * stays unchanged. Both the start and end dates are today, formatted as yyyy-MM-dd.
     */
    final void queryTodayReports() {
    	BaseRequest request = BaseRequest.create(14);
    	
    	if (!idNo.isEmpty()) {
	    	request.addParam(new BasicNameValuePair("id_no", idNo));
			
	    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	    	String date = formatter.format(new Date());
	    	request.addParam(new BasicNameValuePair("star_report_time", date));
	    	request.addParam(new BasicNameValuePair("end_report_time", date));
	    	
	    	pageNow++;
	    	request.addParam(new BasicNameValuePair("page_now", String.valueOf(pageNow)));
	    	request.setListener(new ReportQueryCallback(this));
	    	
			request.validateAndEncrypt();
    	}   	
    }
    
    /**
     * Without an idNo, this writes a line to the log file (whatever the debug flag says) and sends
     * nothing, so pageNow does not advance.
     */
    final void queryReportsByDate() {
    	
    	if (idNo.isEmpty()) {
    		AppLogger.writeToFile("RequestMedicalReport: use is not login");
    	} else {
    	
    	BaseRequest request = BaseRequest.create(15);    
    	
    	request.addParam(new BasicNameValuePair("id_no", idNo));
		request.addParam(new BasicNameValuePair("star_report_time", this.startReportTime));
		request.addParam(new BasicNameValuePair("end_report_time", this.endReportTime));	
		// The date-range query sends v_report_type "1" and the physical query sends "2". Apart
		// from that and the request code, the two send the same fields.
		request.addParam(new BasicNameValuePair("v_report_type", "1"));	
		request.addParam(new BasicNameValuePair("v_department_name", departmentName));	
		
		pageNow++;
		request.addParam(new BasicNameValuePair("page_now", String.valueOf(pageNow)));	
		request.setListener(new ReportQueryCallback(this));
		
		request.validateAndEncrypt();
    	}
    }
   
    /**
     * Has the same idNo guard as queryReportsByDate: without an idNo, it logs to the file and
     * sends nothing.
     */
    final void queryPhysicalReports() {
    	if (idNo.isEmpty()) {
    		AppLogger.writeToFile("RequestPhyReport: use is not login");
    	} else {
    	
    	BaseRequest request = BaseRequest.create(16);    	
    	request.addParam(new BasicNameValuePair("star_report_time", this.startReportTime));
		request.addParam(new BasicNameValuePair("end_report_time", this.endReportTime));	
		request.addParam(new BasicNameValuePair("id_no", idNo));
		request.addParam(new BasicNameValuePair("v_report_type", "2"));	
		request.addParam(new BasicNameValuePair("v_department_name", departmentName));	
		
		pageNow++;
		request.addParam(new BasicNameValuePair("page_now", String.valueOf(pageNow)));	
		request.setListener(new ReportQueryCallback(this));
		request.validateAndEncrypt();
    	}		
    }
   
    /**
     * Has no idNo check, so it is sent even when idNo is empty, with an empty id_no value.
     */
    final void queryInspectionReports() {
    	
    	BaseRequest request = BaseRequest.create(17);  
    	request.addParam(new BasicNameValuePair("id_no", idNo));
		request.addParam(new BasicNameValuePair("star_report_time", this.startReportTime));
		request.addParam(new BasicNameValuePair("end_report_time", this.endReportTime));
		request.addParam(new BasicNameValuePair("v_department_name", departmentName));
    	pageNow++;
		request.addParam(new BasicNameValuePair("page_now", String.valueOf(pageNow)));	
		request.setListener(new ReportQueryCallback(this));
		request.validateAndEncrypt();
    }
    
    /**
     * Sends only the page number; the stored filters are not included in this request.
     */
    final void queryOtherReports() {
    	
    	BaseRequest request = BaseRequest.create(18);  
    	pageNow++;
		request.addParam(new BasicNameValuePair("page_now", String.valueOf(pageNow)));	
		request.setListener(new ReportQueryCallback(this));
		request.validateAndEncrypt();
    }
    
    /**
     * Overwrites every stored filter before dispatching, so later tryLoadNextPage calls repeat
     * this exact search. Resetting pageNow makes each new search start again at page 1.
     */
    public void startQuery(int queryType, int pageCnt, 
   						   String idNo,
   						   String age, String sex, 
   						   String startReportTime,
   						   String endReportTime,
   						   String departmentName) 
    {
    	this.pageNow = 0;
    	this.queryType = queryType;
    	this.startReportTime = startReportTime;
    	this.endReportTime = endReportTime;
    	this.departmentName = departmentName;
    	this.idNo = idNo;
    	
    	this.age = age;
    	this.sex = sex;
    	
    	dispatchQuery();
    }
    
    /**
     * A separate one-off request: it leaves pageNow and the stored filters unchanged, but its
     * response goes to the same kind of callback.
     */
    public void queryPatientInfo(String id, String age, String sex) {
    	BaseRequest request = BaseRequest.create(22);  	
    	request.addParam(new BasicNameValuePair("id", id));	
    	request.addParam(new BasicNameValuePair("age", age));
    	request.addParam(new BasicNameValuePair("sex", sex));
    	request.setListener(new ReportQueryCallback(this));
		request.validateAndEncrypt();
    }
    
   public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isFinished() {
		return finished;
	}
    
	/**
	 * Returns true when no pages remain, in which case nothing is sent; otherwise it sends the
	 * next page and returns false. With pageCount 3 and pageNow 1, it sends page 2 and returns
	 * false; once pageNow is 3, it returns true.
	 */
	public boolean tryLoadNextPage() {
		if (pageNow >= pageCount) {
			return true;
		}
		
        dispatchQuery();
        
        return false;
	}

	public void logEnd() {
		System.out.println("ReportQueryEngine--end!");
	}	
}
