/*
 * Holds the SuggestionInfo list from a suggestion search, or an error code, and parcels only that
 * list. The no-argument and error constructors leave results null until the parser calls
 * setResults.
 */
package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.common.SearchError;
import com.baidu.mapapi.search.common.SearchResult;

import java.util.ArrayList;

public class SuggestionResult extends SearchResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SuggestionResultCreator();
    private ArrayList results;

    protected SuggestionResult(Parcel parcel) {
        // Reads back the list written by writeToParcel, using SuggestionInfo's class loader to
        // rebuild each element.
        this.results = parcel.readArrayList(SuggestionInfo.class.getClassLoader());
    }

    SuggestionResult(SearchError errCode) {
        super(errCode);
    }

    public SuggestionResult() {
    }

    void setResults(ArrayList results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.results);
    }
}
