package com.selsatec.medicalbaby.net;

/**
 * 发起请求的类
 *
 */
public class PushMessageRequest extends BaseRequest {
	public PushMessageRequest( int type ) {
		super( type );
	}

	@Override
	public int validateAndEncrypt() {
		// A nonzero base code is returned unchanged, and the message query is not sent.
		int ret = super.validateAndEncrypt();

		if ( ret != 0 ) {
			return ret;
		}

		getApi( pagePath, params, new PushMessageCallback( this ) );

		return 0;
	}
}
