/*
 * Translates engine messages into SearchResponseListener calls. Only messages whose what is 2000
 * are handled, and only while a listener is set. arg2 carries an engine error code, and arg1 names
 * which result is ready. A non-zero arg2 becomes a single onError call, with groups of engine
 * codes collapsed into listener codes 11, 500 and 107. A zero arg2 makes the dispatcher fetch the
 * text for arg1 from the attached Searcher and pass it to the matching field callback, so a
 * searcher must be attached before any successful message arrives.
 */
package com.baidu.platform.comapi.search;

import android.os.Message;

class MessageDispatcher {
    private static final String TAG = MessageDispatcher.class.getSimpleName();
    private SearchResponseListener listener = null;
    private Searcher searcher = null;

    /**
     * Drops only the searcher reference; the listener stays set.
     */
    public void clear() {
        this.searcher = null;
    }

    public void dispatch(Message msg) {
        if (msg.what == 2000 && this.listener != null) {
            // A non-zero arg2 is an engine error and ends in one onError call with no result
            // fetch.
            if (msg.arg2 != 0) {
                // Map engine error codes onto the listener's error codes
                if (3 == msg.arg2 || 108 == msg.arg2 || 100 == msg.arg2) {
                    // Engine codes 3, 108 and 100 become 11, which SuggestionCallback reports as
                    // RESULT_NOT_FOUND.
                    this.listener.onError(11);
                } else if (105 == msg.arg2 || 106 == msg.arg2 || 200 == msg.arg2 || 230 == msg.arg2) {
                    // Codes 105, 106, 200 and 230 become 500, reported as KEY_ERROR.
                    this.listener.onError(500);
                } else if (107 == msg.arg2) {
                    this.listener.onError(107);
                } else {
                    // Other codes pass through unchanged. For example, 2 arrives in
                    // SuggestionCallback as NETWORK_ERROR and 8 as NETWORK_TIME_OUT, while a code
                    // it does not list is dropped there.
                    this.listener.onError(msg.arg2);
                }
            } else {
                String res;
                // For each known arg1, the text stored under that code is fetched, and non-empty
                // text is passed on. Most cases turn null or empty text into a null argument, so
                // the listener still hears back. An unknown arg1 produces no callback.
                switch (msg.arg1) {
                    case 7:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(7);
                            if (res != null && !res.equals("")) {
                                this.listener.onAddress(res);
                                break;
                            }
                            this.listener.onAddress(null);
                            return;
                        }
                        return;
                    case 11:
                    // Codes 11 and 21 both read result slot 11 and report through onName.
                    case 21:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(11);
                            if (res != null && !res.equals("")) {
                                this.listener.onName(res);
                                break;
                            }
                            this.listener.onName(null);
                            return;
                        }
                        return;
                    case 14:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(msg.arg1);
                            // Title and description (code 500) use trim, so whitespace-only text
                            // counts as empty. The other cases compare only with the empty string.
                            if (res != null && res.trim().length() > 0) {
                                this.listener.onTitle(res);
                                break;
                            }
                            this.listener.onTitle(null);
                            return;
                        }
                        return;
                    case 18:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(18);
                            if (res != null && !res.equals("")) {
                                this.listener.onPrice(res);
                                break;
                            }
                            this.listener.onPrice(null);
                            return;
                        }
                        return;
                    case 23:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(23);
                            if (res != null && !res.equals("")) {
                                this.listener.onPhone(res);
                                break;
                            }
                            this.listener.onPhone(null);
                            return;
                        }
                        return;
                    case 31:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(msg.arg1);
                            if (res != null && !res.equals("")) {
                                this.listener.onAlias(res);
                                break;
                            }
                            this.listener.onAlias(null);
                            return;
                        }
                        return;
                    case 35:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(35);
                            if (res != null && !res.equals("")) {
                                this.listener.onHours(res);
                                break;
                            }
                            this.listener.onHours(null);
                            return;
                        }
                        return;
                    // Code 44 reports through onHours like code 35 but reads its own slot, 44.
                    case 44:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(44);
                            if (res != null && !res.equals("")) {
                                this.listener.onHours(res);
                                break;
                            }
                            this.listener.onHours(null);
                            return;
                        }
                        return;
                    case 45:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(45);
                            // Codes 45 and 46 forward whatever getResult returns, including empty
                            // text, with no emptiness check.
                            this.listener.onName(res);
                            break;
                        }
                        return;
                    case 46:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(msg.arg1);
                            this.listener.onPostcode(res);
                            break;
                        }
                        return;
                    case 500:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(msg.arg1);
                            if (res != null && res.trim().length() > 0) {
                                this.listener.onDescription(res);
                                break;
                            }
                            this.listener.onDescription(null);
                            return;
                        }
                        return;
                    case 506:
                        // Code 506 carries the full result text, which SuggestionCallback hands to
                        // SuggestionParser.
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(506);
                            if (res != null && !res.equals("")) {
                                this.listener.onResult(res);
                                break;
                            }
                            this.listener.onResult(null);
                            return;
                        }
                        return;
                    // Code 801 reports through onCategory, which SuggestionCallback ignores.
                    case 801:
                        if (msg.arg2 == 0) {
                            res = this.searcher.getResult(msg.arg1);
                            if (res != null && !res.equals("")) {
                                this.listener.onCategory(res);
                                break;
                            }
                            this.listener.onCategory(null);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public void setListener(SearchResponseListener listener) {
        this.listener = listener;
    }

    public void setSearcher(Searcher searcher) {
        this.searcher = searcher;
    }
}
