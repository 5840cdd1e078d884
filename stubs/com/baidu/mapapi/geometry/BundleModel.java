// Part of the Baidu SDK stand-in for the SDK pieces in src/main/java/com/baidu (which no app class uses):
// com.baidu.mapapi.geometry.BundleModel, a holder of one Bundle.
package com.baidu.mapapi.geometry;

import android.os.Bundle;

public class BundleModel {

    private Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
