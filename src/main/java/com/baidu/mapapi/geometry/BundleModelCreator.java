/*
 * Recreates a BundleModel from a Parcel by reading a single Bundle into a new instance, and makes
 * typed arrays for unparceling.
 */
package com.baidu.mapapi.geometry;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class BundleModelCreator implements Parcelable.Creator<BundleModel> {

    @Override
    public BundleModel createFromParcel(Parcel in) {

        Bundle bundle = in.readBundle();
        BundleModel bm = new BundleModel();
        bm.setBundle(bundle);

        return bm;
    }

    @Override
    public BundleModel[] newArray(int size) {
        return new BundleModel[size];
    }
}
