/*
 * Parses a JSON article-list reply for an ArticleListTask and hands the parsed ArticleItem list
 * and the page count to that task's listener. The task builds this handler and passes it to
 * getApi, and the handler reads the task's listener and requestType when the reply arrives.
 * onFailure only defers to the base class, so no result reaches the listener on failure.
 */
package com.selsatec.medicalbaby.net;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selsatec.medicalbaby.model.ArticleItem;

/**
 * Builds one ArticleItem per "v_text_information" entry for the owner's listener: its id, title and
 * insert time.
 */
class ArticleListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final ArticleListTask owner;
	
	ArticleListResponseHandler(ArticleListTask task) {
		this.owner = task;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
		    // A missing totalPage throws before any entry is read.
		    int totalPage = response.getInt("totalPage");
		    Log.i("资讯","nTotalPage :"+totalPage);
			JSONArray articles = response.getJSONArray( "v_text_information" );
			ArrayList<ArticleItem> items = new ArrayList<ArticleItem>();
			for( int i = 0; i < articles.length(); i++ ) {
				final JSONObject item = (JSONObject) articles.opt(i);
				ArticleItem data = new ArticleItem();
				data.id = item.getString("id");
				data.title = item.getString("title");
				data.insertTime = item.getString("insert_time");
				items.add( data );
				
				Log.i("ArticleItemInfo","items"+items);
			}
			if( owner.listener != null ) {
				// The result goes out before the data, with code 0 and totalPage as its text, so
				// listeners see the page count first.
				owner.listener.setResult( owner.requestType, 0, String.valueOf( totalPage ));
				Log.i("m_listner","m_listner"+owner.requestType);
				owner.listener.setData( owner.requestType, items );
				Log.i("m_listner","m_listner"+items);
				
			}
			
		} catch (JSONException e) {
			// A missing or wrongly typed key stops parsing, and the listener then gets neither a
			// result nor data.
			e.printStackTrace();
		}
	}
}
