/*
 * Models one route step: a type, start and end nodes, an encoded point string, an instruction, a
 * road name and tips. Package-private setters fill it, and point decoding is deferred until asked
 * for. For parcelling, BaseRouteStep first writes its own data, and the subclass fields follow in
 * a fixed order that the Parcel constructor reads back.
 */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.coord.CoordConverter;
import com.baidu.mapapi.search.common.BaseRouteStep;
import com.baidu.mapapi.search.common.RouteNode;

import java.util.List;

public class RouteStep extends BaseRouteStep implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RouteStepCreator();
    private RouteNode endNode;
    private String encodedPoints;
    private String instruction;
    private String roadName;
    private RouteNode startNode;
    private String tips;
    private int type;

    /**
     * super(parcel) must run first because the base class data comes before these fields in the
     * stream.
     */
    protected RouteStep(Parcel parcel) {
        super(parcel);
        this.type = parcel.readInt();
        this.startNode = (RouteNode) parcel.readParcelable(RouteNode.class.getClassLoader());
        this.endNode = (RouteNode) parcel.readParcelable(RouteNode.class.getClassLoader());
        this.encodedPoints = parcel.readString();
        this.instruction = parcel.readString();
        this.roadName = parcel.readString();
        this.tips = parcel.readString();
    }

    public RouteStep() {
    }

    public int getType() {
        return this.type;
    }

    public RouteNode getStartNode() {
        return this.startNode;
    }

    public RouteNode getEndNode() {
        return this.endNode;
    }

    public String getTips() {
        return this.tips;
    }

    void setType(int type) {
        this.type = type;
    }

    void setStartNode(RouteNode startNode) {
        this.startNode = startNode;
    }

    void setEndNode(RouteNode endNode) {
        this.endNode = endNode;
    }

    void setTips(String tips) {
        this.tips = tips;
    }

    void setEncodedPoints(String encodedPoints) {
        this.encodedPoints = encodedPoints;
    }

    void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    @Override
    public List decodePoints() {
        // Decodes encodedPoints on the first call and caches the list in the inherited points
        // field. Later calls return that cached list, so a setEncodedPoints after decoding has no
        // effect while points is non-null.
        if (this.points == null) {
            this.points = CoordConverter.decodePoints(this.encodedPoints);
        }
        return this.points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Flag 1 goes to the base class in place of the caller's flags. The writes below run in
        // the same order the Parcel constructor reads them.
        super.writeToParcel(parcel, 1);
        parcel.writeInt(this.type);
        parcel.writeParcelable(this.startNode, 1);
        parcel.writeParcelable(this.endNode, 1);
        parcel.writeString(this.encodedPoints);
        parcel.writeString(this.instruction);
        parcel.writeString(this.roadName);
        parcel.writeString(this.tips);
    }
}
