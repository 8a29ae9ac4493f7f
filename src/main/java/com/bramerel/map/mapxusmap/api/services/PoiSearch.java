/*
 * Gives the app POI searches backed by an IPoiSearch: newInstance takes one from the provider in
 * BramerelMapContext, initialises it and wraps it, and each later call is forwarded to that
 * object. Search methods return the implementation's boolean unchanged, and the listener set here
 * is passed to the same implementation. Bound, nearby and in-building searches each have a
 * deprecated keyword-only overload and a newer one whose option also carries a category; Java
 * picks between them by the option's static type.
 */
package com.bramerel.map.mapxusmap.api.services;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPoiSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.InBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiInBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiOrientationSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

/**
 * POI查询. Each search returns false, and sends nothing, when its option is null or no listener
 * is set; otherwise the result arrives on the listener, on the main thread.
 */
public class PoiSearch {

    /**
     * This is the message for the IllegalStateException that checkImpl throws.
     */
    private static final String POI_SEARCH_EMPTY_MESSAGE = "poiSearchImpl is null, please call newInstance first.";

    private IPoiSearch poiSearchImpl;

    /**
     * Makes destroy idempotent: the implementation's destory runs at most once per instance.
     */
    private boolean destroyed = false;

    private PoiSearch(IPoiSearch impl) {
        poiSearchImpl = impl;
    }

    /**
     * 生成新实例 (BramerelMapContext.init must have run)
     */
    public static PoiSearch newInstance() {
        IPoiSearch poiSearch = BramerelMapContext.getMapServiceProvider().getPoiSearch();
        // The implementation is initialised before it is wrapped, so the constructor never sees an
        // uninitialised one.
        poiSearch.init();
        return new PoiSearch(poiSearch);
    }

    /**
     * 设置POI查询监听回调
     */
    public void setPoiSearchResultListener(PoiSearchResultListener listener) {
        // State is checked before the argument, so with no implementation a null listener still
        // yields IllegalStateException.
        checkImpl();
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }
        poiSearchImpl.setPoiSearchResultListener(listener);
    }

    /**
     * 范围内关键字查询
     */
    @Deprecated
    public boolean searchInBound(BoundSearchOption option) {
        // BoundSearchOption and PoiBoundSearchOption both extend only PagingSearchOption, so
        // searchInBound(null) does not compile; cast null to the wanted option type.
        checkImpl();
        return poiSearchImpl.searchInBound(option);
    }

    /**
     * 范围内类别与关键字查询
     */
    public boolean searchInBound(PoiBoundSearchOption option) {
        checkImpl();
        return poiSearchImpl.searchInBound(option);
    }

    /**
     * 周边关键字查询
     */
    @Deprecated
    public boolean searchNearby(NearbySearchOption option) {
        // As with searchInBound, a bare null argument is ambiguous here between NearbySearchOption
        // and PoiNearbySearchOption.
        checkImpl();
        return poiSearchImpl.searchNearby(option);
    }

    /**
     * 周边类别与关键字查询
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        checkImpl();
        return poiSearchImpl.searchNearby(option);
    }

    /**
     * POI详情查询
     */
    public boolean searchPoiDetail(DetailSearchOption option) {
        checkImpl();
        return poiSearchImpl.searchPoiDetail(option);
    }

    /**
     * 建筑内关键字查询
     */
    @Deprecated
    public boolean searchPoiInBuilding(InBuildingSearchOption option) {
        // InBuildingSearchOption has only a keyword and a building id; PoiInBuildingSearchOption
        // adds a category and a floor.
        checkImpl();
        return poiSearchImpl.searchPoiInBuilding(option);
    }

    /**
     * 建筑或楼层内类别与关键字查询
     */
    public boolean searchPoiInBuilding(PoiInBuildingSearchOption option) {
        checkImpl();
        return poiSearchImpl.searchPoiInBuilding(option);
    }

    /**
     * 方向查询
     */
    public boolean searchByOrientation(PoiOrientationSearchOption option) {
        checkImpl();
        return poiSearchImpl.searchByOrientation(option);
    }

    /**
     * 建筑或楼层内的POI类别查询
     */
    public boolean searchPoiCategoryInBuilding(PoiCategorySearchOption option) {
        // Takes a PoiCategorySearchOption, which does not extend PagingSearchOption, so this
        // search has no page size or page number.
        checkImpl();
        return poiSearchImpl.searchPoiCategoryInBuilding(option);
    }

    /**
     * 释放POI查询相关资源
     */
    public void destroy() {
        if (!destroyed) {
            // The flag is set first, so a destory that throws is not retried by a second destroy.
            destroyed = true;
            poiSearchImpl.destory();
        }
    }

    private void checkImpl() {
        if (poiSearchImpl == null) {
            throw new IllegalStateException(POI_SEARCH_EMPTY_MESSAGE);
        }
    }

    /**
     * POI查询回调接口
     */
    public interface PoiSearchResultListener {

        /**
         * 范围内、周边与建筑内查询的结果
         */
        void onGetPoiResult(PoiResult result);

        /**
         * 详情查询的结果
         */
        void onGetPoiDetailResult(PoiDetailResult result);

        /**
         * 方向查询的结果
         */
        void onGetPoiByOrientationResult(PoiOrientationResult result);

        /**
         * 类别查询的结果
         */
        void onPoiCategoriesResult(PoiCategoryResult result);
    }

    /**
     * POI查询回调接口适配类
     */
    public static class PoiSearchResultListenerAdapter implements PoiSearchResultListener {

        /**
         * All four callbacks are empty; override only the results of the searches you run.
         */
        @Override
        public void onGetPoiResult(PoiResult result) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiByOrientationResult(PoiOrientationResult result) {

        }

        @Override
        public void onPoiCategoriesResult(PoiCategoryResult result) {

        }
    }
}
