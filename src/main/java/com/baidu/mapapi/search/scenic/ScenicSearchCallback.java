/*
 * Receives the search engine's responses for a ScenicSearch and passes them to its listener. Only
 * onError and onPrice act, and both first check that the owner is not destroyed and still has a
 * listener, so nothing reaches the caller after destroy. Scenic data arrives through onPrice and
 * is parsed by ScenicParser; the other callbacks do nothing.
 */
package com.baidu.mapapi.search.scenic;

import com.baidu.mapapi.search.core.SearchStatus;
import com.baidu.platform.comapi.search.SearchResponseListener;

/*
 * 将检索引擎的回调转发给ScenicSearchListener
 */
class ScenicSearchCallback implements SearchResponseListener {

    final ScenicSearch owner;

    ScenicSearchCallback(ScenicSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onAddress(String result) {
    }

    @Override
    public void onAlias(String result) {
    }

    @Override
    public void onCategory(String result) {
    }

    @Override
    public void onDescription(String result) {
    }

    @Override
    public void onError(int errorCode) {
        if (owner.destroyed == false && owner.listener != null) {
            SearchStatus rs = null;
            switch (errorCode) {
            case 11:
                rs = SearchStatus.RESULT_NOT_FOUND;
                break;
            case 2:
                rs = SearchStatus.NETWORK_ERROR;
                break;
            case 500:
                rs = SearchStatus.KEY_ERROR;
                break;
            case 8:
                rs = SearchStatus.NETWORK_TIME_OUT;
                break;
            case 107:
                rs = SearchStatus.PERMISSION_UNFINISHED;
                break;
            }
            if (rs != null) {
                // The error result carries only a status; every other field keeps its default.
                owner.listener.onResult(new ScenicInfo(rs));
            }
        }
    }

    @Override
    public void onHours(String result) {
    }

    @Override
    public void onName(String result) {
    }

    @Override
    public void onPhone(String result) {
    }

    @Override
    public void onPostcode(String result) {
    }

    @Override
    public void onPrice(String result) {
        if (owner.destroyed == false) {
            // Null and empty text are dropped here, and ScenicParser.parse returns null only for
            // those, so the listener always receives an object from this path.
            if (null != result && result.length() > 0) {
                if (owner.listener != null) {
                    owner.listener.onResult(ScenicParser.parse(result));
                }
            }
        }
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onTitle(String result) {
    }
}
