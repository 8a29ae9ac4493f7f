package com.bramerel.map.mapxusmap.api.services.model;

/**
 * 分页查询参数: the page size and the page number (the first page is 1).
 */
public class PagingSearchOption {

    /**
     * 每页结果数, sent as offset
     */
    public int mPageCapacity = 10;

    /**
     * 页码, sent as page
     */
    public int mPageNum = 1;
}
