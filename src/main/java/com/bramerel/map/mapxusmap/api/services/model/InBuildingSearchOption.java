/*
 * Keyword and building id for a POI search, with inherited paging.
 */
package com.bramerel.map.mapxusmap.api.services.model;

/**
 * 建筑内POI查询参数
 */
public class InBuildingSearchOption extends PagingSearchOption {

    public String mKeyword;

    public String mBuildingId;
}
