/*
 * Adds markers and symbol markers, some tied to a building and floor and some not. Checks what is
 * drawn through the Mapbox marker list and through the GeoJSON sources behind the symbol layers.
 * Only markers without a building, or on the current floor of the current building, are drawn, and
 * this follows switchFloor and removals. A tap on a drawn symbol marker must reach the symbol
 * marker listener and not the indoor POI listener.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramerel.map.mapxusmap.api.map.model.BramerelMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.SymbolMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelMarker;
import com.bramerel.map.mapxusmap.api.map.model.overlay.SymbolMarker;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Markers and symbol markers, each shown only on its floor. */
@RunWith(RobolectricTestRunner.class)
public class MarkerTest {

    /** Lantern Cafe (poi-lp-01, GF) and Book Corner (poi-lp-07, 1F) share this position. */
    private static final LatLng CAFE = new LatLng(22.3002, 114.1702);
    /**
     * Used for the marker with no building and for the symbol markers on Lantern Plaza 1F and Jade
     * Tower GF.
     */
    private static final LatLng OUTSIDE = new LatLng(22.3005, 114.1695);

    private MapHarness h;

    @Before
    public void setUp() {
        // Each test gets a new map. Moving to Lantern Plaza at zoom 17 makes it the current
        // building on GF, which the first assertion relies on.
        h = MapHarness.start();
        h.moveTo(MapHarness.LANTERN, 17);
    }

    /**
     * Titles come back in the order getMarkers gives them, and the assertions compare ordered
     * lists.
     */
    private List<String> drawnMarkers() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : h.mapboxMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** The points drawn by the symbol markers' layer. */
    private List<Point> drawnSymbols() {
        List<Point> points = new ArrayList<>();
        for (Layer layer : h.mapboxMap.getStyle().getLayers()) {
            // Symbol layers are picked by id prefix. A null filter returns every feature of their
            // source, and each feature is taken to be a point.
            if (layer.getId().startsWith("mapbox-android-symbol-layer")) {
                GeoJsonSource source = h.mapboxMap.getStyle().getSourceAs(((SymbolLayer) layer).getSourceId());
                for (Feature feature : source.querySourceFeatures(null)) {
                    points.add((Point) feature.geometry());
                }
            }
        }
        return points;
    }

    @Test
    public void markersShowOnTheirFloorOnly() {
        BramerelMarker outdoor = h.map.addMarker(new BramerelMarkerOptions().setPosition(OUTSIDE).setTitle("outdoor"));
        h.map.addMarkers(Arrays.asList(
                new BramerelMarkerOptions().setPosition(CAFE).setTitle("gf").setBuildingId("bld-lantern").setFloor("GF"),
                new BramerelMarkerOptions().setPosition(CAFE).setTitle("1f").setBuildingId("bld-lantern").setFloor("1F")
                        .setIcon(R.drawable.red_marker)));
        // Jade Tower also has a GF, but its marker waits for Jade Tower
        h.map.addMarker(new BramerelMarkerOptions().setPosition(CAFE).setTitle("jade").setBuildingId("bld-jade").setFloor("GF"));
        // The 1F and Jade Tower markers are held back, while the marker with no building is drawn
        // on any floor.
        assertEquals(Arrays.asList("outdoor", "gf"), drawnMarkers());

        h.map.switchFloor("1F");
        assertEquals(Arrays.asList("outdoor", "1f"), drawnMarkers());
        // Index 1 is the 1F marker, after the outdoor one, and it keeps the CAFE latitude.
        assertEquals(CAFE.getLatitude(), h.mapboxMap.getMarkers().get(1).getPosition().getLatitude(), 1e-9);

        h.map.removeMarker(outdoor);
        assertEquals(Arrays.asList("1f"), drawnMarkers());
        h.map.removeMarkers();
        assertTrue(drawnMarkers().isEmpty());
    }

    @Test
    public void symbolMarkersAddListClickRemove() {
        List<SymbolMarker> clicked = new ArrayList<>();
        List<String> pois = new ArrayList<>();
        h.map.addOnSymbolMarkerClickListener(clicked::add);
        h.map.addOnIndoorPoiClickListener(poi -> pois.add(poi.getId()));

        SymbolMarker onCafe = h.map.addSymbolMarker(new SymbolMarkerOptions().setPosition(CAFE)
                .setBuildingId("bld-lantern").setFloor("GF").setSymbolData("cafe"));
        List<SymbolMarker> upstairs = h.map.addSymbolMarkers(Arrays.asList(new SymbolMarkerOptions()
                .setPosition(OUTSIDE).setBuildingId("bld-lantern").setFloor("1F").setIcon(R.drawable.green_marker)));
        h.map.addSymbolMarker(new SymbolMarkerOptions().setPosition(OUTSIDE).setBuildingId("bld-jade").setFloor("GF"));
        // The count includes symbol markers that are not drawn on the current floor.
        assertEquals(3, h.map.getSymbolMarkersMap().size());
        assertEquals(Arrays.asList(Point.fromLngLat(CAFE.longitude, CAFE.latitude)), drawnSymbols());
        // The 1F marker's icon is registered in the style under its resource id as text, though
        // that marker is not drawn yet.
        assertTrue(h.mapboxMap.getStyle().getImage(String.valueOf(R.drawable.green_marker)) != null);

        // the marker on the cafe takes the tap: no POI is reported
        h.tap(new com.mapbox.mapboxsdk.geometry.LatLng(CAFE.latitude, CAFE.longitude));
        assertEquals(1, clicked.size());
        assertEquals(onCafe.getId(), clicked.get(0).getId());
        // getObject returns the symbol data given when the marker was added.
        assertEquals("cafe", clicked.get(0).getObject());
        assertTrue(pois.isEmpty());

        h.map.switchFloor("1F");
        assertEquals(Arrays.asList(Point.fromLngLat(OUTSIDE.longitude, OUTSIDE.latitude)), drawnSymbols());

        h.map.removeSymbolMarker(upstairs.get(0));
        // With the only 1F symbol marker removed nothing is drawn, while the Lantern GF and Jade
        // Tower markers stay in the map.
        assertTrue(drawnSymbols().isEmpty());
        assertEquals(2, h.map.getSymbolMarkersMap().size());
        h.map.removeSymbolMarkers();
        assertTrue(h.map.getSymbolMarkersMap().isEmpty());
    }
}
