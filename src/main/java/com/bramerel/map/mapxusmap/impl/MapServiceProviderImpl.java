/*
 * Hands out the map context and the route, POI, building and point search services. Each getter
 * builds a new instance on every call and caches nothing, so callers who need one shared service
 * must keep the returned object. setDefaultStyle writes into the ServerConfig singleton, so it
 * affects every later reader of that config rather than any single service.
 */
package com.bramerel.map.mapxusmap.impl;

import com.bramerel.map.mapxusmap.api.map.interfaces.IMapServiceProvider;
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IBuildingSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPoiSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPointSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IRoutePlanning;
import com.bramerel.map.mapxusmap.BuildingSearchImpl;
import com.bramerel.map.mapxusmap.BramerelSdkInitializer;
import com.bramerel.map.mapxusmap.PoiSearchImpl;
import com.bramerel.map.mapxusmap.PointSearchImpl;
import com.bramerel.map.mapxusmap.RoutePlanningImpl;
import com.bramerel.map.mapxusmap.ServerConfig;

public class MapServiceProviderImpl implements IMapServiceProvider {

    @Override
    public IBramerelMapContext getBramerelMapContext() {
        return new BramerelSdkInitializer();
    }

    @Override
    public IRoutePlanning getRoutePlanning() {
        return new RoutePlanningImpl();
    }

    @Override
    public IPoiSearch getPoiSearch() {
        return new PoiSearchImpl();
    }

    @Override
    public IBuildingSearch getBuildingSearch() {
        return new BuildingSearchImpl();
    }

    @Override
    public IPointSearch getPointSearch() {
        return new PointSearchImpl();
    }

    @Override
    public void setDefaultStyle(Integer defaultStyle) {
        ServerConfig.getInstance().setDefaultStyle(defaultStyle);
    }

}
