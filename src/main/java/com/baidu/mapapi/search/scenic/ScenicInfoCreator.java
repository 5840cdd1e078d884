/*
 * Builds ScenicInfo instances from a Parcel through its package-private Parcel constructor and
 * makes typed arrays for unparceling.
 */
package com.baidu.mapapi.search.scenic;

import android.os.Parcel;
import android.os.Parcelable;

final class ScenicInfoCreator implements Parcelable.Creator<ScenicInfo> {

    @Override
    public ScenicInfo createFromParcel(Parcel in) {
        return new ScenicInfo(in);
    }

    @Override
    public ScenicInfo[] newArray(int size) {
        return new ScenicInfo[size];
    }
}
