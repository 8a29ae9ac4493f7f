/*
 * Runs two searches for buildings and POIs near a point through PointSearch, reusing one option
 * object. It checks the order and the fields of the merged list. The listener stores each result
 * in an AtomicReference that the test polls. The reference is set back to null before the second
 * search, so the wait sees only the new answer.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.services.PointSearch;
import com.bramerel.map.mapxusmap.api.services.model.PointNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.point.PointInfo;
import com.bramerel.map.mapxusmap.api.services.model.point.PointResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** Buildings and POIs near a point, merged, through PointSearch. */
@RunWith(RobolectricTestRunner.class)
public class PointSearchTest {

    @Test
    public void buildingsAndPoisNearPointMerged() {
        TestSupport.startSdkAndServer();
        PointSearch search = PointSearch.newInstance();
        AtomicReference<PointResult> got = new AtomicReference<>();
        search.setPointSearchResultListener(got::set);

        // Inside Lantern Plaza, 0.1 km: the building whose name has the keyword, then its POIs
        // named so, nearest first, each labelled with the building's name.
        PointNearbySearchOption option = new PointNearbySearchOption();
        option.mLocation = new LatLng(22.3004, 114.1705);
        option.mMeterRadius = 0.1;
        option.mKeyword = "Lantern";
        // The call must return true, and the result comes later through the listener, hence the
        // wait.
        assertTrue(search.searchBuildingAndPoiNearby(option));
        TestSupport.await(() -> got.get() != null);

        List<PointInfo> points = got.get().getPointList();
        assertEquals(Arrays.asList("bld-lantern", "poi-lp-05", "poi-lp-01", "poi-lp-12"),
                points.stream().map(PointInfo::getId).collect(Collectors.toList()));
        // The building entry carries the category building and has no building id of its own. POI
        // entries carry their building's name keyed by language.
        assertEquals("building", points.get(0).getCategory());
        assertNull(points.get(0).getBuildingId());
        assertEquals("atm", points.get(1).getCategory());
        assertEquals("Lantern Plaza", points.get(1).getBuildingName().get("en"));

        // a category and no keyword, from near the cafe: the restaurants within 0.1 km, and no
        // building
        option.mLocation = new LatLng(22.3003, 114.1703);
        // The option object is reused, so the keyword is cleared and a category is set in its
        // place.
        option.mKeyword = null;
        option.mCategory = "restaurant";
        got.set(null);
        assertTrue(search.searchBuildingAndPoiNearby(option));
        TestSupport.await(() -> got.get() != null);
        // Status 0 is expected and three restaurants come back, the third also labelled with
        // Lantern Plaza's name.
        assertEquals(0, got.get().status);
        assertEquals(Arrays.asList("poi-lp-01", "poi-lp-02", "poi-lp-10"),
                got.get().getPointList().stream().map(PointInfo::getId).collect(Collectors.toList()));
        assertEquals("Lantern Plaza", got.get().getPointList().get(2).getBuildingName().get("en"));
    }
}
