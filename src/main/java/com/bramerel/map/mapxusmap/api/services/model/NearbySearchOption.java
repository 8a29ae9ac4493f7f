package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;

/**
 * 周边查询参数 (POIs or buildings within mRadius of mLocation, by keyword)
 */
public class NearbySearchOption extends PagingSearchOption {

    public LatLng mLocation;

    public String mKeyword;

    /**
     * An unset mRadius stays 0, and paging defaults come from PagingSearchOption.
     */
    public int mRadius;
}
