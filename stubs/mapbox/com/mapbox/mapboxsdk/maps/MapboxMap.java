// Stand-in for the Mapbox Maps SDK 9.x MapboxMap (the real one drives a native renderer).
// Keeps for real: the camera and its notifications, the style load (asynchronous, with the real
// callback order), rendered-feature queries, markers, and the click, move, rotate and fling
// listeners. Nothing is drawn; camera animations are applied at once.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewConfiguration;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The map controller of a MapView. */
public final class MapboxMap {

  private static final double MAX_ZOOM = 25.5;
  private static final double MAX_TILT = 60;

  private final MapView mapView;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Projection projection;
  private final UiSettings uiSettings = new UiSettings();
  private final float minFlingVelocity;
  private CameraPosition cameraPosition = CameraPosition.DEFAULT;
  private boolean cameraSet;
  private boolean cameraNotificationPending;
  private Style style;
  private int styleLoads;
  private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
  private final List<Marker> markers = new ArrayList<>();
  private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();
  private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
  private final List<OnMapLongClickListener> longClickListeners = new CopyOnWriteArrayList<>();
  private final List<OnMoveListener> moveListeners = new CopyOnWriteArrayList<>();
  private final List<OnRotateListener> rotateListeners = new CopyOnWriteArrayList<>();
  private final List<OnFlingListener> flingListeners = new CopyOnWriteArrayList<>();
  private AndroidGesturesManager gesturesManager;

  MapboxMap(MapView mapView) {
    this.mapView = mapView;
    this.projection = new Projection(this, mapView);
    this.minFlingVelocity = ViewConfiguration.get(mapView.getContext())
        .getScaledMinimumFlingVelocity();
    setGesturesManager(new AndroidGesturesManager(mapView.getContext()), true, true);
  }

  // ---- style

  /** The loaded style; null before the first load completes and while another one loads. */
  public Style getStyle() {
    return style;
  }

