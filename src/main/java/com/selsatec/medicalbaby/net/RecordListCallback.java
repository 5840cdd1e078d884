/*
 * Handles replies for RecordListRequest, where requestType picks the parse. Types 14 to 18 read a
 * page of report records, type 22 reads the lab result items of one report, and other types are
 * ignored. Results go to the owner's listener through setResult, which takes a code and a text,
 * and through setData. Parse errors report code 9. A failed call reports 4, or 10 when the status
 * is 200 with empty text.
 */
package com.selsatec.medicalbaby.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.LabResultItem;
import com.selsatec.medicalbaby.model.ReportRecord;

class RecordListCallback extends JsonHttpResponseHandler {
	final RecordListRequest	owner;

	RecordListCallback( RecordListRequest request ) {
		owner = request;
	}

	@Override
	public void onFailure( int statusCode, Header[] headers, String responseString, Throwable error ) {
		int flag = 4;

		if ( statusCode == 200 && responseString.length() == 0 ) {
			flag = 10;
		}

		if ( owner.listener != null ) {
			owner.listener.setResult( owner.requestType, flag, "0" );
		}
	}

	@Override
	public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
		super.onSuccess( statusCode, headers, response );

		if ( owner.requestType == 14 || owner.requestType == 15 || owner.requestType == 16 ||
				owner.requestType == 17 || owner.requestType == 18 ) {
			// An absent or JSON-null list key makes the reply a no-op, and neither setResult nor
			// setData is called.
			if ( response.isNull( RecordListRequest.LIST_KEY ) == false ) {
				try {
					JSONArray array = response.getJSONArray( RecordListRequest.LIST_KEY );
					// totalPage is required, and its value is later sent as text, so 3 becomes
					// "3".
					int totalPage = response.getInt( "totalPage" );
					List<ReportRecord> records = new ArrayList<ReportRecord>();
					SimpleDateFormat formatter = new SimpleDateFormat( "yyyy/MM/dd" );
					for ( int i = 0; i < array.length(); i++ ) {
						JSONObject obj = (JSONObject) array.get( i );
						ReportRecord record = new ReportRecord();
						record.reportName = obj.getString( RecordListRequest.ID_KEY );
						String dateString = obj.getString( RecordListRequest.DATE_KEY );
						// parse reads the date from the start of the text and ignores what
						// follows. format then writes it back zero-padded as yyyy/MM/dd. A text
						// with a single-digit month and day, or with a trailing time, therefore
						// comes out as a plain padded date.
						Date date = formatter.parse( dateString );
						record.title = formatter.format( date );
						record.departmentName = obj.getString( "v_department_name" );
						if ( obj.isNull( "explain" ) == false ) {
							record.note = obj.getString( "explain" );
						}
						record.id = obj.getString( "id" );
						records.add( record );
					}

					if ( owner.listener != null ) {
						// setResult with code 0 and the page count comes before setData, so a
						// listener has the page count before the list arrives.
						owner.listener.setResult( owner.requestType, 0, String.valueOf( totalPage ) );
						owner.listener.setData( owner.requestType, records );
					}
				} catch ( JSONException e ) {
					e.printStackTrace();
					if ( owner.listener != null ) {
						owner.listener.setResult( owner.requestType, 9, "0" );
					}
				} catch ( ParseException e ) {
					e.printStackTrace();
					if ( owner.listener != null ) {
						owner.listener.setResult( owner.requestType, 9, "0" );
					}
				}
			}
		}
		else if ( owner.requestType == 22 ) {
			try {
				JSONArray array = response.getJSONArray( "v_report_msg" );

				ReportRecord record = new ReportRecord();
				// All items are gathered into one ReportRecord, which is the single object passed
				// to setData; no setResult is sent on success.
				record.items = new ArrayList<LabResultItem>();

				for ( int i = 0; i < array.length(); i++ ) {
					LabResultItem item = new LabResultItem();

					JSONObject obj = (JSONObject) array.get( i );

					// name and result_mark keep their defaults when absent or null; every other
					// key is required.
					if ( obj.isNull( "name" ) == false ) {
						item.name = obj.getString( "name" );
					}
					item.id = obj.getString( "id" );
					item.price = obj.getDouble( "price" );
					item.result = obj.getString( "result" );
					if ( obj.isNull( "result_mark" ) == false ) {
						item.resultMark = obj.getString( "result_mark" );
					}
					item.code = obj.getString( "code" );
					item.unitName = obj.getString( "unit_name" );
					// Both limits are required strings; text that is not numeric throws
					// NumberFormatException, reported like a JSON error.
					String upper = obj.getString( "rece_upper" );
					item.upLimit = Double.parseDouble( upper );
					String lower = obj.getString( "rece_lower" );
					item.lowLimit = Double.parseDouble( lower );
					record.items.add( item );

				}

				if ( owner.listener != null ) {
					owner.listener.setData( owner.requestType, record );
				}
			} catch ( JSONException | NumberFormatException e ) {
				e.printStackTrace();
				if ( owner.listener != null ) {
					owner.listener.setResult( owner.requestType, 9, "0" );
				}
			}
		}
	}
}
