/*
 * Applies a BramerelMapOptions when the map is set up: it picks a style, may start an asynchronous
 * search that centres the camera on a POI or building and switches floor, and defers the
 * outdoor-visibility setting until the style has loaded. Style precedence is the custom style,
 * then the options' style, then the server default, then a fixed fallback style number. Both
 * search callbacks keep the current zoom and call switchFloor on BramerelMapImpl, which depends on
 * its floor selector.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions;
import com.bramerel.map.mapxusmap.api.services.BuildingSearch;
import com.bramerel.map.mapxusmap.api.services.PoiSearch;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.LatLng;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo;
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider;

import java.util.ArrayList;
import java.util.List;

public class MapOptionsApplier {
    private MapView mapView;
    private MapboxMap mapboxMap;
    private BramerelMapImpl bramerelMap;
    private MapboxMapViewProvider mapViewProvider;

    private Context context;
    private IndoorLayerRenderer indoorRenderer;

    public MapOptionsApplier(
            Context context,
            MapView mapView,
            MapboxMap mapboxMap,
            BramerelMapImpl bramerelMap,
            MapboxMapViewProvider mapViewProvider,
            IndoorLayerRenderer indoorRenderer
    ) {
        this.context = context;
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.bramerelMap = bramerelMap;
        this.mapViewProvider = mapViewProvider;
        this.indoorRenderer = indoorRenderer;
    }

    public void applyOptions(final BramerelMapOptions options) {
        // Null options leave the style, camera and outdoor visibility untouched.
        if (options == null) {
            return;
        }

        if (options.getCustomStyle() != null) {
            mapViewProvider.setCustomStyle(options.getCustomStyle());
        } else if (options.getStyle() != null) {
            mapViewProvider.setStyle(options.getStyle());
        } else if (ServerConfig.getInstance().getDefaultStyle() != null) {
            mapViewProvider.setStyle(ServerConfig.getInstance().getDefaultStyle());
        } else {
            mapViewProvider.setStyle(106);
        }

        // A POI id takes precedence over a building id; when both are set, only the POI is
        // searched, and the floor comes from the POI rather than options.getFloor.
        if (options.getPoiId() != null) {
            PoiSearch poiSearch = PoiSearch.newInstance();
            poiSearch.setPoiSearchResultListener(poiSearchListener);

            DetailSearchOption detailSearchOption = new DetailSearchOption();
            detailSearchOption.id(options.getPoiId());
            poiSearch.searchPoiDetail(detailSearchOption);
        } else if (options.getBuildingId() != null) {
            BuildingSearch buildingSearch = BuildingSearch.newInstance();
            // A new callback is made per call to carry the requested floor, while the POI path
            // uses the shared listener field.
            buildingSearch.setBuildingSearchResultListener(
                    new BuildingDetailCallback(options.getFloor())
            );

            DetailSearchOption detailSearchOption = new DetailSearchOption();
            detailSearchOption.id(options.getBuildingId());
            buildingSearch.searchBuildingDetail(detailSearchOption);
        }

        // Runs once: the listener removes itself after applying the setting, so later style
        // reloads do not reapply these options.
        mapView.addOnDidFinishLoadingStyleListener(new MapView.OnDidFinishLoadingStyleListener() {
            @Override
            public void onDidFinishLoadingStyle() {
                indoorRenderer.setOutdoorVisibility(options.isHiddenOutdoor());
                mapView.removeOnDidFinishLoadingStyleListener(this);
            }
        });

    }

    /**
     * Only detail results are handled; the other result callbacks are left empty.
     */
    private PoiSearch.PoiSearchResultListener poiSearchListener = new PoiSearch.PoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            if (poiDetailResult != null && poiDetailResult.getPoiInfo() != null) {
                PoiInfo poiInfo = poiDetailResult.getPoiInfo();
                LatLng latLng = poiInfo.getLocation();
                // Moves without animation and keeps the current zoom, converting the service
                // LatLng into the SDK's type.
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.mapbox.mapboxsdk.geometry.LatLng(latLng.getLat(), latLng.getLon()), mapboxMap.getCameraPosition().zoom));

                bramerelMap.switchFloor(poiInfo.getFloor());
            }
        }

        @Override
        public void onGetPoiByOrientationResult(PoiOrientationResult poiOrientationResult) {

        }

        @Override
        public void onPoiCategoriesResult(PoiCategoryResult poiCategoryResult) {

        }
    };


    /**
     * Centres the camera on the building's label centre, then selects the requested floor if the
     * building has a floor with that code, and the ground floor otherwise. For example, a request
     * for "3" in a building with codes G, 1 and 2 ends on the ground floor, as does a null floor.
     */
    public class BuildingDetailCallback implements BuildingSearch.BuildingSearchResultListener {
        private String floor;

        public BuildingDetailCallback(String floor) {
            this.floor = floor;
        }

        @Override
        public void onGetBuildingResult(BuildingResult buildingResult) {

        }

        @Override
        public void onGetBuildingDetailResult(BuildingDetailResult buildingDetailResult) {
            if (buildingDetailResult != null && buildingDetailResult.getIndoorBuildingInfo() != null) {
                IndoorBuildingInfo indoorBuildingInfo = buildingDetailResult.getIndoorBuildingInfo();
                indoorBuildingInfo.getBbox();

                LatLng latLng = indoorBuildingInfo.getLabelCenter();
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.mapbox.mapboxsdk.geometry.LatLng(latLng.getLat(), latLng.getLon()), mapboxMap.getCameraPosition().zoom));

                // Codes are collected first so the requested floor can be tested for membership.
                List<String> floors = new ArrayList<>();
                for (FloorInfo fl: indoorBuildingInfo.getFloors()) {
                    floors.add(fl.getCode());
                }

                if (floor != null && floors.contains(floor)) {
                    bramerelMap.switchFloor(floor);
                } else {
                    bramerelMap.switchFloor(indoorBuildingInfo.getGroundFloor());
                }
            }
        }
    }

}
