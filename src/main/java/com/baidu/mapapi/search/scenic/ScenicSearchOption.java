package com.baidu.mapapi.search.scenic;

/**
 * 景区检索参数对象
 */
public class ScenicSearchOption {

    /**
     * Both are required: ScenicSearch.search throws IllegalArgumentException if either is still
     * null.
     */
    String uid = null;
    String city = null;

    /**
     * 设置城市
     * 
     * @param city
     *            城市名字
     * @return ScenicSearchOption 当前查询对象
     */
    public ScenicSearchOption setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * 设置景区uid
     * 
     * @param uid
     *            景区uid
     * @return ScenicSearchOption 当前查询对象
     */
    public ScenicSearchOption setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
