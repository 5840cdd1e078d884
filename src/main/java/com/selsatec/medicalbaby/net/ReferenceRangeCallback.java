/*
 * Turns a JSON-array reply of named rows into ReportRecord objects whose items carry values and
 * reference limits, then gives the list to the owner's listener. Rows named 上限 and 下限 set upper
 * and lower limits on records already read; every other row becomes a new record of values.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.LabResultItem;
import com.selsatec.medicalbaby.model.ReportRecord;

/**
 * 物理检查参考值返回字段说明<br />
 * name显示名称<br />
 * data数组，与物理检查结果一一对应（参考值上限、下限）<br />
 *
 */
class ReferenceRangeCallback extends JsonHttpResponseHandler {
	final ReferenceRangeRequest	owner;

	ReferenceRangeCallback( ReferenceRangeRequest task ) {
		owner = task;
	}

	@Override
	public void onFailure( int statusCode, Header[] headers, String responseString, Throwable error ) {
		int flag = 4;

		// A status 200 with empty text reports code 13; any other failure reports 4.
		if ( statusCode == 200 && responseString.length() == 0 ) {
			flag = 13;
		}

		if ( owner.listener != null ) {
			owner.listener.setResult( owner.requestType, flag, "0" );
		}
	}

	@Override
	public void onSuccess( int statusCode, Header[] headers, JSONArray response ) {
		super.onSuccess( statusCode, headers, response );

		try {
			List<ReportRecord> rangeList = new ArrayList<ReportRecord>(); // 上限下限

			for ( int i = 0; i < response.length(); i++ ) {
				JSONObject obj = (JSONObject) response.get( i );
				ReportRecord item = new ReportRecord();
				item.title = obj.getString( "name" );
				item.items = new ArrayList<LabResultItem>();
				JSONArray items = obj.getJSONArray( "data" );

				// Limit rows touch only records read before them, so a limit row that comes first
				// changes nothing. Entry m sets item m of every earlier record. For example, value
				// rows A [3.2, 3.5] and B [50, 52] followed by 上限 ["4.0", "55"] give both A and B
				// the upper limits 4.0 and 55.
				if ( item.title.compareTo( "上限" ) == 0 ) {
					for ( int k = 0; k < rangeList.size(); k++ ) {
						for ( int m = 0; m < items.length(); m++ ) {
							double value = Double.parseDouble( items.getString( m ) );
							rangeList.get( k ).items.get( m ).upLimit = value;
							// Only the upper-limit row marks items as having a range.
							rangeList.get( k ).items.get( m ).hasRange = true;
						}
					}
				}
				else if ( item.title.compareTo( "下限" ) == 0 ) {
					for ( int k = 0; k < rangeList.size(); k++ ) {
						for ( int m = 0; m < items.length(); m++ ) {
							double value = Double.parseDouble( items.getString( m ) );
							rangeList.get( k ).items.get( m ).lowLimit = value;
						}
					}
				}
				else {
					for ( int j = 0; j < items.length(); j++ ) {
						LabResultItem lab = new LabResultItem();
						lab.value = items.getDouble( j );
						item.items.add( lab );
					}
					rangeList.add( item );
				}
			}

			if ( owner.listener != null ) {
				owner.listener.setData( owner.requestType, rangeList );
			}
		} catch ( JSONException | NumberFormatException e ) {
			// A bad number or a missing key drops the whole reply, and nothing reaches the
			// listener.
			e.printStackTrace();
		}
	}
}
