/*
 * Keyword for a search across all buildings, with page size and number inherited.
 */
package com.bramerel.map.mapxusmap.api.services.model;

/**
 * 全局建筑查询参数
 */
public class GlobalSearchOption extends PagingSearchOption {

    public String mKeyword;
}
