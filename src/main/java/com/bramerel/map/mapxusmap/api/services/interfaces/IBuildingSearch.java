package com.bramerel.map.mapxusmap.api.services.interfaces;

import com.bramerel.map.mapxusmap.api.services.BuildingSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;

/**
 * 建筑物检索
 */
public interface IBuildingSearch {
    /**
     * init and destory mirror the lifecycle that BuildingSearch drives: init once when created,
     * destory once when released.
     */
    void init();

    void destory();

    /**
     * 边界内搜索(矩形)
     *
     * @param searchOption
     */
    boolean searchInBound(BoundSearchOption searchOption);


    /**
     * 全局搜索
     *
     * @param searchOption
     * @return
     */
    boolean searchInGlobal(GlobalSearchOption searchOption);

    /**
     * 附近建筑物/室内查询
     *
     * @param option
     */
    boolean searchNearby(NearbySearchOption option);

    /**
     * 建筑详情搜索
     *
     * @param detailSearchOption
     * @return
     */
    boolean searchBuildingDetail(DetailSearchOption detailSearchOption);

    /**
     * 设置结果回调
     *
     * @param listener
     */
    void setBuildingSearchResultListener(BuildingSearch.BuildingSearchResultListener listener);
}
