/*
 * Runs each kind of BuildingSearch query, by box, by keyword, nearby and by ids, against the
 * server started in setUp, and checks which building ids come back and in what order. Answers
 * arrive asynchronously. A single listener adds every result of either kind to one shared list.
 * next checks that the query was sent, waits until a result is there, then takes the oldest, typed
 * as whatever its caller assigns it to.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds;
import com.bramerel.map.mapxusmap.api.services.BuildingSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo;
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Building searches through BuildingSearch, answered from the server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class BuildingSearchTest {

    /**
     * Holds BuildingResult and BuildingDetailResult alike, so next serves both; entries are taken
     * in arrival order.
     */
    private final List<Object> results = new ArrayList<>();
    private BuildingSearch search;

    @Before
    public void setUp() {
        // Each test gets a freshly started SDK and server and then a new search instance with its
        // own listener.
        TestSupport.startSdkAndServer();
        search = BuildingSearch.newInstance();
        search.setBuildingSearchResultListener(new BuildingSearch.BuildingSearchResultListener() {
            @Override
            public void onGetBuildingResult(BuildingResult result) {
                results.add(result);
            }

            @Override
            public void onGetBuildingDetailResult(BuildingDetailResult result) {
                results.add(result);
            }
        });
    }

    /**
     * The cast is unchecked, so a wrong expected type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private <T> T next(boolean sent) {
        // A false return means no query went out, so the test fails at once instead of waiting for
        // a result.
        assertTrue(sent);
        // Blocks until the listener has added at least one result.
        TestSupport.await(() -> !results.isEmpty());
        return (T) results.remove(0);
    }

    /**
     * Keeps the list order, so the assertions check ranking as well as membership.
     */
    private static List<String> ids(List<IndoorBuildingInfo> buildings) {
        return buildings.stream().map(IndoorBuildingInfo::getBuildingId).collect(Collectors.toList());
    }

    @Test
    public void inBox() {
        // A box across the gap between Lantern Plaza and Jade Tower.
        BoundSearchOption option = new BoundSearchOption();
        // The first corner has the smaller latitude and longitude; the box spans 0.0004 degrees of
        // latitude and 0.0011 of longitude.
        option.mBound = new LatLngBounds(new LatLng(22.3001, 114.1705), new LatLng(22.3005, 114.1716));
        BuildingResult result = next(search.searchInBound(option));
        assertEquals(Arrays.asList("bld-lantern", "bld-jade"), ids(result.getIndoorBuildingList()));
        // The total agrees with the two ids listed.
        assertEquals(2, result.getTotalNum());
    }

    @Test
    public void globalByKeyword() {
        GlobalSearchOption option = new GlobalSearchOption();
        // The keyword matches Orchid Library alone among the buildings.
        option.mKeyword = "Library";
        BuildingResult result = next(search.searchInGlobal(option));
        assertEquals(Arrays.asList("bld-orchid"), ids(result.getIndoorBuildingList()));
    }

    @Test
    public void nearbyNearestFirst() {
        NearbySearchOption option = new NearbySearchOption();
        // Inside Orchid Library; the radius is in km.
        option.mLocation = new LatLng(22.3035, 114.1745);
        // One km reaches all three buildings, and they come back nearest first from a point inside
        // Orchid.
        option.mRadius = 1;
        BuildingResult result = next(search.searchNearby(option));
        assertEquals(Arrays.asList("bld-orchid", "bld-jade", "bld-lantern"), ids(result.getIndoorBuildingList()));
    }

    @Test
    public void detailByIds() {
        // Detail for two ids: the single-building getter returns the first id, Jade, and the list
        // keeps the requested order.
        BuildingDetailResult result = next(search.searchBuildingDetail(
                new DetailSearchOption().ids(Arrays.asList("bld-jade", "bld-orchid"))));
        IndoorBuildingInfo jade = result.getIndoorBuildingInfo();
        assertEquals("bld-jade", jade.getBuildingId());
        // Jade's floors come back GF, 1F, 2F, with GF as its ground floor.
        assertEquals("GF", jade.getGroundFloor());
        assertEquals(Arrays.asList("GF", "1F", "2F"),
                Stream.of(jade.getFloors()).map(FloorInfo::getCode).collect(Collectors.toList()));
        assertEquals(Arrays.asList("bld-jade", "bld-orchid"), ids(result.getIndoorBuildingList()));
    }
}
