// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// the Parcelable creator of com.baidu.mapapi.search.sug.SuggestionResult.
package com.baidu.mapapi.search.sug;

import android.os.Parcel;
import android.os.Parcelable;

final class SuggestionResultCreator implements Parcelable.Creator<SuggestionResult> {

    @Override
    public SuggestionResult createFromParcel(Parcel parcel) {
        return new SuggestionResult(parcel);
    }

    @Override
    public SuggestionResult[] newArray(int size) {
        return new SuggestionResult[size];
    }
}
