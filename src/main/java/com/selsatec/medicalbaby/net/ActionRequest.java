/*
 * Runs the base validation and, only when it returns 0, sends a GET to pagePath with params,
 * answered by an ActionCallback.
 */
package com.selsatec.medicalbaby.net;

/**
 * 发起请求的类
 *
 */
public class ActionRequest extends BaseRequest {
	public ActionRequest( int type ) {
		super( type );
	}

	@Override
	public int validateAndEncrypt() {
		int ret = super.validateAndEncrypt();

		if ( ret != 0 ) {
			return ret;
		}

		getApi( pagePath, params, new ActionCallback( this ) );

		return 0;
	}
}
