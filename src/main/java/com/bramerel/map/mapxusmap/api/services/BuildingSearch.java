/*
 * Gives the app building searches backed by an IBuildingSearch: newInstance takes one from the
 * provider in BramerelMapContext, initialises it and wraps it, and every later call is forwarded
 * to that object. Each search method returns the implementation's boolean unchanged, and the
 * listener given to setBuildingSearchResultListener is passed down to the same implementation. Use
 * it in the order newInstance, set the listener, search, then destroy.
 */
package com.bramerel.map.mapxusmap.api.services;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IBuildingSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;

/**
 * 建筑查询. Each search returns false, and sends nothing, when its option is null or no listener
 * is set; otherwise the result arrives on the listener, on the main thread.
 */
public class BuildingSearch {

    private static final String BUILDING_SEARCH_EMPTY_MESSAGE = "buildingSearchImpl is null, please call newInstance first.";

    private IBuildingSearch buildingSearchImpl;

    /**
     * Guards destroy so the implementation's destory runs at most once per instance, however often
     * destroy is called.
     */
    private boolean destroyed = false;

    private BuildingSearch(IBuildingSearch impl) {
        buildingSearchImpl = impl;
    }

    /**
     * 生成新实例 (BramerelMapContext.init must have run)
     */
    public static BuildingSearch newInstance() {
        IBuildingSearch buildingSearch = BramerelMapContext.getMapServiceProvider().getBuildingSearch();
        // init runs before wrapping, so the constructor only ever receives an implementation that
        // has been initialised.
        buildingSearch.init();
        return new BuildingSearch(buildingSearch);
    }

    /**
     * 设置建筑查询监听回调
     */
    public void setBuildingSearchResultListener(BuildingSearchResultListener listener) {
        // The state check comes first, so a missing implementation reports IllegalStateException
        // even when the listener is also null.
        checkImpl();
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }
        buildingSearchImpl.setBuildingSearchResultListener(listener);
    }

    /**
     * 范围内关键字查询
     */
    public boolean searchInBound(BoundSearchOption option) {
        checkImpl();
        return buildingSearchImpl.searchInBound(option);
    }

    /**
     * 全局关键字查询
     */
    public boolean searchInGlobal(GlobalSearchOption option) {
        checkImpl();
        return buildingSearchImpl.searchInGlobal(option);
    }

    /**
     * 周边关键字查询
     */
    public boolean searchNearby(NearbySearchOption option) {
        checkImpl();
        return buildingSearchImpl.searchNearby(option);
    }

    /**
     * 建筑详情查询
     */
    public boolean searchBuildingDetail(DetailSearchOption option) {
        checkImpl();
        return buildingSearchImpl.searchBuildingDetail(option);
    }

    /**
     * 释放建筑查询相关资源
     */
    public void destroy() {
        if (!destroyed) {
            // The flag is set before the call, so if destory throws, a second destroy does not try
            // again.
            destroyed = true;
            buildingSearchImpl.destory();
        }
    }

    private void checkImpl() {
        if (buildingSearchImpl == null) {
            throw new IllegalStateException(BUILDING_SEARCH_EMPTY_MESSAGE);
        }
    }

    /**
     * 建筑查询回调接口
     */
    public interface BuildingSearchResultListener {

        /**
         * 范围内、全局与周边查询的结果
         */
        void onGetBuildingResult(BuildingResult result);

        /**
         * 详情查询的结果
         */
        void onGetBuildingDetailResult(BuildingDetailResult result);
    }

    /**
     * 建筑查询回调接口适配类
     */
    public static class BuildingSearchResultListenerAdapter implements BuildingSearchResultListener {

        /**
         * Every callback here is empty; extend this class and override just the result you need,
         * and the other results are dropped.
         */
        @Override
        public void onGetBuildingResult(BuildingResult result) {

        }

        @Override
        public void onGetBuildingDetailResult(BuildingDetailResult result) {

        }
    }
}
