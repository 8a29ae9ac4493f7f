package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramerel.map.mapxusmap.api.map.model.Poi;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps and long presses on the map report the floor under them; a tap on an indoor POI
 * gives the POI instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MapClickTest {

    /** Inside Lantern Plaza, away from its POIs and its name label. */
    private static final LatLng ON_LEVEL = new LatLng(22.30045, 114.17005);
    /** Lantern Cafe (poi-lp-01, GF). */
    private static final LatLng CAFE = new LatLng(22.3002, 114.1702);

    private MapHarness h;
    private final List<String> clicks = new ArrayList<>();
    private final List<Poi> pois = new ArrayList<>();

    @Before
    public void setUp() {
        h = MapHarness.start();
        // the listener's arguments are (latLng, floor name, building id, level id)
        h.map.addOnMapClickListener((latLng, a, b, c) -> clicks.add("click " + a + " " + b + " " + c));
        // Each click or long press is logged as one string so the order of both kinds can be
        // checked together.
        h.map.addOnMapLongClickListener((latLng, a, b, c) -> clicks.add("long " + a + " " + b + " " + c));
        h.map.addOnIndoorPoiClickListener(pois::add);
        h.moveTo(MapHarness.LANTERN, 17);
    }

    @Test
    public void tapAndLongPressOnALevelGiveItsFloor() {
        h.tap(ON_LEVEL);
        h.longPress(ON_LEVEL);
        // Outside any building, floor name, building id and level id are all null.
        h.tap(new LatLng(22.3005, 114.1695)); // outside the building

        assertEquals(List.of("click GF bld-lantern lvl-lp-gf", "long GF bld-lantern lvl-lp-gf",
                "click null null null"), clicks);
        assertTrue(pois.isEmpty());
    }

    @Test
    public void tapOnPoiGivesThePoiAndNoMapClick() {
        // A tap on a POI reaches the POI listener only.
        h.tap(CAFE);

        assertTrue(clicks.isEmpty());
        assertEquals(1, pois.size());
        Poi poi = pois.get(0);
        assertEquals("poi-lp-01", poi.getId());
        assertEquals("Lantern Cafe", poi.getName());
        assertEquals("bld-lantern", poi.getBuildingId());
        assertEquals("lvl-lp-gf", poi.getFloor());
        assertEquals("GF", poi.getFloorName());
        // The ordinal is a string; GF is ordinal 0.
        assertEquals("0", poi.getOrdinal());
        assertEquals("restaurant", poi.getType());
        // Cn is simplified Chinese (zh-Hans) for the accessibility detail as for the name.
        assertEquals("无障碍入口", poi.getAccessibilityDetailCn());
        assertEquals(CAFE.getLatitude(), poi.getLatitude(), 1e-9);
        assertEquals(CAFE.getLongitude(), poi.getLongitude(), 1e-9);

        // zoomed out below building level, a tap is a plain map click again
        h.moveTo(MapHarness.LANTERN, 15);
        h.tap(ON_LEVEL);
        assertEquals(List.of("click null null null"), clicks);
    }

    @Test
    public void withTapToSelectOffClicksCarryNoFloor() {
        // With tap-to-select off, presses are still reported but carry no floor.
        h.provider.setBuildingGestureSwitch(false);
        h.longPress(ON_LEVEL);

        assertEquals(List.of("long null null null"), clicks);
    }
}