  /** Runs now if a style is loaded, else once when the next style has loaded. */
  public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
    if (style != null) {
      onStyleLoaded.onStyleLoaded(style);
    } else {
      styleWaiters.add(onStyleLoaded);
    }
  }

  /**
   * Loads the style JSON from the URL on a background thread (through the HttpRequestUtil
   * client), then on the main thread: the style is set, the callback runs, then the getStyle
   * waiters, then the MapView's style, map, frame, render and idle listeners. A failure fires the
   * MapView's fail-loading listeners and leaves no style.
   */
  public void setStyle(final String url, final Style.OnStyleLoaded callback) {
    final int load = ++styleLoads;
    style = null;
    mapView.fire(MapView.OnWillStartLoadingMapListener.class,
        MapView.OnWillStartLoadingMapListener::onWillStartLoadingMap);
    Thread thread = new Thread(() -> {
      Style loaded = null;
      String error = null;
      try {
        loaded = StyleLoader.load(url);
      } catch (Exception e) {
        error = "Failed to load style " + url + ": " + e;
      }
      final Style result = loaded;
      final String message = error;
      handler.post(() -> onStyleResult(load, result, message, callback));
    }, "style-loader");
    thread.setDaemon(true);
    thread.start();
  }

  private void onStyleResult(int load, Style loaded, String error, Style.OnStyleLoaded callback) {
    if (load != styleLoads || mapView.isDestroyed()) {
      return;
    }
    if (loaded == null) {
      mapView.fire(MapView.OnDidFailLoadingMapListener.class, l -> l.onDidFailLoadingMap(error));
      return;
    }
    style = loaded;
    if (!cameraSet && loaded.defaultCamera != null) {
      cameraPosition = clamp(loaded.defaultCamera);
    }
    if (callback != null) {
      callback.onStyleLoaded(loaded);
    }
    List<Style.OnStyleLoaded> waiters = new ArrayList<>(styleWaiters);
    styleWaiters.clear();
    for (Style.OnStyleLoaded waiter : waiters) {
      waiter.onStyleLoaded(loaded);
    }
    mapView.fire(MapView.OnDidFinishLoadingStyleListener.class,
        MapView.OnDidFinishLoadingStyleListener::onDidFinishLoadingStyle);
    mapView.fire(MapView.OnDidFinishLoadingMapListener.class,
        MapView.OnDidFinishLoadingMapListener::onDidFinishLoadingMap);
    mapView.fire(MapView.OnDidFinishRenderingFrameListener.class,
        l -> l.onDidFinishRenderingFrame(true));
    mapView.fire(MapView.OnDidFinishRenderingMapListener.class,
        l -> l.onDidFinishRenderingMap(true));
    mapView.fire(MapView.OnDidBecomeIdleListener.class,
        MapView.OnDidBecomeIdleListener::onDidBecomeIdle);
  }

  // ---- camera

  /** The current camera; the target is never null. */
  public final CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public final void moveCamera(CameraUpdate update) {
    moveCamera(update, null);
  }

  /**
   * Applies the update at once, calls {@code onFinish}, then posts one camera-change, camera-idle,
   * frame and idle notification (several moves before it runs share it).
   */
  public final void moveCamera(CameraUpdate update, CancelableCallback callback) {
    setCamera(update.getCameraPosition(this));
    if (callback != null) {
      callback.onFinish();
    }
  }

  /** Like moveCamera: there is no animation here. */
  public final void animateCamera(CameraUpdate update) {
    moveCamera(update, null);
  }

  /** Nothing to cancel: camera changes are applied at once. */
  public void cancelTransitions() {
  }

  private void setCamera(CameraPosition position) {
    LatLng target = position.target;
    if (target == null || Double.isNaN(target.getLatitude())
        || Double.isNaN(target.getLongitude())) {
      target = cameraPosition.target; // an unusable target leaves the camera where it is
    }
    cameraPosition = clamp(new CameraPosition(target, position.zoom, position.tilt,
        position.bearing));
    cameraSet = true;
    if (!cameraNotificationPending) {
      cameraNotificationPending = true;
      handler.post(() -> {
        cameraNotificationPending = false;
        if (mapView.isDestroyed()) {
          return;
        }
        mapView.fire(MapView.OnCameraDidChangeListener.class, l -> l.onCameraDidChange(false));
        for (OnCameraIdleListener listener : cameraIdleListeners) {
          listener.onCameraIdle();
        }
        mapView.fire(MapView.OnDidFinishRenderingFrameListener.class,
            l -> l.onDidFinishRenderingFrame(true));
        mapView.fire(MapView.OnDidBecomeIdleListener.class,
            MapView.OnDidBecomeIdleListener::onDidBecomeIdle);
      });
    }
  }

  private static CameraPosition clamp(CameraPosition p) {
    double bearing = ((p.bearing % 360) + 360) % 360;
    return new CameraPosition(new LatLng(p.target.getLatitude(), p.target.getLongitude()),
        Math.max(0, Math.min(MAX_ZOOM, p.zoom)), Math.max(0, Math.min(MAX_TILT, p.tilt)),
        bearing);
  }

  /** The camera (bearing 0, tilt 0) that fits the bounds in the view less padding [l, t, r, b]. */
  public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
    double west = Projection.worldX(bounds.getLonWest());
    double east = Projection.worldX(bounds.getLonEast());
    double north = Projection.worldY(bounds.getLatNorth());
    double south = Projection.worldY(bounds.getLatSouth());
    double width = Math.max(1, mapView.getWidth() - padding[0] - padding[2]);
    double height = Math.max(1, mapView.getHeight() - padding[1] - padding[3]);
    double scale = Math.min(width / Math.max(east - west, 1e-9),
        height / Math.max(south - north, 1e-9));
    double zoom = Math.max(0, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
    double s = Math.pow(2, zoom);
    // the box's centre, shifted so that it lands in the middle of the padded area
    double x = (west + east) / 2 + (padding[2] - padding[0]) / 2.0 / s;
    double y = (north + south) / 2 + (padding[3] - padding[1]) / 2.0 / s;
    return new CameraPosition(new LatLng(Projection.latitudeOf(y), Projection.longitudeOf(x)),
        zoom, 0, 0);
  }

  public Projection getProjection() {
    return projection;
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  // ---- queries

  public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
    return RenderedFeatureQuery.query(this, coordinates, null, layerIds);
  }

  public List<Feature> queryRenderedFeatures(RectF coordinates, Expression filter,
      String... layerIds) {
    return RenderedFeatureQuery.query(this, coordinates, filter, layerIds);
  }

  public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
    return RenderedFeatureQuery.query(this,
        new RectF(coordinates.x, coordinates.y, coordinates.x, coordinates.y), null, layerIds);
  }

  // ---- markers

  public Marker addMarker(MarkerOptions markerOptions) {
    Marker marker = new Marker(markerOptions);
    markers.add(marker);
    return marker;
  }

  public void removeMarker(Marker marker) {
    markers.remove(marker);
  }

  /** The markers added and not removed, in order. */
  public List<Marker> getMarkers() {
    return new ArrayList<>(markers);
  }

  // ---- listeners and gestures

  public void addOnCameraIdleListener(OnCameraIdleListener listener) {
    cameraIdleListeners.add(listener);
  }

  public void addOnMapClickListener(OnMapClickListener listener) {
    clickListeners.add(listener);
  }

  public void addOnMapLongClickListener(OnMapLongClickListener listener) {
    longClickListeners.add(listener);
  }

  public void addOnMoveListener(OnMoveListener listener) {
    moveListeners.add(listener);
  }

  public void addOnRotateListener(OnRotateListener listener) {
    rotateListeners.add(listener);
  }

  public void addOnFlingListener(OnFlingListener listener) {
    flingListeners.add(listener);
  }

  /** The manager the MapView hands every touch event to; the map's gestures are wired to it. */
  public void setGesturesManager(AndroidGesturesManager manager, boolean attachDefaultListeners,
      boolean setDefaultMutuallyExclusives) {
    // attachDefaultListeners and setDefaultMutuallyExclusives are ignored, and only move and
    // rotate are wired. Pinch, double tap and shove change nothing here, whereas Mapbox zooms and
    // tilts on them.
    gesturesManager = manager;
    manager.setMoveGestureListener(moveGestureListener);
    manager.setRotateGestureListener(rotateGestureListener);
  }

  public AndroidGesturesManager getGesturesManager() {
    return gesturesManager;
  }

  /** A tap at this view pixel: click listeners in order until one returns true. */
  void onTap(PointF point) {
    LatLng latLng = projection.fromScreenLocation(point);
    for (OnMapClickListener listener : clickListeners) {
      if (listener.onMapClick(latLng)) {
        return;
      }
    }
  }

  /** A long press at this view pixel: long-click listeners in order until one returns true. */
  void onLongPress(PointF point) {
    LatLng latLng = projection.fromScreenLocation(point);
    for (OnMapLongClickListener listener : longClickListeners) {
      if (listener.onMapLongClick(latLng)) {
        return;
      }
    }
  }

  private final MoveGestureDetector.OnMoveGestureListener moveGestureListener =
      new MoveGestureDetector.OnMoveGestureListener() {
        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
          for (OnMoveListener listener : moveListeners) {
            listener.onMoveBegin(detector);
          }
          return true;
        }

        @Override
        public boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY) {
          for (OnMoveListener listener : moveListeners) {
            listener.onMove(detector);
          }
          // UiSettings is not consulted, so a drag pans even with scroll gestures disabled; Mapbox
          // then leaves the camera still.
          if (!detector.isInProgress()) {
            return false; // interrupted by a listener: the map does not pan
          }
          // the camera goes to the point that lies where the view centre would move
          PointF target = new PointF(mapView.getWidth() / 2f + distanceX,
              mapView.getHeight() / 2f + distanceY);
          CameraPosition c = cameraPosition;
          setCamera(new CameraPosition(projection.fromScreenLocation(target), c.zoom, c.tilt,
              c.bearing));
          return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector, float velocityX, float velocityY) {
          for (OnMoveListener listener : moveListeners) {
            listener.onMoveEnd(detector);
          }
          // Only the fling listeners hear of it; Mapbox also keeps the camera gliding at the
          // release speed.
          if (Math.hypot(velocityX, velocityY) > minFlingVelocity) {
            for (OnFlingListener listener : flingListeners) {
              listener.onFling();
            }
          }
        }
      };

  private final RotateGestureDetector.OnRotateGestureListener rotateGestureListener =
      new RotateGestureDetector.OnRotateGestureListener() {
        @Override
        public void onRotateBegin(RotateGestureDetector detector) {
          for (OnRotateListener listener : rotateListeners) {
            listener.onRotateBegin(detector);
          }
        }

        @Override
        public void onRotate(RotateGestureDetector detector, float rotationDegreesSinceLast) {
          for (OnRotateListener listener : rotateListeners) {
            listener.onRotate(detector);
          }
          // the map turns with the fingers: a clockwise turn on screen lowers the bearing
          CameraPosition c = cameraPosition;
          setCamera(new CameraPosition(c.target, c.zoom, c.tilt,
              c.bearing - rotationDegreesSinceLast));
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
          for (OnRotateListener listener : rotateListeners) {
            listener.onRotateEnd(detector);
          }
        }
      };

  /** Called when the camera has stopped moving. */
  public interface OnCameraIdleListener {

    void onCameraIdle();
  }

  /** A tap on the map; true consumes it. */
  public interface OnMapClickListener {

    boolean onMapClick(LatLng point);
  }

  /** A long press on the map; true consumes it. */
  public interface OnMapLongClickListener {

    boolean onMapLongClick(LatLng point);
  }

  /** One-finger (or more) drags. */
  public interface OnMoveListener {

    void onMoveBegin(MoveGestureDetector detector);

    void onMove(MoveGestureDetector detector);

    void onMoveEnd(MoveGestureDetector detector);
  }

  /** Two-finger rotation. */
  public interface OnRotateListener {

    void onRotateBegin(RotateGestureDetector detector);

    void onRotate(RotateGestureDetector detector);

    void onRotateEnd(RotateGestureDetector detector);
  }

  /** A drag released with speed. */
  public interface OnFlingListener {

    void onFling();
  }

  /** The end of a camera change. */
  public interface CancelableCallback {

    void onCancel();

    void onFinish();
  }
}
