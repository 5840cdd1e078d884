/*
 * Callbacks a dispatcher uses to report each result field as text, the full result string, or an
 * integer error code. A text argument may be null when the engine returned nothing.
 */
package com.baidu.platform.comapi.search;

public interface SearchResponseListener {
    void onAddress(String str);

    void onAlias(String str);

    void onCategory(String str);

    void onDescription(String str);

    void onError(int error);

    void onHours(String str);

    void onName(String str);

    void onPhone(String str);

    void onPostcode(String str);

    void onPrice(String str);

    void onResult(String str);

    void onTitle(String str);
}
