package com.selsatec.medicalbaby.net;

/**
 * 发起请求的类
 */
public class TimeSlotRequest extends BaseRequest {
    public TimeSlotRequest( int type ) {
        super( type );
    }

    @Override
    public int validateAndEncrypt() {
        // A nonzero base code is returned unchanged, and the time-slot query is not sent.
        int ret = super.validateAndEncrypt();

        if ( ret != 0 ) {
            return ret;
        }

        getApi( pagePath, params, new TimeSlotCallback( this ) );

        return 0;
    }
}
