package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;

/**
 * 周边建筑与POI查询参数: buildings and POIs within mMeterRadius km (e.g. 1.5) of mLocation;
 * buildings are listed only when their name contains the keyword.
 */
public class PointNearbySearchOption extends PagingSearchOption {

    public LatLng mLocation;

    /**
     * A double, so fractional values such as 1.5 are allowed; the class comment gives the unit as
     * km.
     */
    public double mMeterRadius;

    public String mCategory;

    public String mKeyword;
}
