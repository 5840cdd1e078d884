/*
 * Maps the v_push_message array of a reply onto FamilyMember objects and gives the list to the
 * owner's listener under owner.requestType. Failures go only to the base handler.
 */
package com.selsatec.medicalbaby.net;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selsatec.medicalbaby.model.FamilyMember;

class PushMessageCallback extends JsonHttpResponseHandler {
	final PushMessageRequest	owner;

	PushMessageCallback( PushMessageRequest request ) {
		owner = request;
	}

	@Override
	public void onFailure( int statusCode, Header[] headers, Throwable error, JSONObject obj ) {
		super.onFailure( statusCode, headers, error, obj );

	}

	@Override
	public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
		super.onSuccess( statusCode, headers, response );

		try {
			List<FamilyMember> list = new ArrayList<FamilyMember>();
			// A missing key in any entry throws and ends parsing; the exception is printed and the
			// listener is not called.
			JSONArray array = response.getJSONArray( "v_push_message" );

			for ( int index = 0; index < array.length(); index++ ) {
				FamilyMember member = new FamilyMember();
				JSONObject obj = (JSONObject) array.opt( index );
				member.id = obj.getString( "id" );
				member.idNo = obj.getString( "id_no" );
				member.medicareNo = obj.getString( "medicare_no" );
				member.name = obj.getString( "name" );
				member.phone = obj.getString( "phone" );
				// An empty name is replaced by the phone text, so name "" and phone "123" give the
				// name "123".
				if (member.name.length() == 0) {
					member.name = member.phone;
				}
				member.age = obj.getString( "age" );
				member.userId = obj.getString( "v_user_id" );
				// Only sex 1 counts as male; any other number gives false.
				member.male = obj.getInt( "sex" ) == 1;

				list.add( member );
			}

			if ( owner.listener != null ) {
				owner.listener.setData( owner.requestType, list );
			}
		} catch ( JSONException e ) {
			e.printStackTrace();
		}
	}
}
