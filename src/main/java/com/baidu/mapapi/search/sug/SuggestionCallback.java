/*
 * Receives engine callbacks for one SuggestionSearch and acts only on errors and full results,
 * ignoring every per-field callback. Each forward first checks the owner's destroyed flag and
 * listener, so nothing reaches a listener after destroy() clears them. Error codes become
 * SearchError values wrapped in a SuggestionResult, and raw result text is turned into a
 * SuggestionResult by SuggestionParser.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.common.SearchError;
import com.baidu.platform.comapi.search.SearchResponseListener;

class SuggestionCallback implements SearchResponseListener {
    final SuggestionSearch owner;

    SuggestionCallback(SuggestionSearch suggestionSearch) {
        this.owner = suggestionSearch;
    }

    /**
     * This and the other field callbacks do nothing, and only onError and onResult reach the
     * owner's listener.
     */
    @Override
    public void onName(String name) {
    }

    @Override
    public void onAddress(String address) {
    }

    @Override
    public void onPhone(String phone) {
    }

    @Override
    public void onPostcode(String postcode) {
    }

    @Override
    public void onDescription(String description) {
    }

    @Override
    public void onCategory(String category) {
    }

    @Override
    public void onAlias(String alias) {
    }

    @Override
    public void onTitle(String title) {
    }

    @Override
    public void onHours(String hours) {
    }

    @Override
    public void onPrice(String price) {
    }

    @Override
    public void onError(int error) {
        SearchError errorCode = null;
        if (!this.owner.destroyed && this.owner.listener != null) {
            // Codes 3 and 11 both map to RESULT_NOT_FOUND. A code not listed leaves errorCode
            // null, so no result is sent; for example, error 4 produces no callback at all.
            switch (error) {
                case 2:
                    errorCode = SearchError.NETWORK_ERROR;
                    break;
                case 3:
                    errorCode = SearchError.RESULT_NOT_FOUND;
                    break;
                case 8:
                    errorCode = SearchError.NETWORK_TIME_OUT;
                    break;
                case 11:
                    errorCode = SearchError.RESULT_NOT_FOUND;
                    break;
                case 107:
                    errorCode = SearchError.PERMISSION_UNFINISHED;
                    break;
                case 500:
                    errorCode = SearchError.KEY_ERROR;
                    break;
            }
            if (errorCode != null) {
                this.owner.listener.onResult(new SuggestionResult(errorCode));
            }
        }
    }

    @Override
    public void onResult(String result) {
        // Null or empty text is dropped here, not reported as an error, so the listener gets no
        // callback for it.
        if (!this.owner.destroyed && result != null && result.length() > 0 && this.owner.listener != null) {
            this.owner.listener.onResult(SuggestionParser.parse(result));
        }
    }
}
