// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.platform.comapi.search.Searcher, the engine behind the suggestion search. The stand-in has
// no suggestion engine: search sends nothing and returns false, so no response ever comes, and there
// is no result to fetch.
package com.baidu.platform.comapi.search;

public class Searcher {

    private SearchResponseListener listener = null;

    public void setListener(SearchResponseListener listener) {
        this.listener = listener;
    }

    public boolean search(String city, int page, String keyword, String bound, int count, String location) {
        return false;
    }

    public String getResult(int type) {
        return null;
    }

    public void destroy() {
        listener = null;
    }
}
