package com.bramerel.map.mapxusmap.services.model;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo;

import java.util.List;

/**
 * map api return poi list data: {"total": n, "pois": [...]}
 */
public class PoiInfoDataResult extends ListDataResult {

    /**
     * Holds only this page, so its size can be smaller than total.
     */
    private List<PoiInfo> pois;

    public List<PoiInfo> getPois() {
        return pois;
    }

    @Override
    public String toString() {
        return "PoiInfoDataResult{total=" + total + ", pois=" + pois + '}';
    }
}
