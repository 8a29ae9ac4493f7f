package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;

/**
 * 周边POI查询参数: near mLocation (on floor ordinal mOrdinal when sorted by "ActualDistance"),
 * optionally in one building, by category and keyword.
 */
public class PoiNearbySearchOption extends PagingSearchOption {

    public LatLng mLocation;

    /**
     * mOrdinal and mMeterRadius are Integer so they can be left null. mOrdinal matters for the
     * ActualDistance sort.
     */
    public Integer mOrdinal;

    public String mCategory;

    public String mKeyword;

    public String mBuildingId;

    /**
     * "Distance" (straight line) or "ActualDistance" (walking, from the floor mOrdinal)
     */
    public String mSort = "Distance";

    public Integer mMeterRadius;
}
