/*
 * Contract for a POI search implementation, with init and destory around its use and a result
 * listener set through setPoiSearchResultListener. Each search method returns a boolean. The
 * deprecated overloads take the older option types, such as BoundSearchOption and
 * NearbySearchOption, and sit beside replacements that take the Poi-prefixed option types. Detail,
 * orientation and category searches have one form each.
 */
package com.bramerel.map.mapxusmap.api.services.interfaces;

import com.bramerel.map.mapxusmap.api.services.PoiSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.InBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiInBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiOrientationSearchOption;

/**
 * Overloads differ only by option type, so a call resolves by the declared type of its argument,
 * and passing null needs a cast to pick one.
 */
public interface IPoiSearch {
    /**
     * Sets the implementation up before use; the caller orders it against destory.
     */
    void init();
    /**
     * Spelled as it stands here; implementations must use this exact name to satisfy the
     * interface.
     */
    void destory();

    /**
     * 边界内搜索(矩形)
     * @param boundSearchOption
     */
    @Deprecated
    boolean searchInBound(BoundSearchOption boundSearchOption);

    /**
     * 边界内搜索(矩形)
     * @param boundSearchOption
     */
    boolean searchInBound(PoiBoundSearchOption boundSearchOption);

    /**
     * 周界搜索
     * @param option
     */
    @Deprecated
    boolean searchNearby(NearbySearchOption option);

    /**
     * 靠近搜索
     * @param option
     */
    boolean searchNearby(PoiNearbySearchOption option);

    /**
     * POI详情搜索
     * @param detailSearchOption
     * @return
     */
    boolean searchPoiDetail(DetailSearchOption detailSearchOption);

    /**
     * 建筑内搜索
     * @param inBuildingSearchOption
     * @return
     */
    @Deprecated
    boolean searchPoiInBuilding(InBuildingSearchOption inBuildingSearchOption);

    /**
     * 建筑内搜索
     * @param inBuildingSearchOption
     * @return
     */
    boolean searchPoiInBuilding(PoiInBuildingSearchOption inBuildingSearchOption);

    /**
     * 方位搜索
     * @param orientationSearchOption
     * @return
     */
    boolean searchByOrientation(PoiOrientationSearchOption orientationSearchOption);

    /**
     * poi类别搜索
     * @param categorySearchOption
     * @return
     */
    boolean searchPoiCategoryInBuilding(PoiCategorySearchOption categorySearchOption);

    /**
     * 设置结果回调
     * @param listener
     */
    void setPoiSearchResultListener(PoiSearch.PoiSearchResultListener listener);


}
