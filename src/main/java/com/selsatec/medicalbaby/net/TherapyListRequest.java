package com.selsatec.medicalbaby.net;

/**
 * 发起请求的类
 *
 */
public class TherapyListRequest extends BaseRequest {
	public TherapyListRequest( int type ) {
		super( type );
	}

	@Override
	public int validateAndEncrypt() {
		// A nonzero base code is returned unchanged, and the therapy query is not sent.
		int ret = super.validateAndEncrypt();

		if ( ret != 0 ) {
			return ret;
		}

		getApi( pagePath, params, new TherapyListCallback( this ) );

		return 0;
	}
}
