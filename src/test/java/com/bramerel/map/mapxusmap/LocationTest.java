/*
 * Feeds positions and compass readings from a provider the test controls into the map, and checks
 * the location marker's point, layer visibility, accuracy radius and camera follow modes. setUp
 * puts the camera over Lantern Plaza at zoom 17. Each test then sets a FakeProvider, which the map
 * starts and subscribes to, and pushes fixes and headings through it. Visibility is judged by
 * evaluating a layer's opacity expression against the single feature in the location source.
 * Gestures are built from raw MotionEvents sent to the map view, and h.settle runs after each step
 * so the map has applied it before the assertions.
 */
package com.bramerel.map.mapxusmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bramerel.map.mapxusmap.api.map.FollowUserMode;
import com.bramerel.map.mapxusmap.positioning.IndoorLocation;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProviderListener;
import com.bramerel.map.mapxusmap.positioning.SensorAccuracy;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.expressions.ExpressionEvaluator;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The user's position from the app's provider, on its floor, followed by the camera. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private MapHarness h;

    @Before
    public void setUp() {
        h = MapHarness.start();
        // Selects Lantern on GF, the floor that the first fix is compared against.
        h.moveTo(MapHarness.LANTERN, 17);
    }

    @Test
    public void positionIsShownOnItsFloorOnly() {
        FakeProvider provider = new FakeProvider();
        // Setting the provider starts it and subscribes the map, which report depends on.
        h.map.setLocationProvider(provider);
        assertTrue(provider.started);

        provider.report(new IndoorLocation("app", 22.3004, 114.1703, "GF", "bld-lantern", 0));
        h.settle();
        // Point takes longitude first, so 114.1703 comes before 22.3004.
        assertEquals(Point.fromLngLat(114.1703, 22.3004), feature().geometry());
        assertTrue(shown(LocationConstants.LOCATION_LAYER_ID, "icon-opacity"));
        assertTrue(shown(LocationConstants.ACCURACY_LAYER_ID, "circle-opacity"));

        // Once the map's floor differs from the fix's floor, both layers hide although the fix
        // itself is unchanged.
        h.map.switchFloor("1F");
        h.settle();
        assertFalse(shown(LocationConstants.LOCATION_LAYER_ID, "icon-opacity"));
        assertFalse(shown(LocationConstants.ACCURACY_LAYER_ID, "circle-opacity"));

        // the user goes up, with a fix copied from a platform location (its accuracy kept)
        Location fix = new Location("gps");
        fix.setLatitude(22.3005);
        fix.setLongitude(114.1706);
        fix.setAccuracy(20);
        provider.report(new IndoorLocation(fix, "bld-lantern", "1F"));
        h.settle();
        assertEquals(Point.fromLngLat(114.1706, 22.3005), feature().geometry());
        assertTrue(shown(LocationConstants.LOCATION_LAYER_ID, "icon-opacity"));
        // The radius property is in pixels: 20 m divided by metres per pixel at this latitude;
        // e.g. at 0.5 m per pixel it is 40.
        double metersPerPixel = h.mapboxMap.getProjection().getMetersPerPixelAtLatitude(22.3005);
        assertEquals(20 / metersPerPixel,
                feature().getNumberProperty(LocationConstants.ACCURACY_RADIUS_PROPERTY).doubleValue(), 1e-6);
    }

    @Test
    public void followModesMoveAndTurnTheCameraUntilARotateOrAPan() {
        FakeProvider provider = new FakeProvider();
        h.map.setLocationProvider(provider);
        // Following starts off, so the first fix, in Jade, leaves the camera over Lantern.
        assertEquals(FollowUserMode.NONE, h.map.getFollowUserMode());
        provider.report(new IndoorLocation("app", 22.30045, 114.1719, "1F", "bld-jade", 0));
        h.settle();
        assertTarget(MapHarness.LANTERN);

        // Turning following on moves the camera to the last fix, and Jade and its floor 1F become
        // current.
        h.map.setFollowUserMode(FollowUserMode.FOLLOW_USER);
        h.settle();
        assertEquals(FollowUserMode.FOLLOW_USER, h.map.getFollowUserMode());
        assertTarget(MapHarness.JADE);
        assertEquals("bld-jade", h.map.getCurrentIndoorBuilding().getBuildingId());
        assertEquals("1F", h.map.getCurrentFloor());
        // In plain follow mode a compass reading does not turn the map, so the bearing stays 0.
        provider.compass(45);
        assertEquals(0, h.mapboxMap.getCameraPosition().bearing, 0);

        h.map.setFollowUserMode(FollowUserMode.FOLLOW_USER_AND_HEADING);
        // With heading, a reading of 90 turns the map to 90 at once.
        provider.compass(90);
        assertEquals(FollowUserMode.FOLLOW_USER_AND_HEADING, h.map.getFollowUserMode());
        assertEquals(90, h.mapboxMap.getCameraPosition().bearing, 0);

        // turning the map by hand ends following with heading; the map keeps the hand's bearing
        rotate();
        assertEquals(FollowUserMode.NONE, h.map.getFollowUserMode());
        // From bearing 90, a 45-degree clockwise turn of the fingers leaves 45.
        assertEquals(45, h.mapboxMap.getCameraPosition().bearing, 1e-3);

        h.map.setFollowUserMode(FollowUserMode.FOLLOW_USER);
        // A pan ends plain following as well.
        drag();
        assertEquals(FollowUserMode.NONE, h.map.getFollowUserMode());
        // The panned target is kept, and a later fix in Lantern must not move it.
        LatLng panned = h.mapboxMap.getCameraPosition().target;
        provider.report(new IndoorLocation("app", 22.30045, 114.1705, "GF", "bld-lantern", 0));
        h.settle();
        assertTarget(panned);
    }

    @Test
    public void pauseResumeAndASecondProvider() {
        FakeProvider first = new FakeProvider();
        h.map.setLocationProvider(first);
        // Pause stops the provider and resume starts it again.
        h.map.onPause();
        assertFalse(first.started);
        h.map.onResume();
        assertTrue(first.started);

        FakeProvider second = new FakeProvider();
        // Replacing the provider stops the first and unsubscribes from it, then starts the second.
        h.map.setLocationProvider(second);
        assertFalse(first.started);
        assertTrue(first.listeners.isEmpty());
        assertTrue(second.started);
        second.report(new IndoorLocation("app", 22.3004, 114.1703, "GF", "bld-lantern", 0));
        h.settle();
        assertEquals(Point.fromLngLat(114.1703, 22.3004), feature().geometry());
        // The location layer exists once after the swap, so a second provider adds no duplicate
        // layer.
        assertEquals(1, h.mapboxMap.getStyle().getLayers().stream()
                .filter(l -> l.getId().equals(LocationConstants.LOCATION_LAYER_ID)).count());
    }

    private Feature feature() {
        GeoJsonSource source = h.mapboxMap.getStyle().getSourceAs(LocationConstants.LOCATION_SOURCE_ID);
        // The first feature is taken as the location point.
        return source.querySourceFeatures(null).get(0);
    }

    /** Whether the layer's opacity on the location feature is above 0. */
    private boolean shown(String layerId, String opacityProperty) {
        Object opacity = h.layer(layerId).getPropertyValue(opacityProperty).getValue();
        // Wraps the opacity value's text in an == 0 test, so a value that evaluates to 0 for this
        // feature makes hidden match.
        Expression hidden = Expression.Converter.convert("[\"==\", " + opacity + ", 0]");
        // Evaluated at zoom 17, the camera zoom set in setUp.
        return !ExpressionEvaluator.matches(hidden, feature(), 17);
    }

    private void assertTarget(LatLng expected) {
        CameraPosition camera = h.mapboxMap.getCameraPosition();
        assertEquals(expected.getLatitude(), camera.target.getLatitude(), 1e-9);
        assertEquals(expected.getLongitude(), camera.target.getLongitude(), 1e-9);
    }

    /** A one-finger pan of 100 px down the view. */
    private void drag() {
        long t = SystemClock.uptimeMillis();
        h.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        // Five moves, at y 170, 190, 210, 230 and 250, each timed y ms after down; the up follows
        // at 300 ms.
        for (int y = 170; y <= 250; y += 20) {
            h.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 150, y, 0));
        }
        h.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 150, 250, 0));
        h.settle();
    }

    /** A two-finger turn of 45 degrees clockwise about the view's middle. */
    private void rotate() {
        long t = SystemClock.uptimeMillis();
        // Pointer index 1 shifted into the action's index bits marks the second finger for
        // POINTER_DOWN and POINTER_UP.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(t, MotionEvent.ACTION_DOWN, 1, 0);
        fingers(t, MotionEvent.ACTION_POINTER_DOWN | second, 2, 0);
        // Nine moves turn the finger line in 5-degree steps up to 45.
        for (int degrees = 5; degrees <= 45; degrees += 5) {
            fingers(t, MotionEvent.ACTION_MOVE, 2, degrees);
        }
        // The second finger lifts before the first, the reverse of the order they went down.
        fingers(t, MotionEvent.ACTION_POINTER_UP | second, 2, 45);
        fingers(t, MotionEvent.ACTION_UP, 1, 45);
        h.settle();
    }

    /** One or two fingers, 80 px either side of the view's middle on a line turned by degrees. */
    private void fingers(long downTime, int action, int count, double degrees) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits on the negative side: at 0 degrees the fingers are at x 70 and 230 on
            // y 200, at 90 degrees at x 150 on y 120 and 280.
            int side = i == 0 ? -1 : 1;
            coords[i].x = (float) (150 + side * 80 * Math.cos(Math.toRadians(degrees)));
            coords[i].y = (float) (200 + side * 80 * Math.sin(Math.toRadians(degrees)));
        }
        // Down time stays fixed while event time is the current clock; the remaining arguments are
        // meta and button state 0, precision 1 by 1, then device, edge flags, source and flags 0.
        h.mapView.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The app's location source: keeps its listeners, records start and stop, reports fixes. */
    private static final class FakeProvider implements IndoorLocationProvider {
        /**
         * Kept in add order; report and compass call every listener in that order.
         */
        final List<IndoorLocationProviderListener> listeners = new ArrayList<>();
        /**
         * Set by start and cleared by stop; the tests read it to see whether the map started or
         * stopped the provider.
         */
        boolean started;

        @Override public void addListener(IndoorLocationProviderListener listener) {
            listeners.add(listener);
        }

        @Override public void removeListener(IndoorLocationProviderListener listener) {
            listeners.remove(listener);
        }

        @Override public void start() {
            started = true;
        }

        @Override public void stop() {
            started = false;
        }

        @Override public boolean isStarted() {
            return started;
        }

        /**
         * Returns no last fix and no compass, so positions come only through report.
         */
        @Override public IndoorLocation getLastLocation() {
            return null;
        }

        @Override public float getLastCompass() {
            return 0;
        }

        void report(IndoorLocation location) {
            for (IndoorLocationProviderListener listener : listeners) {
                listener.onIndoorLocationChange(location);
            }
        }

        void compass(float bearing) {
            for (IndoorLocationProviderListener listener : listeners) {
                // Every reading is marked high accuracy.
                listener.onCompassChanged(bearing, SensorAccuracy.SENSOR_ACCURACY_HIGH);
            }
        }
    }
}
