package com.bramerel.map.mapxusmap.api.services.model;

import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds;

/**
 * 范围内查询参数 (POIs or buildings in a box, by keyword)
 */
public class BoundSearchOption extends PagingSearchOption {

    /**
     * Paging comes from PagingSearchOption, so unset pages hold 10 results, starting at page 1.
     */
    public LatLngBounds mBound;

    public String mKeyword;
}
