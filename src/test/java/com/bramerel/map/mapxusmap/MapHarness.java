package com.bramerel.map.mapxusmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions;
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The map made as an app makes it (SDK started, a MapView of a fixed size in an activity handed to
 * MapboxMapViewProvider, style from the server stand-in), and the app's moves on it: camera moves,
 * taps and long presses as real touch events on the view.
 */
public final class MapHarness {

    public static final int WIDTH = 300;
    public static final int HEIGHT = 400;

    /** Lantern Plaza (bld-lantern; floors B1, GF, 1F, 2F, ground GF) in the server data. */
    public static final LatLng LANTERN = new LatLng(22.30045, 114.1705);
    /** Jade Tower (bld-jade; floors GF, 1F, 2F), 0.0014 degrees east of Lantern Plaza. */
    public static final LatLng JADE = new LatLng(22.30045, 114.1719);

    public final Activity activity;
    public final MapView mapView;
    public final MapboxMap mapboxMap;
    public final MapboxMapViewProvider provider;
    public BramerelMap map;

    private MapHarness(BramerelMapOptions options) {
        // The SDK and the local server must be up before any MapView is made.
        TestSupport.startSdkAndServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new MapView(activity);
        FrameLayout root = new FrameLayout(activity);
        // A fixed 300 x 400 size, so screen positions in the tests are predictable.
        root.addView(mapView, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        activity.setContentView(root);
        // Laid out before the map is asked for, so the view already has its size.
        layout();
        // An array, because the lambda cannot assign a local variable.
        MapboxMap[] holder = new MapboxMap[1];
        mapView.getMapAsync(m -> holder[0] = m);
        provider = options == null
                ? new MapboxMapViewProvider(activity, mapView)
                : new MapboxMapViewProvider(activity, mapView, options);
        provider.getBramerelMapAsync(m -> map = m);
        TestSupport.await(() -> map != null);
        // Read only after the BramerelMap is ready.
        mapboxMap = holder[0];
        settle();
    }

    /** A ready map with default options. */
    public static MapHarness start() {
        return new MapHarness(null);
    }

    /** A ready map made with these options. */
    public static MapHarness start(BramerelMapOptions options) {
        return new MapHarness(options);
    }

    /** Moves the camera and lets the map react (camera events, the tracker's debounce). */
    public void moveTo(LatLng target, double zoom) {
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        settle();
    }

    /** Lays the view out and runs the main looper through the map's delayed work. */
    public void settle() {
        // Five rounds of 80 ms, 400 ms of looper time, with a layout before each so views the map
        // adds get a size.
        for (int i = 0; i < 5; i++) {
            layout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        }
        layout();
    }

    /** Waits (up to TestSupport.TIMEOUT_MS) for work off the main thread, then settles. */
    public void await(BooleanSupplier done) {
        TestSupport.await(done);
        settle();
    }

    /** A tap at this view pixel. */
    public void tap(PointF p) {
        touch(p, 0);
    }

    /** A tap on this coordinate. */
    public void tap(LatLng latLng) {
        tap(mapboxMap.getProjection().toScreenLocation(latLng));
    }

    /** A long press on this coordinate. */
    public void longPress(LatLng latLng) {
        // Held 50 ms past the platform's long-press timeout so the press counts as long.
        touch(mapboxMap.getProjection().toScreenLocation(latLng), ViewConfiguration.getLongPressTimeout() + 50);
    }

    /** A tap on the middle of a view shown inside the MapView (e.g. a selector button). */
    public void tap(View child) {
        tap(child, child.getWidth() / 2f, child.getHeight() / 2f);
    }

    /** A tap on a view shown inside the MapView, at (x, y) in that view. */
    public void tap(View child, float x, float y) {
        // The child must sit inside the MapView; otherwise this walk runs past the top of the tree
        // and fails.
        for (View v = child; v != mapView; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        tap(new PointF(x, y));
    }

    private void touch(PointF p, long holdMs) {
        long down = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        if (holdMs > 0) {
            // Running the looper during the hold lets the long-press timer fire before the up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        }
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, p.x, p.y, 0));
        settle();
    }

    /** The first view of this class in the MapView's tree (e.g. the floor selector). */
    public <T extends View> T find(Class<T> type) {
        return find(mapView, type);
    }

    /**
     * Depth first, the view itself before its children; null when no view matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Layer layer(String id) {
        return mapboxMap.getStyle().getLayer(id);
    }

    /** The filter of a layer as JSON text, or null. */
    public String filter(String layerId) {
        Layer layer = layer(layerId);
        try {
            // Looked up by reflection, so a layer class without getFilter ends in an
            // AssertionError.
            Object filter = layer.getClass().getMethod("getFilter").invoke(layer);
            return filter == null ? null : filter.toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(layerId + " has no filter", e);
        }
    }

    private void layout() {
        mapView.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, WIDTH, HEIGHT);
    }
}
