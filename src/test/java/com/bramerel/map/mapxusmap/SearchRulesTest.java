/*
 * Checks paging, not-found results and argument checks of PoiSearch, BuildingSearch and
 * RoutePlanning, and the name-map keys in search lists, against the locally started map server.
 * Every listener writes into the single got field. next() asserts that the request was sent, waits
 * on the main looper for a result and takes it out, leaving got null. That way the next request in
 * the same test waits for its own result instead of reading the previous one.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bramerel.map.mapxusmap.api.services.BuildingSearch;
import com.bramerel.map.mapxusmap.api.services.PoiSearch;
import com.bramerel.map.mapxusmap.api.services.RoutePlanning;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiInBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningRequest;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The rules the searches rest on: paging, failures, argument checks, Chinese name keys. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    /**
     * Holds any result type; results of different searches in one test pass through it in turn.
     */
    private final AtomicReference<SearchResult> got = new AtomicReference<>();

    @Before
    public void setUp() {
        TestSupport.startSdkAndServer();
    }

    private PoiSearch poiSearch() {
        PoiSearch search = PoiSearch.newInstance();
        search.setPoiSearchResultListener(new PoiSearch.PoiSearchResultListenerAdapter() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                got.set(result);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                got.set(result);
            }
        });
        return search;
    }

    private BuildingSearch buildingSearch() {
        BuildingSearch search = BuildingSearch.newInstance();
        search.setBuildingSearchResultListener(new BuildingSearch.BuildingSearchResultListenerAdapter() {
            @Override
            public void onGetBuildingResult(BuildingResult result) {
                got.set(result);
            }

            @Override
            public void onGetBuildingDetailResult(BuildingDetailResult result) {
                got.set(result);
            }
        });
        return search;
    }

    @SuppressWarnings("unchecked")
    private <T extends SearchResult> T next(boolean sent) {
        assertTrue(sent);
        TestSupport.await(() -> got.get() != null);
        // getAndSet(null) clears the slot, so the following next() cannot return this result
        // again.
        return (T) got.getAndSet(null);
    }

    @Test
    public void pageCountOnExactMultiple() {
        // Lantern Plaza has 14 POIs: two pages of 7.
        PoiInBuildingSearchOption option = new PoiInBuildingSearchOption();
        option.mBuildingId = "bld-lantern";
        // Pages are counted from 1: with 7 per page, page 2 holds POIs 8 to 14, so its first is
        // poi-lp-08.
        option.mPageCapacity = 7;
        option.mPageNum = 2;
        PoiResult result = next(poiSearch().searchPoiInBuilding(option));
        assertEquals(14, result.getTotalNum());
        // 14 / 7 divides exactly, so there are 2 pages, not a third empty one.
        assertEquals(2, result.getTotalPageNum());
        assertEquals(7, result.getAllPoi().size());
        assertEquals("poi-lp-08", result.getAllPoi().get(0).getId());
    }

    @Test
    public void unknownIdOrNoRouteIsNotFound() {
        PoiDetailResult poi = next(poiSearch().searchPoiDetail(new DetailSearchOption().id("poi-none")));
        // Not found gives status 1 with RESULT_NOT_FOUND, and no POI info.
        assertEquals(1, poi.status);
        assertEquals(SearchResult.ERRORNO.RESULT_NOT_FOUND, poi.error);
        assertNull(poi.getPoiInfo());

        BuildingDetailResult building = next(buildingSearch().searchBuildingDetail(new DetailSearchOption().id("bld-none")));
        assertEquals(1, building.status);
        assertEquals(SearchResult.ERRORNO.RESULT_NOT_FOUND, building.error);

        RoutePlanning planning = RoutePlanning.newInstance();
        planning.setRoutePlanningListener(got::set);
        // An unknown start building fails the route the same way, even though the end point is
        // valid.
        RoutePlanningResult route = next(planning.route(
                new RoutePlanningPoint("bld-none", "GF", 114.17, 22.3),
                new RoutePlanningPoint("bld-lantern", "GF", 114.1705, 22.3004)));
        assertEquals(1, route.status);
        assertEquals(SearchResult.ERRORNO.RESULT_NOT_FOUND, route.error);
    }

    @Test
    public void nullListenerOrOptionIsRefused() {
        PoiSearch withoutListener = PoiSearch.newInstance();
        // Without a listener the search is not sent and returns false, while setting a null
        // listener throws.
        assertFalse(withoutListener.searchPoiDetail(new DetailSearchOption().id("poi-lp-01")));
        assertThrows(IllegalArgumentException.class, () -> withoutListener.setPoiSearchResultListener(null));
        // A null search option is refused with a false return, but a null RoutePlanningRequest
        // throws; the cast picks the request overload of route().
        assertFalse(poiSearch().searchPoiDetail(null));
        assertFalse(buildingSearch().searchInGlobal(null));
        assertThrows(IllegalArgumentException.class,
                () -> RoutePlanning.newInstance().route((RoutePlanningRequest) null));
    }

    @Test
    public void chineseNameKeysRenamedInLists() {
        PoiInBuildingSearchOption pois = new PoiInBuildingSearchOption();
        pois.mBuildingId = "bld-orchid";
        pois.mKeyword = "Cafe";
        // The explicit <PoiResult> is needed: in a call chain next() has no target type, so T
        // would be SearchResult, which has no getAllPoi().
        assertRenamed(this.<PoiResult>next(poiSearch().searchPoiInBuilding(pois)).getAllPoi().get(0).getName());

        GlobalSearchOption buildings = new GlobalSearchOption();
        // The Chinese keyword must find the building, whose full name is kept under the cn key.
        buildings.mKeyword = "翡翠";
        BuildingResult result = next(buildingSearch().searchInGlobal(buildings));
        assertRenamed(result.getIndoorBuildingList().get(0).getName());
        assertEquals("翡翠大厦", result.getIndoorBuildingList().get(0).getName().get("cn"));
    }

    private static void assertRenamed(Map<String, String> name) {
        // Both cn and zh must be present, and neither zh-Hans nor zh-Hant, in POI and building
        // lists alike.
        assertTrue(name.containsKey("cn") && name.containsKey("zh"));
        assertFalse(name.containsKey("zh-Hans") || name.containsKey("zh-Hant"));
    }
}
