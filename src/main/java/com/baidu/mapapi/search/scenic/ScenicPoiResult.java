package com.baidu.mapapi.search.scenic;

import com.baidu.mapapi.search.core.AreaInfo;

/**
 * 包含景区区域图形信息的实体类
 * 
 */
public class ScenicPoiResult extends AreaInfo {
    
}
