/*
 * Gives the app a combined nearby search for buildings and POIs backed by an IPointSearch:
 * newInstance takes one from the provider in BramerelMapContext, initialises it and wraps it, and
 * each later call is forwarded. The search returns the implementation's boolean unchanged, and the
 * listener set here is handed to the same implementation.
 */
package com.bramerel.map.mapxusmap.api.services;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPointSearch;
import com.bramerel.map.mapxusmap.api.services.model.PointNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.point.PointResult;

/**
 * 周边建筑与POI查询. The search returns false, and sends nothing, when its option is null or no
 * listener is set; otherwise the merged result arrives on the listener, on the main thread.
 */
public class PointSearch {

    private static final String POINT_SEARCH_EMPTY_MESSAGE = "pointSearchImpl is null, please call newInstance first.";

    private IPointSearch pointSearchImpl;

    /**
     * Makes destroy idempotent, so destory runs at most once. The flag is set before the call, so
     * a throwing destory is not retried.
     */
    private boolean destroyed = false;

    private PointSearch(IPointSearch impl) {
        pointSearchImpl = impl;
    }

    /**
     * 生成新实例 (BramerelMapContext.init must have run)
     */
    public static PointSearch newInstance() {
        IPointSearch pointSearch = BramerelMapContext.getMapServiceProvider().getPointSearch();
        pointSearch.init();
        return new PointSearch(pointSearch);
    }

    /**
     * 设置查询监听回调
     */
    public void setPointSearchResultListener(PointSearchResultListener listener) {
        // State is checked before the argument, so a missing implementation reports
        // IllegalStateException ahead of a null listener.
        checkImpl();
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }
        pointSearchImpl.setPointSearchResultListener(listener);
    }

    /**
     * 周边建筑与POI查询
     */
    public boolean searchBuildingAndPoiNearby(PointNearbySearchOption option) {
        checkImpl();
        return pointSearchImpl.searchBuildingAndPoiNearby(option);
    }

    /**
     * 释放查询相关资源
     */
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            pointSearchImpl.destory();
        }
    }

    private void checkImpl() {
        if (pointSearchImpl == null) {
            throw new IllegalStateException(POINT_SEARCH_EMPTY_MESSAGE);
        }
    }

    /**
     * 查询回调接口
     */
    public interface PointSearchResultListener {

        /**
         * 周边建筑与POI, merged
         */
        void onGetPointResult(PointResult result);
    }

    /**
     * 查询回调接口适配类
     */
    public static class PointSearchResultListenerAdapter implements PointSearchResultListener {

        /**
         * Empty by default, so a subclass that does not override it ignores results.
         */
        @Override
        public void onGetPointResult(PointResult result) {

        }
    }
}
