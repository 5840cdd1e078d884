/*
 * Callback through which a suggestion search delivers each parsed or error result.
 */
package com.baidu.mapapi.search.sug;

public interface SuggestionListener {
    void onResult(SuggestionResult suggestionResult);
}
