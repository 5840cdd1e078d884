/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.baidu.mapapi.search.sug;

class SuggestionHelper {
    SuggestionHelper() {
    }
}
