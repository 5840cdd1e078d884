/*
 * Sends the release-date query from pagePath and params once base validation passes, with a
 * ReleaseDateCallback parsing the reply into ReleaseDate values.
 */
package com.selsatec.medicalbaby.net;

/**
 * 发起请求的类
 */
public class ReleaseDateRequest extends BaseRequest {
    public ReleaseDateRequest( int type ) {
        super( type );
    }

    @Override
    public int validateAndEncrypt() {
        // A nonzero base code is returned unchanged, and the release-time query is not sent.
        int ret = super.validateAndEncrypt();

        if ( ret != 0 ) {
            return ret;
        }

        getApi( pagePath, params, new ReleaseDateCallback( this ) );

        return 0;
    }
}
