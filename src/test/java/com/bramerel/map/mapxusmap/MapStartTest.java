/*
 * Checks that options naming a POI, or a building and a floor, bring the map to that place with
 * that building and floor current. Also checks that the fragment host delivers one map and passes
 * each activity lifecycle step to its MapView. The start tests read the building and floor only
 * after arriveAt has seen the camera reach the target and has let the map settle at zoom 17.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The fragment host, and a map that starts at a POI or a building. */
@RunWith(RobolectricTestRunner.class)
public class MapStartTest {

    /** Waits for the option's search to move the camera there, then zooms in as an app would. */
    private static void arriveAt(MapHarness h, LatLng place) {
        // The camera target is compared on each axis within 1e-9 degrees and is read afresh on
        // each poll. The wait ends only once the option's search has moved the camera, or it fails
        // at TestSupport's timeout.
        h.await(() -> Math.abs(h.mapboxMap.getCameraPosition().target.getLatitude() - place.getLatitude()) < 1e-9
                && Math.abs(h.mapboxMap.getCameraPosition().target.getLongitude() - place.getLongitude()) < 1e-9);
        // Settling after the zoom runs the camera events and the debounce before the caller reads
        // the current building and floor.
        h.mapboxMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        h.settle();
    }

    @Test
    public void startsAtAPoiOnItsFloor() {
        // Book Corner (poi-lp-07) on 1F of Lantern Plaza
        MapHarness h = MapHarness.start(new BramerelMapOptions().setPoiId("poi-lp-07"));
        // Lantern Cafe on GF shares this spot, so the 1F expected below can only come from the
        // POI, not from the position.
        arriveAt(h, new LatLng(22.3002, 114.1702));

        assertEquals("bld-lantern", h.map.getCurrentIndoorBuilding().getBuildingId());
        assertEquals("1F", h.map.getCurrentFloor());
    }

    @Test
    public void startsAtABuildingOnTheGivenFloor() {
        MapHarness h = MapHarness.start(new BramerelMapOptions().setBuildingId("bld-orchid").setFloor("LG"));
        arriveAt(h, new LatLng(22.30345, 114.1745));
        assertEquals("bld-orchid", h.map.getCurrentIndoorBuilding().getBuildingId());
        assertEquals("LG", h.map.getCurrentFloor());
    }

    @Test
    public void fragmentDeliversTheMapAndForwardsItsLifecycle() {
        // This test builds its own activity instead of using MapHarness, so it starts the SDK and
        // server itself first.
        TestSupport.startSdkAndServer();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        MapView mapView = new MapView(activity);
        BramerelMapFragment fragment = BramerelMapFragment.newInstance(mapView);
        FragmentManager fragments = activity.getFragmentManager();
        // commitNow attaches the fragment at once, before the map is asked for.
        fragments.beginTransaction().add(android.R.id.custom, fragment).commitNow();

        BramerelMap[] ready = new BramerelMap[2];
        fragment.whenBramerelMapReady(map -> ready[0] = map);
        TestSupport.await(() -> ready[0] != null);
        // The second listener must already have run when assertSame reads it, so a caller after
        // ready gets the same map at once.
        fragment.whenBramerelMapReady(map -> ready[1] = map);
        assertSame(ready[0], ready[1]);

        controller.pause().stop().saveInstanceState(new Bundle()).destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onSaveInstanceState", "onDestroy"),
                mapView.getLifecycleCalls());
    }
}
