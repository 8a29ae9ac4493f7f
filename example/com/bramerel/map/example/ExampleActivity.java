/*
 * Drives the library end to end as one chain of callbacks, each step starting the next. onCreate
 * gets the Mapbox map and the BramerelMap asynchronously. onMapReady waits for the first building,
 * and onBuilding searches it for restaurants. onRestaurants plans a route, onRoute draws it, and
 * walk feeds the route's points back in as the user's position. mapboxMap, map and handler are
 * shared by every step, and onMapReady needs mapboxMap to be set already, because it moves the
 * camera through it.
 */
package com.bramerel.map.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.map.FollowUserMode;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelMarker;
import com.bramerel.map.mapxusmap.api.services.PoiSearch;
import com.bramerel.map.mapxusmap.api.services.RoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.api.services.model.PoiInBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider;
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants;
import com.bramerel.map.mapxusmap.overlay.route.WalkRouteOverlay;
import com.bramerel.map.mapxusmap.positioning.IndoorLocation;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProviderListener;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The library used as an app uses it: a map over Lantern Plaza, a floor picked, a marker, a POI
 * search, a route to the restaurant found on 2F drawn on the map, and the app's own positions
 * walked along that route. Each step prints what came back; the activity finishes at the end.
 */
public class ExampleActivity extends Activity {

    /**
     * Written with its full name because the library's LatLng is the imported one, and
     * CameraUpdateFactory takes the Mapbox type.
     */
    private static final com.mapbox.mapboxsdk.geometry.LatLng LANTERN_PLAZA =
            new com.mapbox.mapboxsdk.geometry.LatLng(22.30045, 114.1705);
    /** The car park on B1, where the user starts. */
    private static final RoutePlanningPoint START = new RoutePlanningPoint("bld-lantern", "B1", 114.1702, 22.3002);

