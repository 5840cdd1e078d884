/*
 * Entry point for suggestion queries. create() acquires the API lifecycle and wires a Searcher to
 * a SuggestionCallback that reports through this object's listener. search() checks the option and
 * hands city, keyword and the encoded location to the Searcher. destroy() tears down once: it
 * clears the listener and searcher and releases the lifecycle acquired in create().
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.ApiLifecycle;
import com.baidu.mapapi.coord.CoordConverter;
import com.baidu.mapapi.search.common.BaseSearch;
import com.baidu.platform.comapi.search.Searcher;

public class SuggestionSearch extends BaseSearch {
    boolean destroyed = false;
    SuggestionListener listener = null;
    private Searcher searcher = null;

    SuggestionSearch() {
        this.searcher = new Searcher();
        this.searcher.setListener(new SuggestionCallback(this));
    }

    public static SuggestionSearch create() {
        ApiLifecycle.acquire();
        return new SuggestionSearch();
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    public boolean search(SuggestionOption option) {
        // The searcher is nulled by destroy(), so any search after destroy throws here.
        if (this.searcher == null) {
            throw new IllegalStateException("searcher has been destroyed");
        } else if (option == null || option.city == null || option.keyword == null) {
            throw new IllegalArgumentException("option or keyword or city can not be null");
        } else {
            return this.searcher.search(option.city, 0, option.keyword, null, 12, CoordConverter.encodeLocation(option.location));
        }
    }

    public void destroy() {
        // The destroyed flag makes a second call a no-op, so release runs at most once per
        // instance.
        if (!this.destroyed) {
            this.destroyed = true;
            this.listener = null;
            this.searcher.destroy();
            this.searcher = null;
            ApiLifecycle.release();
        }
    }
}
