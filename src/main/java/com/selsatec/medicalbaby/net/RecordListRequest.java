package com.selsatec.medicalbaby.net;

/**
 * 发起请求的类
 *
 */
public class RecordListRequest extends BaseRequest {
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

		postApi( pagePath, params, new RecordListCallback( this ) );

		return 0;
	}
}
