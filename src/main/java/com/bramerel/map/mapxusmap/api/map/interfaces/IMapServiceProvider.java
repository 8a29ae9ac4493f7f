package com.bramerel.map.mapxusmap.api.map.interfaces;

import com.bramerel.map.mapxusmap.api.services.interfaces.IBuildingSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPoiSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPointSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IRoutePlanning;

/**
 * The SDK's implementations, found by BramerelMapContext through ServiceLoader
 * (META-INF/services).
 */
public interface IMapServiceProvider {

    /**
     * Called on every BramerelMapContext.init, and the returned context is initialised
     * immediately.
     */
    IBramerelMapContext getBramerelMapContext();

    /**
     * Route planning and the searches below all come from the single provider chosen at init.
     */
    IRoutePlanning getRoutePlanning();

    IPoiSearch getPoiSearch();

    IBuildingSearch getBuildingSearch();

    IPointSearch getPointSearch();

    /**
     * Sets the style id used by every map whose options name no style.
     */
    void setDefaultStyle(Integer defaultStyle);
}
