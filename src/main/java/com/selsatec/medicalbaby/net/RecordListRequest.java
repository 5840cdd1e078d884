package com.selsatec.medicalbaby.net;

/**
 * 发起请求的类
 *
 */
public class RecordListRequest extends BaseRequest {
	// Keys of the report list reply: the list, each report's name and its test date.
	public static String LIST_KEY = reportTable;
	public static String ID_KEY = "name";
	public static String DATE_KEY = keyTestTime;

	public RecordListRequest( int type ) {
		super( type );
	}

	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();

		if ( ret != 0 ) {
			// A nonzero base code is returned as is and no request is sent.
			return ret;
		}

		getApi( pagePath, params, new RecordListCallback( this ) );

		return 0;
	}
}
