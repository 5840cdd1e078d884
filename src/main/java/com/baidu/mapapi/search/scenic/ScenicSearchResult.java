package com.baidu.mapapi.search.scenic;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 景区站点实体类
 * 
 */
public class ScenicSearchResult extends PoiInfo {
    
}
