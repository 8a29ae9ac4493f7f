/*
 * Category, keyword, building and floor for a POI search, with inherited page size and number.
 */
package com.bramerel.map.mapxusmap.api.services.model;

/**
 * 建筑或楼层内POI查询参数, by category and keyword
 */
public class PoiInBuildingSearchOption extends PagingSearchOption {

    public String mCategory;

    public String mKeyword;

    public String mBuildingId;

    public String mFloor;
}
