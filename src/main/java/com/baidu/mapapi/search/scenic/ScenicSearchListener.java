package com.baidu.mapapi.search.scenic;

/**
 * 景区信息查询结果回调接口
 */
public interface ScenicSearchListener {
    /**
     * 获取城市景点信息查询结果回调函数
     * 
     * @param result
     *            景区信息实体类
     */
    public void onResult(ScenicInfo result);
}
