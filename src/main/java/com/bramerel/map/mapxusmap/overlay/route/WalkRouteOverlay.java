/*
 * Draws a walking route and keeps it in step with the indoor floor being shown. addToMap rebuilds
 * the GeoJSON sources through DataSourceHelper and the layers through LayerHelper. It then groups
 * the first path's indoor points by building and floor, registers building and floor listeners,
 * and places the camera at the route start. Every floor change or start placement ends in
 * filterRoute, which sets layer opacity for the shown floor and, if enabled, zooms to that floor's
 * points. filterRoute also fires the one-shot added listener and applies any pending instruction
 * highlight.
 */
package com.bramerel.map.mapxusmap.overlay.route;

import android.content.Context;
import android.text.TextUtils;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RouteResponseDto;
import com.bramerel.map.mapxusmap.overlay.model.WalkRouteResource;
import com.bramerel.map.mapxusmap.overlay.utils.DataSourceHelper;
import com.bramerel.map.mapxusmap.overlay.utils.FeatureUtils;
import com.bramerel.map.mapxusmap.overlay.utils.LayerHelper;
import com.bramerel.map.mapxusmap.overlay.utils.WalkRouteOverlayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalkRouteOverlay extends RouteOverlay {

    /**
     * addDefaultImage creates this during the super constructor. The field has no initializer
     * because one would run afterwards and reset it to null.
     */
    private LayerHelper layerHelper;
    /**
     * Route points of the first path, keyed by building-floor string; for example, building "b1"
     * and floor "L2" give the key "b1-L2". The map is rebuilt on every addToMap and read by
     * zoomToSpan.
     */
    private Map<String, List<LatLng>> floorLatLngMap = new HashMap<>();
    /**
     * Called once, on the next completed filter or start placement, and then cleared.
     */
    private OnOverlayAddedListener mOnOverlayAddedListener;
    private DataSourceHelper dataSourceHelper;
    private WalkRouteResource walkRouteResource;
    /**
     * Index of the instruction to highlight, or -1 for none; it is reset to -1 once the highlight
     * is applied.
     */
    private int currentIndex = -1;
    /**
     * The map listeners of the last addToMap, removed again by the next addToMap or removeFromMap.
     */
    private BramerelMap.OnBuildingChangeListener buildingChangeListener;
    private BramerelMap.OnFloorChangeListener floorChangeListener;

    public WalkRouteOverlay(Context context, MapboxMap mapboxMap, BramerelMap bramerelMap, RouteResponseDto routeResponseDto,
                            RoutePlanningPoint startPoint, RoutePlanningPoint endPoint) {
        this(context, mapboxMap, bramerelMap, routeResponseDto, startPoint, endPoint, true);
    }

    public WalkRouteOverlay(Context context, MapboxMap mapboxMap, BramerelMap bramerelMap,
                            RouteResponseDto routeResponseDto, RoutePlanningPoint startPoint,
                            RoutePlanningPoint endPoint, boolean isAutoZoom) {
        super(context, mapboxMap, bramerelMap, routeResponseDto, startPoint, endPoint, isAutoZoom);
    }

    /**
     * Requires at least one path. A point whose building or floor is null is filed under an empty
     * part, such as "-L2".
     */
    private void initData() {
        List<IndoorLatLng> indoorPoints = routeResponseDto.getPaths().get(0).getIndoorPoints();
        floorLatLngMap.clear();
        for (IndoorLatLng indoorLatLng : indoorPoints) {
            String key = FeatureUtils.getBuildingIdFloor(indoorLatLng.getBuildingId(), indoorLatLng.getFloor());
            if (floorLatLngMap.get(key) == null) {
                floorLatLngMap.put(key, new ArrayList<>());
            }
            floorLatLngMap.get(key).add(new LatLng(indoorLatLng.getLat(), indoorLatLng.getLon()));
        }
    }

    private void addDataSource() {
        dataSourceHelper.addDataSource();
    }

    private void addLayer() {
        layerHelper.addLayer();
    }

    private void initListener() {
        removeListeners();
        bramerelMap.addOnBuildingChangeListener(buildingChangeListener = new BramerelMap.OnBuildingChangeListener() {
            @Override
            public void onBuildingChange(IndoorBuilding indoorBuilding) {
                if (mapboxMap.getStyle() != null) {
                    Layer rotueConnectorLayer = mapboxMap.getStyle()
                            .getLayerAs("maphive-route-indoor-connector-layer");
                    if (rotueConnectorLayer instanceof SymbolLayer
                            && rotueConnectorLayer.getId().equals("maphive-route-indoor-connector-layer")) {
                        rotueConnectorLayer.setProperties(PropertyFactory.iconAllowOverlap(indoorBuilding != null));
                    }
                }
            }
        });

        bramerelMap.addOnFloorChangeListener(floorChangeListener = new BramerelMap.OnFloorChangeListener() {
            @Override
            public void onFloorChange(IndoorBuilding indoorBuilding, String floorName) {
                filterRoute(indoorBuilding.getBuildingId(), floorName);
            }
        });
    }

    private void removeListeners() {
        bramerelMap.removeOnBuildingChangeListener(buildingChangeListener);
        bramerelMap.removeOnFloorChangeListener(floorChangeListener);
    }

    /**
     * Moves the camera to its current target and zoom, which leaves the view unchanged, so the
     * filtering work runs in the move's finish callback. A cancelled move does nothing.
     */
    private void filterRoute(final String buildingId, final String floor) {
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapboxMap.getCameraPosition().target,
                mapboxMap.getCameraPosition().zoom), new MapboxMap.CancelableCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                layerHelper.changeLayerOpacity(buildingId, floor);
                //自动缩放
                if (isAutoZoom) {
                    WalkRouteOverlayUtils.zoomToSpan(floorLatLngMap, buildingId, floor, mapboxMap);
                }
                notifyCallBackAndUpdateSeleteLine();
            }
        });
    }

    /**
     * The added listener is nulled after its call, so it fires only once per addToMap(listener).
     * The highlight is applied only if an index was selected, and the index is cleared either way.
     */
    private void notifyCallBackAndUpdateSeleteLine() {
        if (mOnOverlayAddedListener != null) {
            mOnOverlayAddedListener.onOverlayAdded();
            mOnOverlayAddedListener = null;
        }
        if (currentIndex != -1) {
            WalkRouteOverlayUtils.updateSelectLineStyle(getCurrentInstruction(), mapboxMap, currentIndex);
        }
        currentIndex = -1;
    }

    /**
     * Returns null when the index is -1 or out of range, or when the route has no paths or
     * instructions. For example, with three instructions, index 3 gives null.
     */
    private InstructionDto getCurrentInstruction() {
        InstructionDto instructionDto = null;

        if (currentIndex != -1 && routeResponseDto != null && routeResponseDto.getPaths() != null
                && routeResponseDto.getPaths().size() > 0
                && routeResponseDto.getPaths().get(0).getInstructions() != null
                && routeResponseDto.getPaths().get(0).getInstructions().size() > 0
                && currentIndex < routeResponseDto.getPaths().get(0).getInstructions().size()) {
            instructionDto = routeResponseDto.getPaths().get(0).getInstructions().get(currentIndex);
        }

        return instructionDto;
    }

    @Override
    public void addDefaultImage() {
        // One helper is kept across calls, since this method also runs from the super constructor.
        if (layerHelper == null) {
            layerHelper = new LayerHelper(mapboxMap, mContext);
        }
        layerHelper.addDefaultImage();
    }

    @Override
    public void addToMap() {
        // A resource set by changeDefaultLayerRes is applied before the layers are added, so it
        // must be set before addToMap to take effect.
        if (walkRouteResource != null) {
            layerHelper.changeDefaultLayerRes(walkRouteResource);
        }
        // A new helper per call captures the current route and points; its addDataSource clears
        // the old layers and sources first.
        dataSourceHelper = new DataSourceHelper(routeResponseDto, mapboxMap, startPoint, endPoint);
        addDataSource();
        addLayer();

        initData();
        // The listeners replace those of an earlier addToMap().
        initListener();
        // Runs after the listeners are registered, so a floor change reported after its switch
        // request reaches the floor listener.
        initRoute();
    }

    public void changeDefaultLayerRes(WalkRouteResource resource) {
        walkRouteResource = resource;
    }

    public void addToMap(OnOverlayAddedListener onOverlayAddedListener) {
        mOnOverlayAddedListener = onOverlayAddedListener;
        addToMap();
    }

    @Override
    public void removeFromMap() {
        // Removes layers and sources, and the map listeners.
        dataSourceHelper.removeFromMap();
        removeListeners();
    }

    /**
     * An out-of-range index passes a null instruction to the helper. currentIndex stays set until
     * the next filter completes.
     */
    public void selectInstruction(int index) {
        currentIndex = index;
        WalkRouteOverlayUtils.selectInstruction(getCurrentInstruction(), currentIndex, bramerelMap, mapboxMap);
    }

    /**
     * There are three cases. If the start floor is already shown, or no floor is shown, the route
     * is filtered right away on the start building and floor. If another floor is shown, the map
     * is asked to switch to the start floor. If the start has no floor, the camera moves to the
     * start at the current zoom and then filters on the end building and floor.
     */
    public void initRoute() {
        currentIndex = -1;
        if (!TextUtils.isEmpty(startPoint.getFloor())) {
            if (bramerelMap.getCurrentFloor() == null || (bramerelMap
                    .getCurrentFloor() != null && bramerelMap.getCurrentFloor().equals(startPoint.getFloor()))) {
                filterRoute(startPoint.getBuildingId(), startPoint.getFloor());
            } else {
                bramerelMap.switchFloor(startPoint.getFloor());
            }
        } else {
            mapboxMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(new LatLng(startPoint.getLat(), startPoint.getLon()),
                            mapboxMap.getCameraPosition().zoom), new MapboxMap.CancelableCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onFinish() {
                            // The added listener fires here, so the following filterRoute finds it
                            // already cleared and does not call it again.
                            notifyCallBackAndUpdateSeleteLine();
                            filterRoute(endPoint.getBuildingId(), endPoint.getFloor());
                        }
                    });
        }
    }
}
