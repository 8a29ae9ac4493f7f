package com.bramerel.map.mapxusmap.api.services.model;

/**
 * POI类别查询参数: the categories of a building, or of one floor when mFloor is set.
 */
public class PoiCategorySearchOption {

    public String mBuildingId;

    /**
     * Leave mFloor null to get the categories of the whole building.
     */
    public String mFloor;
}
