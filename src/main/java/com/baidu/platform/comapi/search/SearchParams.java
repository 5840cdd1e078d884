/*
 * Mutable holder for search inputs: a location, query text, region and type, with type defaulting
 * to 2 and the rest to null.
 */
package com.baidu.platform.comapi.search;

import com.baidu.mapapi.coord.inner.GeoLocation;

public class SearchParams {
    public GeoLocation location = null;
    public String query = null;
    public String region = null;
    public int type = 2;
}
