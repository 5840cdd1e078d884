package com.selsatec.medicalbaby.net;

/**
 * 发起请求的类
 *
 */
public class ReservationListRequest extends BaseRequest {
	public ReservationListRequest( int type ) {
		super( type );
	}

	@Override
	public int validateAndEncrypt() {
		// A nonzero base code is returned unchanged, and the reservation list is not sent.
		int ret = super.validateAndEncrypt();

		if ( ret != 0 ) {
			return ret;
		}

		getApi( pagePath, params, new ReservationListCallback( this ) );

		return 0;
	}
}
