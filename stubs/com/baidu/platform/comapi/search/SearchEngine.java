// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.platform.comapi.search.SearchEngine, the engine behind the scenic search. The stand-in has
// no scenic data: searchScenic sends nothing and returns false, so no response ever comes.
package com.baidu.platform.comapi.search;

public class SearchEngine {

    private SearchResponseListener listener = null;

    public void setListener(SearchResponseListener listener) {
        this.listener = listener;
    }

    public boolean searchScenic(String city, String uid) {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
