/*
 * Carries a route search outcome made of a list of route items, a summary and city info, and moves
 * it across a Parcel. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them: items, then summary, then city info. The Parcel constructor starts from a new list,
 * while the no-argument and error-code constructors leave items null until setItems runs.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.common.RouteSummary;
import com.baidu.mapapi.search.common.SearchError;
import com.baidu.mapapi.search.common.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class RouteResult extends SearchResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RouteResultCreator();
    private CityInfo cityInfo;
    private List items;
    private RouteSummary summary;

    /**
     * The read order must mirror writeToParcel; swapping the two readParcelable calls would cast a
     * CityInfo to RouteSummary.
     */
    protected RouteResult(Parcel parcel) {
        this.items = new ArrayList();
        parcel.readList(this.items, RouteItem.class.getClassLoader());
        this.summary = (RouteSummary) parcel.readParcelable(RouteSummary.class.getClassLoader());
        this.cityInfo = (CityInfo) parcel.readParcelable(CityInfo.class.getClassLoader());
    }

    RouteResult() {
    }

    RouteResult(SearchError errCode) {
        super(errCode);
    }

    public List getItems() {
        return this.items;
    }

    public CityInfo getCityInfo() {
        return this.cityInfo;
    }

    void setSummary(RouteSummary summary) {
        this.summary = summary;
    }

    void setItems(List items) {
        this.items = items;
    }

    void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.items);
        // writeParcelable stores the class name ahead of the object so readParcelable can rebuild
        // it, and a null summary or cityInfo round-trips as null.
        parcel.writeParcelable(this.summary, 1);
        parcel.writeParcelable(this.cityInfo, 1);
    }
}
