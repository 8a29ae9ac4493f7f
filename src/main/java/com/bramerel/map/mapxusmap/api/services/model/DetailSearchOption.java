package com.bramerel.map.mapxusmap.api.services.model;

import java.util.List;

/**
 * 详情查询参数: one id, or a list of ids when id is null.
 */
public class DetailSearchOption {

    public String id;

    public List<String> ids;

    /**
     * Both setters return this so calls chain; setting id leaves ids as it was.
     */
    public DetailSearchOption id(String id) {
        this.id = id;
        return this;
    }

    public DetailSearchOption ids(List<String> ids) {
        this.ids = ids;
        return this;
    }
}
