/*
 * Each test fills an option object through its public fields, passes it to a PoiSearch method and
 * reads the one result that reaches the shared listener. The listener appends results of every
 * kind to one list. next asserts that the call returned true, waits until a result arrives and
 * takes the oldest one. Expected ids are compared as ordered lists, so both membership and order
 * are checked. The parcelled helper writes a model to a Parcel and reads it back through its
 * CREATOR to check what survives.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds;
import com.bramerel.map.mapxusmap.api.services.PoiSearch;
import com.bramerel.map.mapxusmap.api.services.constant.DistanceSearchType;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.InBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiInBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiOrientationSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** POI searches through PoiSearch, answered from the server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {

    /**
     * Every callback appends here, so results of any kind are taken in arrival order, and each
     * call to next removes one.
     */
    private final List<Object> results = new ArrayList<>();
    private PoiSearch search;

    @Before
    public void setUp() {
        // The SDK and server start before PoiSearch.newInstance is called.
        TestSupport.startSdkAndServer();
        search = PoiSearch.newInstance();
        search.setPoiSearchResultListener(new PoiSearch.PoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                results.add(result);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                results.add(result);
            }

            @Override
            public void onGetPoiByOrientationResult(PoiOrientationResult result) {
                results.add(result);
            }

            @Override
            public void onPoiCategoriesResult(PoiCategoryResult result) {
                results.add(result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T next(boolean sent) {
        // sent is the value the search method returned, and false fails before any wait. The cast
        // is unchecked, so asking for the wrong result type shows as a ClassCastException at the
        // caller's assignment.
        assertTrue(sent);
        TestSupport.await(() -> !results.isEmpty());
        return (T) results.remove(0);
    }

    private static List<String> ids(List<? extends PoiInfo> pois) {
        // The ids keep the list order, so the assertions also check the order of results.
        return pois.stream().map(PoiInfo::getId).collect(Collectors.toList());
    }

    /** The value written to a Parcel and read back, as when it is passed to another component. */
    private static <T> T parcelled(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end, so it is rewound before the creator reads.
        // The parcel is recycled once the copy is made.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void inBox() {
        // Jade Tower's footprint: its two toilets, and by keyword its ATM.
        LatLngBounds jade = new LatLngBounds(new LatLng(22.3, 114.1714), new LatLng(22.3009, 114.1724));
        // The box spans latitude 22.3 to 22.3009 and longitude 114.1714 to 114.1724, and the
        // category limits the results to toilets.
        PoiBoundSearchOption option = new PoiBoundSearchOption();
        option.mBound = jade;
        option.mCategory = "toilet";
        PoiResult toilets = next(search.searchInBound(option));
        assertEquals(Arrays.asList("poi-jt-04", "poi-jt-09"), ids(toilets.getAllPoi()));

        // The keyword form uses BoundSearchOption on the same box and finds the one ATM.
        BoundSearchOption byKeyword = new BoundSearchOption();
        byKeyword.mBound = jade;
        byKeyword.mKeyword = "ATM";
        PoiResult atms = next(search.searchInBound(byKeyword));
        assertEquals(Arrays.asList("poi-jt-03"), ids(atms.getAllPoi()));
    }

    @Test
    public void nearbyByCategorySortedByActualDistance() {
        // From Lantern Cafe's spot on 1F: shops on 1F first, then GF, then B1 (a floor adds 20 m).
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.mLocation = new LatLng(22.3002, 114.1702);
        option.mOrdinal = 1;
        option.mSort = "ActualDistance";
        option.mCategory = "shop";
        option.mBuildingId = "bld-lantern";
        // This option sets its reach with mMeterRadius, while NearbySearchOption below uses
        // mRadius.
        option.mMeterRadius = 200;
        PoiResult shops = next(search.searchNearby(option));
        assertEquals(Arrays.asList("poi-lp-07", "poi-lp-08", "poi-lp-03", "poi-lp-14"), ids(shops.getAllPoi()));

        NearbySearchOption byKeyword = new NearbySearchOption();
        byKeyword.mLocation = new LatLng(22.3002, 114.1702);
        // Around the same point, the keyword Toilet yields poi-lp-06 and then poi-lp-09.
        byKeyword.mKeyword = "Toilet";
        byKeyword.mRadius = 100;
        PoiResult toilets = next(search.searchNearby(byKeyword));
        assertEquals(Arrays.asList("poi-lp-06", "poi-lp-09"), ids(toilets.getAllPoi()));
    }

    @Test
    public void detailByIds() {
        PoiDetailResult result = next(search.searchPoiDetail(
                new DetailSearchOption().ids(Arrays.asList("poi-jt-05", "poi-ol-02"))));
        // The two ids come from two different buildings. getPoiInfo holds the first id asked for,
        // and the list keeps the request order.
        assertEquals(0, result.status);
        assertEquals("poi-jt-05", result.getPoiInfo().getId());
        assertEquals("1F", result.getPoiInfo().getFloor());
        assertEquals(Arrays.asList("poi-jt-05", "poi-ol-02"), ids(result.getPoiList()));
    }

    @Test
    public void inBuildingAndOnFloor() {
        PoiInBuildingSearchOption onFloor = new PoiInBuildingSearchOption();
        onFloor.mBuildingId = "bld-orchid";
        onFloor.mFloor = "1F";
        // The floor limits results to 1F of bld-orchid, while the keyword search below drops the
        // floor and covers the whole building.
        PoiResult floor = next(search.searchPoiInBuilding(onFloor));
        assertEquals(Arrays.asList("poi-ol-04", "poi-ol-05", "poi-ol-06"), ids(floor.getAllPoi()));

        InBuildingSearchOption inBuilding = new InBuildingSearchOption();
        inBuilding.mBuildingId = "bld-orchid";
        inBuilding.mKeyword = "Cafe";
        PoiResult building = next(search.searchPoiInBuilding(inBuilding));
        assertEquals(Arrays.asList("poi-ol-03"), ids(building.getAllPoi()));
    }

    @Test
    public void byOrientation() {
        // Facing north from Lantern Plaza's west wall on GF: the POIs ahead, nearest first.
        PoiOrientationSearchOption option = new PoiOrientationSearchOption();
        // IndoorLatLng takes latitude, longitude, floor and building id, in that order.
        option.mIndoorLatLng = new IndoorLatLng(22.3004, 114.17, "GF", "bld-lantern");
        option.mOrientation = 0;
        option.mMeterRadius = 100;
        option.mSearchType = DistanceSearchType.POINT;
        PoiOrientationResult result = next(search.searchByOrientation(option));
        List<PoiOrientationInfo> ahead = result.getPoiOrientationInfos();
        assertEquals(Arrays.asList("poi-lp-06", "poi-lp-05", "poi-lp-03"),
                ahead.stream().map(PoiOrientationInfo::getId).collect(Collectors.toList()));
        // The nearest POI ahead must report an angle of 32.
        assertEquals(32, ahead.get(0).getAngle());

        // After a Parcel round trip the result keeps the same order and the same angle.
        List<PoiOrientationInfo> passedOn = parcelled(result, PoiOrientationResult.CREATOR).getPoiOrientationInfos();
        assertEquals(Arrays.asList("poi-lp-06", "poi-lp-05", "poi-lp-03"),
                passedOn.stream().map(PoiOrientationInfo::getId).collect(Collectors.toList()));
        assertEquals(32, passedOn.get(0).getAngle());
    }

    @Test
    public void modelsWithoutNamesSurviveAParcel() {
        // Models built with no-arg constructors have null name fields, and each must still be null
        // after the round trip.
        PoiInfo poi = parcelled(new PoiInfo(), PoiInfo.CREATOR);
        assertNull(poi.getName());
        assertNull(poi.getAccessibilityDetail());
        assertNull(parcelled(new PoiOrientationInfo(), PoiOrientationInfo.CREATOR).getName());
        IndoorBuildingInfo building = parcelled(new IndoorBuildingInfo(), IndoorBuildingInfo.CREATOR);
        assertNull(building.getName());
        assertNull(building.getAddress());
        assertNull(building.getVenueName());
    }

    @Test
    public void categoriesOfFloor() {
        PoiCategorySearchOption option = new PoiCategorySearchOption();
        option.mBuildingId = "bld-jade";
        option.mFloor = "1F";
        PoiCategoryResult result = next(search.searchPoiCategoryInBuilding(option));
        // Categories come back as kitchen, then meeting. getTotal matches the list's size, and
        // titles are keyed by language code.
        assertEquals(Arrays.asList("kitchen", "meeting"),
                result.getResult().stream().map(PoiCategoryInfo::getCategory).collect(Collectors.toList()));
        assertEquals(2, result.getTotal());
        assertEquals("Meeting room", result.getResult().get(1).getTitle().get("en"));
    }
}
