/*
 * Contract for a search that finds buildings and POIs around a point, with init and destory around
 * its use. Results go to a listener set through setPointSearchResultListener.
 */
package com.bramerel.map.mapxusmap.api.services.interfaces;

import com.bramerel.map.mapxusmap.api.services.PointSearch;
import com.bramerel.map.mapxusmap.api.services.model.PointNearbySearchOption;

public interface IPointSearch {

    /**
     * Sets the implementation up before any search or listener call.
     */
    void init();

    /**
     * Releases the implementation; the name is spelled as it stands here.
     */
    void destory();

    /**
     * 点位周围建筑物/POI搜索
     *
     * @param pointNearbySearchOption
     */
    boolean searchBuildingAndPoiNearby(PointNearbySearchOption pointNearbySearchOption);

    /**
     * Registers the listener that takes results from searchBuildingAndPoiNearby.
     */
    void setPointSearchResultListener(PointSearch.PointSearchResultListener listener);

}
