/*
 * Checks that a route planned from B1 to 2F of bld-lantern is drawn, followed and cut. plan() asks
 * RoutePlanning on the locally started map server and keeps the result in the route field. draw()
 * opens a MapHarness map in the h field, plans, and then adds a WalkRouteOverlay, so value() and
 * features() read that map's style and work only after draw(). The tests read layer expressions
 * and GeoJSON source features, feed IndoorLocation fixes to Navigation, and pass a fix to
 * RouteShortener, which reshapes the route already on the map.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.bramerel.map.mapxusmap.api.services.RoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult;
import com.bramerel.map.mapxusmap.overlay.model.WalkRouteResource;
import com.bramerel.map.mapxusmap.overlay.navi.Navigation;
import com.bramerel.map.mapxusmap.overlay.navi.NavigationPathDto;
import com.bramerel.map.mapxusmap.overlay.navi.RouteShortener;
import com.bramerel.map.mapxusmap.overlay.route.WalkRouteOverlay;
import com.bramerel.map.mapxusmap.positioning.IndoorLocation;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * On a route the server stand-in plans in Lantern Plaza, B1 up to 2F (stairs to GF,
 * escalators to 1F and 2F): WalkRouteOverlay on a ready map, Navigation and RouteShortener.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteDisplayTest {

    /**
     * Route end points take building, floor, then longitude before latitude; the start and end
     * source assertions read 114.1702 back as the x of the start point.
     */
    private static final RoutePlanningPoint FROM = new RoutePlanningPoint("bld-lantern", "B1", 114.1702, 22.3002);
    private static final RoutePlanningPoint TO = new RoutePlanningPoint("bld-lantern", "2F", 114.1708, 22.3007);
    /**
     * Ids of the overlay's style layers for walking lines and for floor-change connector icons;
     * value() reads properties from them.
     */
    private static final String LINE = "maphive-route-indoor-line-layer";
    private static final String CONNECTOR = "maphive-route-indoor-connector-layer";

    /**
     * Both are set by draw() and plan(); the navigation test calls plan() alone, so h stays null
     * there.
     */
    private MapHarness h;
    private RoutePlanningResult route;

    /** The route from FROM to TO, as RoutePlanning gives it. */
    private PathDto plan() {
        // Initialises the SDK on every call; the server itself is started only on the first call
        // in the JVM.
        TestSupport.startSdkAndServer();
        AtomicReference<RoutePlanningResult> got = new AtomicReference<>();
        RoutePlanning planning = RoutePlanning.newInstance();
        // The listener stores the result. route() returning true means the request went out, and
        // the wait below pumps the main looper until the listener has run.
        planning.setRoutePlanningListener(got::set);
        assertTrue(planning.route(FROM, TO));
        TestSupport.await(() -> got.get() != null);
        route = got.get();
        // Every test here uses only the first path.
        return route.getRouteResponseDto().getPaths().get(0);
    }

    /** A map over Lantern Plaza (GF shown) with the planned route drawn on it. */
    private WalkRouteOverlay draw(WalkRouteResource resource, Runnable added) {
        // The map is opened and placed over Lantern Plaza at zoom 17 before planning, so plan()
        // fills route for the overlay built next.
        h = MapHarness.start();
        h.moveTo(MapHarness.LANTERN, 17);
        plan();
        WalkRouteOverlay overlay = new WalkRouteOverlay(h.activity, h.mapboxMap, h.map,
                route.getRouteResponseDto(), FROM, TO);
        // A resource set here applies to the first addToMap below; restyledRouteIsRemovedWhole
        // shows that a later one takes effect only on the next addToMap.
        if (resource != null) {
            overlay.changeDefaultLayerRes(resource);
        }
        // drawsRoutePerFloorFollowsFloorSwitchAndSelectsInstruction asserts that this callback
        // runs once; settle() lets the map finish before the tests read its style.
        overlay.addToMap(added::run);
        h.settle();
        return overlay;
    }

    private String value(String layerId, String property) {
        // Layer expressions come back as their JSON text, so tests compare exact strings; number
        // formats differ by property, 1 and 0.3 for line-opacity but 1.0 and 0.0 for icon-opacity.
        return String.valueOf(h.layer(layerId).getPropertyValue(property).getValue());
    }

    private List<Feature> features(String sourceId) {
        // A null filter returns every feature of the source; the assertions depend on their order.
        return h.mapboxMap.getStyle().<GeoJsonSource>getSourceAs(sourceId).querySourceFeatures(null);
    }

    private static List<String> property(List<Feature> features, String name) {
        List<String> values = new ArrayList<>();
        features.forEach(f -> values.add(f.getProperty(name).getAsString()));
        return values;
    }

    /**
     * Takes latitude before longitude, the reverse of RoutePlanningPoint, with provider "test" and
     * time 0.
     */
    private static IndoorLocation fix(String floor, double lat, double lon) {
        return new IndoorLocation("test", lat, lon, floor, "bld-lantern", 0L);
    }

    @Test
    public void drawsRoutePerFloorFollowsFloorSwitchAndSelectsInstruction() {
        AtomicInteger added = new AtomicInteger();
        WalkRouteOverlay overlay = draw(null, added::incrementAndGet);

        // the start floor is shown, its part of the route opaque
        assertEquals(1, added.get());
        assertEquals("B1", h.map.getCurrentFloor());
        // With B1 shown, line features on bld-lantern-B1 or with floor "-" are opaque and the rest
        // are drawn at 0.3; the connector expression falls back to 0.0, so icons on other floors
        // are hidden.
        assertEquals("[\"match\", [\"get\", \"maphive-building-floor\"], \"-\", 1, \"bld-lantern-B1\", 1, 0.3]",
                value(LINE, "line-opacity"));
        assertEquals("[\"match\", [\"get\", \"maphive-building-floor\"], \"-\", 1.0, \"bld-lantern-B1\", 1.0, 0.0]",
                value(CONNECTOR, "icon-opacity"));
        // walks as lines, floor changes as connector icons on both floors, start and end points
        assertEquals(List.of("0", "1", "3", "4", "7", "8"), property(features("maphive-route-line-source"), "sequence"));
        List<Feature> connectors = features("maphive-route-connector-source");
        // Each floor change gives two connector features, one on each floor it joins: stairs B1 to
        // GF, then escalators GF to 1F and 1F to 2F, matching the floor list below.
        assertEquals(List.of("stairs_up", "stairs_up", "escalator_up", "escalator_up", "escalator_up", "escalator_up"),
                property(connectors, "maphive-connector-type-icon"));
        assertEquals(List.of("bld-lantern-B1", "bld-lantern-GF", "bld-lantern-GF", "bld-lantern-1F", "bld-lantern-1F",
                "bld-lantern-2F"), property(connectors, "maphive-building-floor"));
        assertNotNull(h.mapboxMap.getStyle().getImage("stairs_up"));
        assertEquals(Point.fromLngLat(114.1702, 22.3002), features("maphive-route-start-source").get(0).geometry());
        assertEquals(Point.fromLngLat(114.1708, 22.3007), features("maphive-route-end-source").get(0).geometry());

        h.map.switchFloor("GF");
        h.settle();
        // The opacity expression follows the floor now shown, not the route's start floor.
        assertTrue(value(LINE, "line-opacity").contains("\"bld-lantern-GF\", 1, 0.3]"));

        // instruction 0 is on B1: the map goes there, centres on it and highlights its segment
        overlay.selectInstruction(0);
        h.settle();
        assertEquals("B1", h.map.getCurrentFloor());
        // Selecting an instruction switches the match to the sequence property: only sequence 0
        // stays opaque, other lines drop to 0.3 and other connector icons to 0.0.
        assertEquals("[\"match\", [\"get\", \"sequence\"], 0, 1, 0.3]", value(LINE, "line-opacity"));
        assertEquals("[\"match\", [\"get\", \"sequence\"], 0, 1, 0.0]", value(CONNECTOR, "icon-opacity"));
        LatLng target = h.mapboxMap.getCameraPosition().target;
        // The expected centre is the midpoint of the instruction's longitudes, (114.17015 +
        // 114.1705) / 2 = 114.170325, on latitude 22.30045, where the first walk runs.
        assertEquals((114.17015 + 114.1705) / 2, target.getLongitude(), 1e-9);
        assertEquals(22.30045, target.getLatitude(), 1e-9);
    }

    @Test
    public void restyledRouteIsRemovedWhole() {
        // Red is written into the indoor_line case as rgba 255, 0, 0, 1.0. With
        // setAddStartDash(false) the start supplement layer is hidden, while the end one stays
        // visible.
        WalkRouteOverlay overlay = draw(new WalkRouteResource().setIndoorLineColor(Color.RED).setAddStartDash(false), () -> { });
        assertTrue(value(LINE, "line-color").contains("\"indoor_line\", [\"rgba\", 255, 0, 0, 1.0]"));
        assertEquals("none", value("maphive-route-indoor-start-supplement-line-layer", "visibility"));
        assertEquals("visible", value("maphive-route-indoor-end-supplement-line-layer", "visibility"));

        // a new resource takes effect on the next addToMap; 1F holds one route point (the
        // escalator), so switching there still keeps the zoom
        overlay.changeDefaultLayerRes(new WalkRouteResource().setIndoorLineColor(Color.BLUE));
        // addToMap runs twice in this test, yet the single removeFromMap below must still clear
        // every route layer and source.
        overlay.addToMap();
        h.settle();
        assertTrue(value(LINE, "line-color").contains("\"indoor_line\", [\"rgba\", 0, 0, 255, 1.0]"));
        double zoom = h.mapboxMap.getCameraPosition().zoom;
        h.map.switchFloor("1F");
        h.settle();
        assertEquals(zoom, h.mapboxMap.getCameraPosition().zoom, 1e-9);

        overlay.removeFromMap();
        // No layer id may keep the maphive-route prefix after removal.
        for (Layer layer : h.mapboxMap.getStyle().getLayers()) {
            assertFalse(layer.getId(), layer.getId().startsWith("maphive-route"));
        }
        // The six source ids take the form maphive-route-<name>-source, and each must be gone from
        // the style.
        for (String source : new String[]{"line", "connector", "start", "end", "start-supplement-line", "end-supplement-line"}) {
            assertNull(source, h.mapboxMap.getStyle().getSource("maphive-route-" + source + "-source"));
        }
        // the removed route no longer fits the camera to a floor's part of it
        h.moveTo(MapHarness.LANTERN, 17);
        h.map.switchFloor("B1");
        h.settle();
        // Both the zoom and the centre must still be the ones set by moveTo.
        assertEquals(17, h.mapboxMap.getCameraPosition().zoom, 1e-9);
        assertEquals(MapHarness.LANTERN.getLongitude(), h.mapboxMap.getCameraPosition().target.getLongitude(), 1e-9);
    }

    @Test
    public void navigationSnapsReachesAndCountsDrifts() {
        // Built from the planned path alone, with no map or overlay.
        Navigation navigation = new Navigation(new NavigationPathDto(plan()), 20, 2);
        AtomicInteger reached = new AtomicInteger();
        AtomicInteger drifted = new AtomicInteger();
        navigation.setOnReachListener(reached::incrementAndGet, 5);
        navigation.setOnDriftsNumberExceededListener(drifted::incrementAndGet);

        // 3 m north of the first walk on B1: onto it
        IndoorLocation snapped = navigation.updateIndoorLatLon(fix("B1", 22.30048, 114.1703));
        assertEquals(22.30045, snapped.getLatitude(), 1e-9);
        assertEquals(114.1703, snapped.getLongitude(), 1e-9);
        assertEquals("B1", snapped.getFloor());
        assertEquals("bld-lantern", snapped.getBuilding());

        // off the route: the last snapped fix for the allowed misses and one more, then drift
        IndoorLocation far = fix("B1", 22.3010, 114.1703);
        for (int i = 0; i < 3; i++) {
            // assertSame: while the fix is off the route, Navigation returns the very object it
            // last snapped.
            assertSame(snapped, navigation.updateIndoorLatLon(far));
        }
        assertEquals(0, drifted.get());
        // The fourth miss returns the raw fix itself and fires the drift listener once; the reach
        // listener has not fired.
        assertSame(far, navigation.updateIndoorLatLon(far));
        assertEquals(1, drifted.get());
        assertEquals(0, reached.get());

        // a metre short of the end on 2F
        navigation.updateIndoorLatLon(fix("2F", 22.30052, 114.17059));
        assertEquals(1, reached.get());
    }

    @Test
    public void shortenerCutsTheDrawnRouteAtTheUser() {
        // draw() plans and draws the route, so the cut shows up in the map's sources.
        draw(null, () -> { });
        PathDto path = route.getRouteResponseDto().getPaths().get(0);
        RouteShortener shortener = new RouteShortener(new NavigationPathDto(path), path, path.getIndoorPoints());
        AtomicReference<PathDto> cut = new AtomicReference<>();
        shortener.setOnPathChangeListener(cut::set);

        // on GF, beside the walk that follows the stairs up from B1
        shortener.cutFromTheLocationProjection(fix("GF", 22.30051, 114.17046), h.mapboxMap);

        double[][] points = cut.get().getPoints().getCoordinates();
        // The cut path holds 7 coordinates, and the first is the user's fix itself, as [lon, lat].
        assertEquals(7, points.length);
        assertEquals(114.17046, points[0][0], 0);
        assertEquals(22.30051, points[0][1], 0);
        // The new first instruction is on GF with sign 0 and ends at point 1, the walk from the
        // user to the next point.
        InstructionDto first = cut.get().getInstructions().get(0);
        assertEquals("GF", first.getFloor());
        assertEquals(0, (int) first.getSign());
        assertEquals(1, (int) first.getInterval()[1]);
        List<Feature> lines = features("maphive-route-line-source");
        assertEquals(Point.fromLngLat(114.17046, 22.30051), ((LineString) lines.get(0).geometry()).coordinates().get(0));
        // Only the two escalator changes remain, with two icons each; the stairs pair went with
        // the cut.
        assertEquals(List.of("escalator_up", "escalator_up", "escalator_up", "escalator_up"),
                property(features("maphive-route-connector-source"), "maphive-connector-type-icon"));
    }
}