    /**
     * Runs the deferred steps and the walk's one-second delays on the main thread, where the map's
     * callbacks also arrive.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One provider instance for the whole run; the map listens to it only after
     * setLocationProvider in onRoute.
     */
    private final RouteWalker walker = new RouteWalker();
    private MapView mapView;
    /**
     * Null until the getMapAsync callback in onCreate runs; the camera move, the overlay and the
     * style queries all go through it.
     */
    private MapboxMap mapboxMap;
    /**
     * Null until onMapReady; every later step calls the library through it.
     */
    private BramerelMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: ServerConfig.getBaseUrl reads its strings from the context stored here,
        // so map and service calls before init have no server address.
        BramerelMapContext.init(this);
        mapView = new MapView(this);
        FrameLayout root = new FrameLayout(this);
        // A fixed 300 by 400 pixel map.
        root.addView(mapView, new FrameLayout.LayoutParams(300, 400));
        setContentView(root);
        // the Mapbox map, for the camera and for drawing the route
        mapView.getMapAsync(m -> mapboxMap = m);
        new MapboxMapViewProvider(this, mapView).getBramerelMapAsync(this::onMapReady);
    }

    private void onMapReady(BramerelMap bramerelMap) {
        map = bramerelMap;
        log("map ready");
        // Logs every floor change for the rest of the run, including the switch to B1 below.
        map.addOnFloorChangeListener((building, floor) -> log("floor changed: " + building.getBuildingId() + " " + floor));
        map.addOnBuildingChangeListener(new BramerelMap.OnBuildingChangeListener() {
            @Override
            public void onBuildingChange(IndoorBuilding building) {
                // Null reports, when no building is selected, are ignored; removing the listener
                // on the first building makes onBuilding run only once.
                if (building != null) {
                    map.removeOnBuildingChangeListener(this);
                    // go on once the map has finished selecting the building and its floor
                    handler.post(() -> onBuilding(building));
                }
            }
        });
        // at zoom 17 the building in the middle of the view is selected
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LANTERN_PLAZA, 17));
    }

    private void onBuilding(IndoorBuilding building) {
        log("building detected: " + building.getBuildingId() + " " + building.getBuildingName()
                + ", floors " + String.join(" ", building.getFloorNames()));
        // Shows the start floor, so the marker placed on B1 next is on the floor in view.
        map.switchFloor(START.getFloor());

        // The marker carries building and floor as well as position, so it belongs to B1 of this
        // building only.
        BramerelMarker marker = map.addMarker(new BramerelMarkerOptions()
                .setPosition(new LatLng(START.getLat(), START.getLon())).setTitle("You are here")
                .setBuildingId(START.getBuildingId()).setFloor(START.getFloor()));
        log("marker added: " + marker.getTitle() + " at " + marker.getPosition().latitude + ","
                + marker.getPosition().longitude + " on " + marker.getFloor());

        PoiSearch search = PoiSearch.newInstance();
        search.setPoiSearchResultListener(new PoiSearch.PoiSearchResultListenerAdapter() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                onRestaurants(result.getAllPoi());
            }
        });
        PoiInBuildingSearchOption option = new PoiInBuildingSearchOption();
        // Options are plain public fields: the search is limited to the detected building and to
        // the restaurant category.
        option.mBuildingId = building.getBuildingId();
        option.mCategory = "restaurant";
        search.searchPoiInBuilding(option);
    }

    private void onRestaurants(List<PoiInfo> pois) {
        log("search: " + pois.size() + " restaurants");
        // The search must return at least one restaurant on 2F; if several are on 2F, the loop
        // keeps the last one in the list.
        PoiInfo target = null;
        for (PoiInfo poi : pois) {
            // Names are looked up by language key; only the English one is printed.
            log("  " + poi.getId() + " " + poi.getName().get("en") + " (" + poi.getFloor() + ")");
            if ("2F".equals(poi.getFloor())) {
                target = poi;
            }
        }
        // Longitude goes before latitude, as in START (114.1702 then 22.3002).
        RoutePlanningPoint to = new RoutePlanningPoint(target.getBuildingId(), target.getFloor(),
                target.getLocation().getLon(), target.getLocation().getLat());
        RoutePlanning planning = RoutePlanning.newInstance();
        // The lambda captures the destination, because onRoute needs both ends for the overlay.
        planning.setRoutePlanningListener(result -> onRoute(result, to));
        planning.route(START, to);
    }

    private void onRoute(RoutePlanningResult result, RoutePlanningPoint to) {
        // Only the first path is used, so the response must hold at least one.
        PathDto path = result.getRouteResponseDto().getPaths().get(0);
        log("route: " + Math.round(path.getDistance()) + " m, " + path.getInstructions().size() + " instructions");
        for (InstructionDto step : path.getInstructions()) {
            log("  " + step.getFloor() + ": " + step.getText() + " (" + Math.round(step.getDistance()) + " m)");
        }
        // no auto zoom on floor changes: the camera follows the user instead
        WalkRouteOverlay overlay = new WalkRouteOverlay(this, mapboxMap, map, result.getRouteResponseDto(), START, to, false);
        // The rest runs only once the overlay is on the style, so the source and layer queries see
        // the route and the walk starts with it drawn.
        overlay.addToMap(() -> {
            for (String id : new String[]{WalkRouteOverlayConstants.ROUTE_LINE_SOURCE_NAME,
                    WalkRouteOverlayConstants.ROUTE_CONNECTOR_SOURCE_NAME}) {
                GeoJsonSource source = mapboxMap.getStyle().getSourceAs(id);
                log("route drawn: source " + id + ", " + source.querySourceFeatures(null).size() + " features");
            }
            List<String> layers = new ArrayList<>();
            for (Layer layer : mapboxMap.getStyle().getLayers()) {
                // Only the route layers are listed, picked by their id prefix.
                if (layer.getId().startsWith("maphive-route")) {
                    layers.add(layer.getId());
                }
            }
            log("route drawn: layers " + String.join(", ", layers));
            // The provider is set before the follow mode, so the camera follows the positions the
            // walker reports.
            map.setLocationProvider(walker);
            map.setFollowUserMode(FollowUserMode.FOLLOW_USER);
            walk(path.getIndoorPoints(), 0);
        });
    }

    /** Reports the route's points one a second, and prints what the map shows for each. */
    private void walk(List<IndoorLatLng> points, int i) {
        // Past the last point the activity finishes; ExampleLauncher waits for exactly that.
        if (i == points.size()) {
            log("done");
            finish();
            return;
        }
        IndoorLatLng p = points.get(i);
        // Each point is reported with the current time, so the map gets them as fresh positions in
        // route order.
        walker.report(new IndoorLocation("example", p.getLat(), p.getLon(), p.getFloor(), p.getBuildingId(),
                System.currentTimeMillis()));
        // The camera is read a second after the report so the map has had time to follow; a route
        // of 12 points therefore takes about 12 seconds before finish.
        handler.postDelayed(() -> {
            CameraPosition camera = map.getCameraPosition();
            log(String.format(Locale.ROOT, "position %s %.5f,%.5f -> map shows %s %s at %.5f,%.5f",
                    p.getFloor(), p.getLat(), p.getLon(), camera.buildingId, camera.floor,
                    camera.target.latitude, camera.target.longitude));
            walk(points, i + 1);
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is told explicitly, because it is created in code and not from a layout.
        mapView.onDestroy();
    }

    private static void log(String line) {
        System.out.println("example: " + line);
    }

    /** The app's own position source: the map listens to it and shows what it reports. */
    private static final class RouteWalker implements IndoorLocationProvider {
        /**
         * Every listener gets each report, in the order it was added.
         */
        private final List<IndoorLocationProviderListener> listeners = new ArrayList<>();
        /**
         * Only recorded for isStarted; report delivers locations whether or not start was called.
         */
        private boolean started;
        /**
         * The most recent reported location, null before the first report.
         */
        private IndoorLocation last;

        void report(IndoorLocation location) {
            last = location;
            for (IndoorLocationProviderListener listener : listeners) {
                listener.onIndoorLocationChange(location);
            }
        }

        @Override
        public void addListener(IndoorLocationProviderListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(IndoorLocationProviderListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void start() {
            started = true;
        }

        @Override
        public void stop() {
            started = false;
        }

        @Override
        public boolean isStarted() {
            return started;
        }

        @Override
        public IndoorLocation getLastLocation() {
            return last;
        }

        @Override
        public float getLastCompass() {
            // No heading is reported, so the compass is always 0.
            return 0;
        }
    }
}
