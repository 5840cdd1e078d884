/*
 * Immutable latitude/longitude pair that also keeps each coordinate multiplied by 1e6, and can be
 * sent as a Parcelable. The public constructor derives the E6 values first and then the degree
 * values from them.
 */
package com.baidu.mapapi.geometry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地理座标点
 */
public final class GeoPoint implements Parcelable {

    private static final String TAG = GeoPoint.class.getSimpleName();
    
    /**
     * 纬度
     */
    public final double latitude;
    /**
     * 经度
     */
    public final double longitude;
    
    /**
     * 纬度 * 1e6
     */
    public final double latitudeE6;
    /**
     * 经度 * 1e6
     */
    public final double longitudeE6;
    
    /**
     * 构造地理位置点坐标
     * 
     * @param latitude
     *            要构建的地理位置点的纬度
     * @param longitude
     *            要构建的地理位置点的经度
     */
    public GeoPoint(double latitude, double longitude) {
        // The E6 values stay doubles and are not rounded, so 39.9 gives a latitudeE6 of about
        // 39900000.0, and latitude is then that value divided by 1e6.
        latitudeE6 = latitude * 1E6;
        longitudeE6 = longitude * 1E6;
        this.latitude = latitudeE6/1E6;
        this.longitude = longitudeE6/1E6;
    }

    /**
     * Reads latitude, longitude, latitudeE6 and longitudeE6 in the order writeToParcel writes
     * them, so a change in either method must be mirrored in the other or the values come back
     * swapped.
     */
    protected GeoPoint(Parcel in){
        latitude = in.readDouble();
        longitude = in.readDouble();
        latitudeE6 = in.readDouble();
        longitudeE6 = in.readDouble();
    }

    public static final Creator CREATOR = new GeoPointCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String text;

        text = new String("latitude: ");
        text += latitude;
        text += ", longitude: ";
        text += longitude;

        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(latitudeE6);
        dest.writeDouble(longitudeE6);
    }
}
