package com.baidu.mapapi.geometry;

import com.baidu.mapapi.geometry.pixel.PixelCoordinate;
import com.baidu.mapapi.geometry.pixel.Point;
import com.baidu.platform.comapi.util.CoordinateConverter;

import java.util.List;

/**
 * 地图坐标系和像素坐标系转换工具类
 * 
 */
public class CoordinateUtils {

    /**
     * 计算地图坐标系坐标在给定值下对应的索引
     * 
     * @param init_pt  地图坐标系坐标值
     * @param axis_val  参与计算的值
     * @return  对应的索引
     */
    public static int computeIndex(GeoPoint init_pt, int axis_val) {
        // Every method here only forwards to CoordinateConverter; results on any input are
        // whatever that class returns.
        return CoordinateConverter.computeIndex(init_pt, axis_val);
    }

    /**
     * 将地图坐标系坐标转化为像素坐标系坐标
     * 
     * @param geo_pt  地图坐标系坐标
     * @return  像素坐标系坐标
     */
    public static PixelCoordinate toPixelCoordinate(GeoPoint geo_pt) {
        return CoordinateConverter.toPixelCoordinate(geo_pt);
    }

    /**
     * 将像素坐标系坐标转换为地图坐标系坐标
     * 
     * @param pixel_pt  像素坐标系坐标
     * @return  地图坐标系坐标
     */
    public static GeoPoint toGeoPoint(PixelCoordinate pixel_pt) {
        return CoordinateConverter.toGeoPoint(pixel_pt);
    }
    
    /**
     * 将坐标字符串解析为地图坐标系坐标
     * 
     * @param pt  坐标字符串
     * @return  地图坐标系坐标
     */
    public static GeoPoint parseGeoPoint(String pt) {
        return CoordinateConverter.parseGeoPoint(pt);
    }
    
    /**
     * 将地图坐标系坐标转换为屏幕坐标
     * 
     * @param pt  地图坐标系坐标
     * @return  屏幕坐标系坐标
     */
    public static Point toPoint(GeoPoint pt) {
        return CoordinateConverter.toPoint(pt);
    }
    
    /**
     * 将经纬度字符串解析为地图坐标系坐标
     * 
     * @param pt  经纬度字符串
     * @return  地图坐标系坐标
     */
    public static GeoPoint parseLatLng(String pt) {
        return CoordinateConverter.parseLatLng(pt);
    }
    
    /**
     * 将字符串解析为列表
     * 
     * @param strbuf  待解析的字符串
     * @return  解析结果列表
     */
    public static List parseAreas(String strbuf){
        // The returned List is raw, so callers must cast each element themselves.
        return CoordinateConverter.parseAreas(strbuf);
    }
    
    /**
     * 将字符串解析为由列表组成的列表
     * 
     * @param strbuf  待解析的字符串
     * @return  解析结果列表
     */
    public static List parseStations(String strbuf){
        // ScenicParser treats each element of this result as a List of points, one per area.
        return CoordinateConverter.parseStations(strbuf);
    }
}
