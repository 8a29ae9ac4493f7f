package com.bramerel.map.mapxusmap.api.services.model;

/**
 * 方向查询参数: POIs within mMeterRadius of mIndoorLatLng, with their bearing from mOrientation
 * (degrees); mSearchType is a {@link com.bramerel.map.mapxusmap.api.services.constant.DistanceSearchType}.
 */
public class PoiOrientationSearchOption {

    /**
     * All numeric fields are boxed, so an unset one stays null rather than 0.
     */
    public Integer mOrientation;

    public IndoorLatLng mIndoorLatLng;

    public Integer mMeterRadius;

    public String mSearchType;
}
