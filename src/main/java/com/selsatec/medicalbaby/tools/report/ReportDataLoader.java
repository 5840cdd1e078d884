/*
 * Fetches report data through network requests for one report type and turns the replies into
 * lists that the trend screens read. A caller picks the type in the constructor, sets the static
 * identity and a date range, then calls loadReports for the group list, loadDetail for the detail
 * names and reloadRecords for the values. Each of these sends a BaseRequest whose reply comes back
 * later through setResult for failures and setData for data. setData fills typeNames, detailNames
 * or reports by request code and reports progress to the ReportStatusListener as a status number
 * from 1 to 5. The name copies and the reply branches for codes 41, 42, 43 and 74 hold one shared
 * lock object.
 */
package com.selsatec.medicalbaby.tools.report;

import android.graphics.Color;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.R;
import com.selsatec.medicalbaby.adapter.BloodPressureRecord;
import com.selsatec.medicalbaby.adapter.GrowthRecord;
import com.selsatec.medicalbaby.model.LabResultItem;
import com.selsatec.medicalbaby.model.ReportRecord;
import com.selsatec.medicalbaby.model.MedicalGroupName;
import com.selsatec.medicalbaby.net.BaseRequest;
import com.selsatec.medicalbaby.net.ResultListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ReportDataLoader implements ResultListener {
	
	public static int defaultReportType=1;
	public static int [] chartColors = {Color.parseColor("#26b895")};
	private ReportStatusListener listener = null;
	private String startTime = "";
	private String endTime = "";
	/**
	 * Group entries of the current type, MedicalGroupName objects set by the reply to request 42;
	 * for loader type 1 a self-test entry comes first.
	 */
	private ArrayList typeNames = new ArrayList();
	/**
	 * Names that label report values by position; set by the reply to request 43, or set to the
	 * two pressure names by the reply to 74.
	 */
	private ArrayList detailNames = new ArrayList();
	/**
	 * Static, so the identity set once through setIdentity is shared by every loader instance and
	 * read whenever a request is built.
	 */
	private static String idNo;
	private static String userId;
	/**
	 * Records read by the getters; each ReportRecord holds a title and a list of LabResultItem
	 * values in detail-name order.
	 */
	public ArrayList<ReportRecord> reports = new ArrayList<ReportRecord>();
	private Object lock = null;
	/**
	 * Chooses which requests the load methods send: 0 sends the user-id requests, 1 sends report
	 * requests with v_report_type 2, and 2 sends them with v_report_type 1; it is also passed back
	 * as the first argument of every status callback.
	 */
	private int reportType = 0; // 用户记录类型

	public ReportDataLoader(int type, ReportStatusListener listener) {
		this.listener = listener;
		lock = new Object();
		reportType = type;
	}

	/** 设定登陆ID用于获取报告数据；*/
	public static void setIdentity(String idNumber, String id) {
		idNo = idNumber;
		userId = id;
	}
	
	/** 获得当前reports数组的指定项的值；*/
	public double getRecordValue(int recordIndex, int itemIndex) {
		// Neither index is checked, so an index past either list throws IndexOutOfBoundsException,
		// unlike getRecordDate.
		return reports.get(recordIndex).items.get(itemIndex).value;
	}
	
	/** 加载个人指标记录*/
	private boolean loadUserRecords() {
		BaseRequest requestInfo = BaseRequest.create(41);
		requestInfo.addParam(new BasicNameValuePair("v_user_id", userId));
		requestInfo.setListener(this);
		// A nonzero status is reported as status 1 and gives false; true only means the request
		// was accepted, and the data arrives later in setData.
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	
	/** 加载个人的历史数据*/
	private boolean loadUserHistory(String data) {
		// An empty string returns false with no status callback; otherwise data is not sent, only
		// the user id is.
		if (data.length() == 0) return false;
		BaseRequest requestInfo = BaseRequest.create(74);
		requestInfo.addParam(new BasicNameValuePair("v_user_id", userId));
		requestInfo.setListener(this);
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	
	/** 根据日期查询报告列表(类型2) */
	private boolean fetchTypeTwoReports() {
		BaseRequest requestInfo = BaseRequest.create(42);
		// startTime and endTime come from setDateRange and are sent as set, so they stay empty
		// strings if it was never called.
		requestInfo.addParam(new BasicNameValuePair("id_no", idNo));
		requestInfo.addParam(new BasicNameValuePair("v_report_type", "2"));
		requestInfo.addParam(new BasicNameValuePair("star_report_time", startTime));
		requestInfo.addParam(new BasicNameValuePair("end_report_time", endTime));
		requestInfo.setListener(this); 
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	

	/** 加载一次报告的详细信息(类型2) */
	private boolean fetchTypeTwoDetail(String data) {
		if (data.length() == 0) return false;
		BaseRequest requestInfo = BaseRequest.create(43);
		// The reply under code 43 replaces detailNames with the names of this report.
		requestInfo.addParam(new BasicNameValuePair("id", data));
		requestInfo.addParam(new BasicNameValuePair("v_report_type", "2"));
		requestInfo.addParam(new BasicNameValuePair("star_report_time", startTime));
		requestInfo.addParam(new BasicNameValuePair("end_report_time", endTime));
		requestInfo.setListener(this);
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	
	/** 根据日期查询报告列表(类型1) */
	private boolean fetchTypeOneReports() {
		// Same request as fetchTypeTwoReports but with v_report_type 1; loader type 2 sends it.
		BaseRequest requestInfo = BaseRequest.create(42);
		requestInfo.addParam(new BasicNameValuePair("id_no", idNo));
		requestInfo.addParam(new BasicNameValuePair("v_report_type", "1"));
		requestInfo.addParam(new BasicNameValuePair("star_report_time", startTime));
		requestInfo.addParam(new BasicNameValuePair("end_report_time", endTime));
		requestInfo.setListener(this);
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	
	/** 加载一次报告的详细信息(类型1) */
	private boolean fetchTypeOneDetail(String data) {
		if (data.length() == 0) return false;
		BaseRequest requestInfo = BaseRequest.create(43);
		requestInfo.addParam(new BasicNameValuePair("id", data));
		requestInfo.addParam(new BasicNameValuePair("v_report_type", "1"));
		requestInfo.addParam(new BasicNameValuePair("star_report_time", startTime));
		requestInfo.addParam(new BasicNameValuePair("end_report_time", endTime));
		requestInfo.setListener(this);
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	
	/** 更新个人的各项数据*/
	private boolean refreshUserHistory() {
		// Uses the same request code 74 as loadUserHistory; setData tells the replies apart only
		// by whether detailNames was already filled.
		BaseRequest requestInfo = BaseRequest.create(74);
		requestInfo.addParam(new BasicNameValuePair("v_user_id", userId));
		requestInfo.setListener(this);
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	
	/** 按日期范围获取报告的指标数据项目(类型2)*/
	private boolean fetchUserReportsTypeTwo(String data) {
		// The reply under code 44 replaces reports itself and is labeled with detailNames by
		// position.
		BaseRequest requestInfo = BaseRequest.create(44);
		requestInfo.addParam(new BasicNameValuePair("id", data));
		requestInfo.addParam(new BasicNameValuePair("v_user_id", userId));
		requestInfo.addParam(new BasicNameValuePair("v_report_type", "2"));
		requestInfo.addParam(new BasicNameValuePair("star_report_time", startTime));
		requestInfo.addParam(new BasicNameValuePair("end_report_time", endTime));
		requestInfo.setListener(this);
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	
	/** 按日期范围获取报告的指标数据项目(类型1); */
	private boolean fetchUserReportsTypeOne(String data) {
		// Same as fetchUserReportsTypeTwo but with v_report_type 1, sent by loader type 2.
		BaseRequest requestInfo = BaseRequest.create(44);
		requestInfo.addParam(new BasicNameValuePair("id", data));
		requestInfo.addParam(new BasicNameValuePair("v_user_id", userId));
		requestInfo.addParam(new BasicNameValuePair("v_report_type", "1"));
		requestInfo.addParam(new BasicNameValuePair("star_report_time", startTime));
		requestInfo.addParam(new BasicNameValuePair("end_report_time", endTime));
		requestInfo.setListener(this);
		int status = requestInfo.validateAndEncrypt();
		if (status != 0) {
			if (listener != null) {
				listener.TrendDataStatus(reportType, 1);
			}
			return false;
		}
		return true;
	}
	
	/**清空原有的数据reports，并且重新获取新的数据*/
	public boolean reloadRecords(String ref) {
		boolean result = false;
		// reports is emptied before sending, so readers see no records until the reply arrives,
		// and it stays empty if the request fails.
		reports.clear();
		// Type 0 ignores ref; types 1 and 2 send it as the id of the request.
		switch (reportType) {
		case 0: //个人信息
			result = refreshUserHistory();
			break;
		case 1:
			result = fetchUserReportsTypeTwo(ref);
			break;
		case 2:
			result = fetchUserReportsTypeOne(ref);
			break;
		default:
			break;
		}
		return result;
	}
	

	/** 获得指定统计数据项的最大取值范围；*/
	public double getMaxValue(int itemIndex) {
		int count = reports.size();
		// Starts below any expected reading, so with no records it returns -1000001.0. An upper
		// limit counts only where hasRange is set: values 80 and 95 with upLimit 120 give 120, or
		// 95 when hasRange is false.
		double max = -1.000001E06;
		double val;
		
		for (int i = 0; i < count; i++) {
			val = reports.get(i).items.get(itemIndex).value;
			if (val > max) {
				max = val;
			}
			val =  reports.get(i).items.get(itemIndex).upLimit;
			if (val > max && reports.get(i).items.get(itemIndex).hasRange) {
				max = val;
			}
		}
		return max;
	}
	
	/** 获得指定统计数据项的最小取值范围；*/
	public double getMinValue(int itemIndex) {
		int count = reports.size();
		// Mirrors getMaxValue: with no records it returns 1000001.0, and values 80 and 95 with
		// lowLimit 60 and hasRange set give 60.
		double min = 1.000001E06;
		double val;
		
		for (int i = 0; i < count; i++) {
			val = reports.get(i).items.get(itemIndex).value;
			if (val < min) {
				min = val;
			}
			val =  reports.get(i).items.get(itemIndex).lowLimit;
			if (val < min && reports.get(i).items.get(itemIndex).hasRange) {
				min = val;
			}
		}
		
		return min;
	}

	/** 获取当前报告记录的数量 */
	public int getRecordCount() {
		return reports.size();
	}

	/** 获取某一份获取的记录的标签 */
	public String getRecordDate(int index) {
		// An index past the end gives an empty label instead of throwing.
		if (reports.size() <= index) {
			return "";
		}
		return reports.get(index).title;
	}
	
	public String getItemCode(int position) {
		String code = "";
		synchronized (lock) {
			// Returns the MedicalGroupName's id field, which the fragments use as the item code. A
			// position past the end gives "".
			if (position < typeNames.size()) {
				code = ((MedicalGroupName) typeNames.get(position)).id;
			}
		}
		return code;
	}
	
	public String getFirstLabel(int index) {
		// Labels come only from the first record; an empty list or a first record without items
		// gives "".
		if (reports.size() == 0 || reports.get(0).items.size() == 0) return "";
		return reports.get(0).items.get(index).name;
	}
	
	// 开始到结束的时间
	public void setDateRange(String start, String end) {
		// The reply to 74 compares each date with these two values as plain strings after turning
		// '/' into '-', so the order only holds when both sides use the same fixed-width format.
		startTime = start;
		endTime = end;
	}
	
	/**加载reports数据并且显示*/
	public boolean loadReports() {
		boolean result = false;
		// The result of loadUserRecords is dropped for type 0, so this returns false even when
		// that request went out; only types 1 and 2 return their request status.
		switch (reportType) {
		case 0: //个人信息
			loadUserRecords(); // 此类型固定返回false
			break;
		case 1:
			result = fetchTypeTwoReports();
			break;
		case 2:
			result = fetchTypeOneReports();
			break;
		default:
			break;
		}
		return result;
	}

	public boolean loadDetail(String data) {
		// An empty data string returns false for every type without sending; types 1 and 2 send it
		// as the report id.
		boolean result = false;
		switch (reportType) {
		case 0: //个人信息
			result = loadUserHistory(data);
			break;
		case 1:
			result = fetchTypeTwoDetail(data);
			break;
		case 2:
			result = fetchTypeOneDetail(data);
			break;
		default:
			break;
		}
		return result;
	}

	// 复制TypeNames内容到指定的ArrayList中去
	public boolean copyItemNames(ArrayList target) {
		// Copies the value field, while getItemCode returns version for the same position, so the
		// two lines up by index.
		synchronized (lock) {
			// Appends each group's name without clearing target first, so callers clear it
			// themselves; true is returned in every case.
			for (int i = 0; i < typeNames.size(); i++) {
				MedicalGroupName groupName = (MedicalGroupName) typeNames.get(i);
				target.add(groupName.name);
			}
		}
		return true;
	}

	// 复制DetailNames内容到指定的ArrayList中去
	public boolean copyDetailNames(ArrayList target) {
		// Appends without clearing, like copyItemNames, and returns true in every case.
		synchronized (lock) {
			for (int i = 0; i < detailNames.size(); i++) {
				MedicalGroupName groupName = (MedicalGroupName) detailNames.get(i);
				target.add(groupName.name);
			}
		}
		return true;
	}
	@Override
	public void setResult(int requestCode, int resultCode, String desc) {
		// Only turns failures into statuses; success is left to setData. For codes 42, 43 and 44,
		// result 13 gives status 5 and any other nonzero result status 1; for 41, results 4 and 9
		// give statuses 1 and 5; code 74 gets no status here.
		switch (requestCode) { 
			case 44:
			case 42:
			case 43:
				if (resultCode == 13) {
					if (listener != null) {
						listener.TrendDataStatus(reportType, 5);
					}
					return;
				}
				if (resultCode != 0) {
					if (listener != null) {
						listener.TrendDataStatus(reportType, 1);
					}
					return;
				}
				break;
			case 41:
				if (resultCode == 4) {
					if (listener != null) {
						listener.TrendDataStatus(reportType, 1);
					}
					return;
				} else if (resultCode == 9) {
					if (listener != null) {
						listener.TrendDataStatus(reportType, 5);
					}
					return;
				}
				break;
		} 
	}

	@Override
	public void setData(int requestCode, Object data) {
		// Each branch replaces the list it owns and then sends a status: 2 for group names, 3 for
		// detail names, 4 for records, 5 for a reload with no readings.
		switch (requestCode) {
		// The reply must be a list of MedicalGroupName.
		case 42: // 首先更新 typenames
			synchronized (lock) {
				ArrayList types = (ArrayList) data;
				typeNames.clear();
				// With this extra entry at index 0, the positions of loader type 1 are one ahead
				// of the reply list.
				if (reportType == 1) {
					typeNames.add(new MedicalGroupName(AppCore.getContext().getString(R.string.self_test)));
				}
				typeNames.addAll(types);
				if (listener != null) {
					listener.TrendDataStatus(reportType, 2);
				}
			}
			break;
		case 43: // 更新 detail names
			synchronized (lock) {
				detailNames.clear();
				ArrayList items = (ArrayList) data;
				// The position of each name here is the item index that the reply to 44 labels
				// later.
				detailNames.addAll(items);
				if (listener != null) {
					listener.TrendDataStatus(reportType, 3);
				}
			}
			break;
		case 41://获取身高、体重和血压的数据
			synchronized (lock) {
				// Growth and blood-pressure entries all go into one ReportRecord, so reports holds
				// exactly one record afterwards.
				reports.clear();
				ReportRecord record = new ReportRecord();
				// The same reply list is read twice: as GrowthRecord entries here, and as raw
				// entries filtered for BloodPressureRecord below.
				ArrayList<GrowthRecord> items = (ArrayList<GrowthRecord>) data;
				ArrayList entries = (ArrayList) data;
				record.items = new ArrayList<LabResultItem>();
				// 第一个是身高,体重
				for (int i=0; i<items.size(); i++) {
					// The title is overwritten for each entry, so the record keeps the date of the
					// last one; three entries give six height and weight items titled with the
					// third date.
					record.title = items.get(i).date;
					LabResultItem current = new LabResultItem();
					// Values must be number strings, decimals included as the form takes them.
					// parseDouble throws otherwise, and then no status is sent.
					current.value = Double.parseDouble(items.get(i).height);
					current.name = AppCore.getContext().getString(R.string.height_test);
					record.items.add(current);
					current = new LabResultItem();
					current.value = Double.parseDouble(items.get(i).weight);
					current.name = AppCore.getContext().getString(R.string.heavy_test);
					record.items.add(current);
				}
				// 增加血压和脉搏
				for (int i=0; i< entries.size(); i++) {
					// The reply to 41 holds growth entries, which are not read as blood pressure.
					if (!(entries.get(i) instanceof BloodPressureRecord)) continue;
					LabResultItem current = new LabResultItem();
					// Pressure fields go through Integer.parseInt, so a string with a decimal
					// point throws NumberFormatException here.
					current.value = Integer.parseInt(((BloodPressureRecord)entries.get(i)).pressHigh);
					current.name = AppCore.getContext().getString(R.string.press_up);
					record.items.add(current);
					current = new LabResultItem();
					current.value = Integer.parseInt(((BloodPressureRecord)entries.get(i)).pressLow);
					current.name = AppCore.getContext().getString(R.string.press_down);
					record.items.add(current);
					current = new LabResultItem();
					current.value = Integer.parseInt(((BloodPressureRecord)entries.get(i)).date);
					current.name = AppCore.getContext().getString(R.string.pulse_test);
					record.items.add(current);
				}
				reports.add(record);
				if (listener != null) {
					listener.TrendDataStatus(reportType, 4);
				}
			}
			break;
		case 74://血压记录：收缩压、舒张压，每次测量一份记录
			synchronized (lock) {
				// The first reply (loadDetail) names the items (status 3); a reload then gives the
				// readings of the date range (status 4), or status 5 when there are none.
				boolean named = detailNames.size() > 0;
				// named was read before this refill, so it is true for every reply after the first
				// one this loader handles.
				detailNames.clear();
				detailNames.add(new MedicalGroupName(AppCore.getContext().getString(R.string.press_up)));
				detailNames.add(new MedicalGroupName(AppCore.getContext().getString(R.string.press_down)));
				reports.clear();
				for (BloodPressureRecord press : (ArrayList<BloodPressureRecord>) data) {
					// Slashes become dashes before the string comparison, and the range includes
					// both ends.
					String day = press.date.replace('/', '-');
					// Rows of the same list without a pressure are height/weight records.
					if (press.pressHigh.length() == 0 || day.compareTo(startTime) < 0 || day.compareTo(endTime) > 0)
						continue;
					// Each kept reading becomes its own record titled with its original date,
					// holding the press_up value and then the press_down value, in detailNames
					// order.
					ReportRecord record = new ReportRecord();
					record.title = press.date;
					record.items = new ArrayList<LabResultItem>();
					LabResultItem current = new LabResultItem();
					current.value = Double.parseDouble(press.pressHigh);
					current.name = AppCore.getContext().getString(R.string.press_up);
					record.items.add(current);
					current = new LabResultItem();
					current.value = Double.parseDouble(press.pressLow);
					current.name = AppCore.getContext().getString(R.string.press_down);
					record.items.add(current);
					reports.add(record);
				}
				if (listener != null) {
					listener.TrendDataStatus(reportType, !named ? 3 : reports.size() > 0 ? 4 : 5);
				}
			}
			break;
		case 44://检查的结果
			// The reply list becomes reports itself, outside the lock; item j takes the name at
			// detailNames position j, so a record with more items than detailNames throws.
			reports = (ArrayList)data;
	
			for (int i = 0; i < reports.size(); i++) {
				for (int j = 0; j < reports.get(i).items.size(); j++) {
					reports.get(i).items.get(j).name = ((MedicalGroupName)detailNames.get(j)).name;
				}
			}
			if (listener != null) {
				listener.TrendDataStatus(reportType,4);
			}
			break;
		}
	}

}
