/*
 * Checks how the map picks an indoor building and floor from the camera, from API calls and from
 * the floor selector view, and how it hides them again. setUp starts a fresh harness and adds
 * three listeners that append readable strings to one shared events list. Each test then asserts
 * the order and count of building, floor and central-collection notices by comparing plain
 * strings, and clears the list before any step whose notices it wants to see alone. The level-fill
 * and POI layer filters are read back as JSON text to confirm that the chosen level id reaches
 * rendering.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bramerel.map.mapxusmap.api.map.model.CameraPosition;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.widget.selector.v2.WheelView;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The building under the camera is selected, its floors shown and filtered; floors and
 * buildings switched from the API and from the selector.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildingFloorTest {

    /** Between Lantern Plaza and Jade Tower: both in the middle of the view, neither at its centre. */
    private static final LatLng BETWEEN = new LatLng(22.30045, 114.1712);
    /** Harbour Park: no building near. */
    private static final LatLng PARK = new LatLng(22.3018, 114.1731);

    /**
     * Recreated in setUp for every test, so a floor chosen in one test does not carry into the
     * next.
     */
    private MapHarness h;
    /**
     * Shared log in arrival order, with entries "building <id|null>", "floor <building> <floor>"
     * or "central <ids>".
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        h = MapHarness.start();
        // A cleared building is logged as "building null", so leaving a building is asserted like
        // any other change.
        h.map.addOnBuildingChangeListener(b -> events.add("building " + (b == null ? null : b.getBuildingId())));
        h.map.addOnFloorChangeListener((b, floor) -> events.add("floor " + b.getBuildingId() + " " + floor));
        h.map.addOnCentralBuildingCollectionChangeListener(c -> events.add("central " + ids(c)));
    }

    /**
     * Joins ids in iteration order, e.g. Lantern then Jade gives "bld-lantern,bld-jade"; an empty
     * collection gives "".
     */
    private static String ids(Iterable<IndoorBuilding> buildings) {
        List<String> ids = new ArrayList<>();
        buildings.forEach(b -> ids.add(b.getBuildingId()));
        return String.join(",", ids);
    }

    /**
     * Looked up on each call, so every assertion sees the view as it is in the harness at that
     * moment.
     */
    private FloorSelectorView selector() {
        return h.find(FloorSelectorView.class);
    }

    @Test
    public void buildingUnderCameraIsSelectedAndClearedWhenLeft() {
        h.moveTo(MapHarness.LANTERN, 17);

        // The central collection notice must come first, before the building and floor notices
        // that follow from it.
        assertEquals("central bld-lantern", events.get(0));
        assertTrue(events.contains("building bld-lantern"));
        // Exactly one GF notice, so entering the building must not announce its ground floor
        // twice.
        assertEquals(1, Collections.frequency(events, "floor bld-lantern GF"));
        assertEquals("bld-lantern", h.map.getCurrentIndoorBuilding().getBuildingId());
        assertEquals(View.VISIBLE, selector().getVisibility());
        // floors top first: 2F, 1F, GF, B1
        assertEquals(2, h.find(WheelView.class).getSelectedItemPosition());
        // The level fill is limited to both the GF level id and this building's id.
        assertEquals("[\"all\", [\"==\", [\"get\", \"id\"], \"lvl-lp-gf\"], [\"==\", [\"get\", \"ref:building\"], \"bld-lantern\"]]",
                h.filter("bramerel-level-fill"));
        assertTrue(h.filter("bramerel-poi").contains("[\"==\", [\"get\", \"ref:level\"], \"lvl-lp-gf\"]"));

        // no building in view
        events.clear();
        // Over the park, with no building near, the building is cleared and the selector is
        // hidden.
        h.moveTo(PARK, 17);
        assertTrue(events.contains("building null"));
        assertNull(h.map.getCurrentIndoorBuilding());
        assertEquals(View.GONE, selector().getVisibility());

        // back over the building, then zoomed out
        h.moveTo(MapHarness.LANTERN, 17);
        // Cleared after returning over Lantern, so only the notices from the zoom-out remain.
        events.clear();
        h.moveTo(MapHarness.LANTERN, 13);
        // Zooming out to 13 over the same spot clears the building as the first notice, although
        // the target did not move.
        assertEquals("building null", events.get(0));
        assertNull(h.map.getCurrentIndoorBuilding());
        assertEquals(View.GONE, selector().getVisibility());
    }

    @Test
    public void switchFloorAndBuildingAndReadThemBack() {
        // The point lies between two buildings: both arrive in the central collection, Lantern
        // first, and Lantern is chosen.
        h.moveTo(BETWEEN, 17);
        assertEquals("central bld-lantern,bld-jade", events.get(0));
        assertEquals("bld-lantern", h.map.getCurrentIndoorBuilding().getBuildingId());

        h.map.switchFloor("1F");
        assertEquals("1F", h.map.getCurrentFloor());
        assertTrue(events.contains("floor bld-lantern 1F"));
        assertTrue(h.filter("bramerel-level-fill").contains("lvl-lp-1f"));
        CameraPosition camera = h.map.getCameraPosition();
        assertEquals("1F", camera.floor);
        assertEquals("bld-lantern", camera.buildingId);
        // The 1e-9 tolerance absorbs only double rounding, so a floor switch must leave zoom and
        // target unchanged.
        assertEquals(17, camera.zoom, 1e-9);
        assertEquals(BETWEEN.getLatitude(), camera.target.getLatitude(), 1e-9);
        assertEquals(BETWEEN.getLongitude(), camera.target.getLongitude(), 1e-9);
        // each switch is told once, also onto the wheel's first row
        events.clear();
        // 2F is the wheel's first row, and the list must hold only this one notice, with no
        // building or central notice beside it.
        h.map.switchFloor("2F");
        assertEquals(Collections.singletonList("floor bld-lantern 2F"), events);

        // the floor picked by hand is kept for the next building
        h.map.switchBuilding("bld-jade");
        // Switching to Jade keeps 2F, the floor last chosen by hand, and Jade's level lvl-jt-2f
        // must reach the fill filter.
        assertEquals("bld-jade", h.map.getCurrentIndoorBuilding().getBuildingId());
        assertTrue(events.contains("floor bld-jade 2F"));
        assertTrue(h.filter("bramerel-level-fill").contains("lvl-jt-2f"));
        assertEquals("bld-jade", h.map.getCameraPosition().buildingId);
    }

    @Test
    public void selectorWheelAndBuildingList() {
        h.moveTo(BETWEEN, 17);
        View button = selector().findViewById(R.id.building_btn);
        ListView list = selector().findViewById(R.id.building_lv);
        // The building button shows because the central collection holds two buildings.
        assertEquals(View.VISIBLE, button.getVisibility());

        // a tap on the wheel's top row (1F above GF)
        WheelView<?> wheel = h.find(WheelView.class);
        // A sixth of the height is the middle of the top row when three rows show; with GF in the
        // middle, that row holds 1F.
        h.tap(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 6f);
        assertTrue(events.contains("floor bld-lantern 1F"));
        assertEquals("1F", h.map.getCurrentFloor());
        assertTrue(h.filter("bramerel-level-fill").contains("lvl-lp-1f"));

        h.tap(button);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One row for each central building, Lantern then Jade.
        assertEquals(2, list.getCount());
        // Row 1 is Jade, the second building in the central order.
        h.tap(list.getChildAt(1));
        assertEquals("bld-jade", h.map.getCurrentIndoorBuilding().getBuildingId());
        assertTrue(events.contains("building bld-jade"));
    }

    @Test
    public void withAutoSwitchOffOnlyTheChosenBuildingIsShown() {
        // Set before the first move, so entering Lantern selects nothing.
        h.provider.setBuildingAutoSwitch(false);
        h.moveTo(MapHarness.LANTERN, 17);
        assertNull(h.map.getCurrentIndoorBuilding());

        h.map.switchBuilding("bld-lantern");
        assertEquals("bld-lantern", h.map.getCurrentIndoorBuilding().getBuildingId());
        // Moving over Jade keeps Lantern, since in this mode only an explicit switch changes the
        // building.
        h.moveTo(MapHarness.JADE, 17);
        assertEquals("bld-lantern", h.map.getCurrentIndoorBuilding().getBuildingId());
    }
}
