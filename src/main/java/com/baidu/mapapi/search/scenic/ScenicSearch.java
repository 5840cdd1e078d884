/*
 * Runs one scenic lookup. create takes an SDK reference, and the constructor gives the engine a
 * ScenicSearchCallback that reads this object's listener and destroyed fields. search checks the
 * option and passes it to the engine, and destroy tears everything down once. Results arrive later
 * through the listener, not through search's return value.
 */
package com.baidu.mapapi.search.scenic;

import com.baidu.mapapi.MapSdk;
import com.baidu.mapapi.search.core.BaseSearch;

/**
 * 查询景区信息管理类
 */
public class ScenicSearch extends BaseSearch  {
    
    private com.baidu.platform.comapi.search.SearchEngine engine = null;
    ScenicSearchListener listener = null;
    boolean destroyed = false;

    ScenicSearch() {
        engine = new com.baidu.platform.comapi.search.SearchEngine();
        engine.setListener(new ScenicSearchCallback(this));
    }
    
    /**
     * 获取检索实例
     * 
     * @return 检索实例
     */
    public static ScenicSearch create() {
        MapSdk.acquire();
        return new ScenicSearch();
    }
    

    /**
     * 设置查询结果回调监听器
     * 
     * @param listener
     *            查询结果回调监听器
     */
    public void setListener(ScenicSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 查询城市景点信息
     * 
     * @param option
     *            查询城市景点信息的相关参数
     * @return 是否查询成功
     */
    public boolean search(ScenicSearchOption option) {
        if (engine == null) {
            throw new IllegalStateException("searcher has been destroyed");
        }
        // Both city and uid are required; a missing one throws instead of returning false.
        if (option == null || option.city == null || option.uid == null) {
            throw new IllegalArgumentException("option or city or uid can not be null");
        }
        return engine.searchScenic(option.city, option.uid);
    }

    /**
     * 释放检索对象，在不需要继续使用时请及时调用
     */
    public void destroy() {
        // The flag makes repeated calls do nothing, so MapSdk.release runs once for the acquire in
        // create.
        if (!destroyed) {
            destroyed = true;
            listener = null;
            engine.destroy();
            engine = null;
            MapSdk.release();
        }
    }
}
