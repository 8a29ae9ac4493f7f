/*
 * Box, category and keyword for a POI search, plus inherited paging; BoundSearchOption has the
 * same fields without mCategory.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds;

/**
 * 范围内POI查询参数, by category ({@link com.bramerel.map.mapxusmap.api.services.constant.PoiCategory})
 * and keyword
 */
public class PoiBoundSearchOption extends PagingSearchOption {

    public LatLngBounds mBound;

    public String mCategory;

    public String mKeyword;
}
