package com.bramerel.map.mapxusmap;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.annotation.VisibleForTesting;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;

import java.util.List;
import java.util.Set;

/**
 * Moves the map camera to follow location, bearing, zoom and tilt updates. It drops out of follow
 * and compass modes when the user pans, rotates or flings the map.
 */
public final class CameraTracker implements AnimatorBase.AnimationListener {

  private final CameraTrackingListener cameraTrackingListener;
  private final CameraMoveListener cameraMoveListener;
  private final MapboxMap mapboxMap;
  private final IBramerelMap bramerelMap;
  private final MoveGestureDetector moveGestureDetector;
  private CameraOptions options;
  private boolean focalPointPending;
  private int cameraMode;

  /**
   * <p>
   * Internal use only. Creates a new instance of the {@link CameraTracker}. Allows for simpler unit
   * tests with mocked fields.
   * </p>
   *
   * @param mapboxMap     map object to transform the camera with
   * @param bramerelMap     map used to switch the building and floor
   * @param moveGestureDetector                   detector whose move threshold is adjusted
   * @param internalCameraTrackingChangedListener for notifying the trackingMode
   * @param onCameraMoveInvalidateListener        for notifying the camera move
   */
  public CameraTracker(MapboxMap mapboxMap, IBramerelMap bramerelMap,
      MoveGestureDetector moveGestureDetector,
      CameraTrackingListener internalCameraTrackingChangedListener,
      CameraMoveListener onCameraMoveInvalidateListener) {
    this.mapboxMap = mapboxMap;
    this.bramerelMap = bramerelMap;
    this.moveGestureDetector = moveGestureDetector;
    this.cameraTrackingListener = internalCameraTrackingChangedListener;
    this.cameraMoveListener = onCameraMoveInvalidateListener;
  }

  /**
   * Creates a new instance of {@link CameraTracker}.
   *
   * @param context                               to work with
   * @param mapboxMap     reference for transforming the camera
   * @param bramerelMap     map used to switch the building and floor
   * @param internalCameraTrackingChangedListener for notifying the trackingMode
   * @param options                               the camera tracking options
   * @param onCameraMoveInvalidateListener        for notifying the camera move
   */
  public CameraTracker(Context context, MapboxMap mapboxMap, IBramerelMap bramerelMap,
      CameraTrackingListener internalCameraTrackingChangedListener,
      CameraOptions options,
      CameraMoveListener onCameraMoveInvalidateListener) {
    this.mapboxMap = mapboxMap;
    this.bramerelMap = bramerelMap;
    GestureManager internalGesturesManager = new GestureManager(context);
    // Installs the custom manager so that a touch release resets the move threshold. The move
    // detector is read back afterwards so it comes from the manager now in use.
    mapboxMap.setGesturesManager(internalGesturesManager, true, true);
    moveGestureDetector = mapboxMap.getGesturesManager().getMoveGestureDetector();
    mapboxMap.addOnMoveListener(moveListener);
    mapboxMap.addOnRotateListener(rotateListener);
    mapboxMap.addOnFlingListener(flingListener);
    // Restyles the building and floor layers on every floor change. Without this, markers from
    // other floors would keep their look.
    bramerelMap.addOnFloorChangeListener(floorChangeListener);

    cameraTrackingListener = internalCameraTrackingChangedListener;
    cameraMoveListener = onCameraMoveInvalidateListener;
    // Options must be set before any gesture callback, because updateMoveThreshold and the move
    // listener dereference options.
    setOptions(options);
  }

  private void moveBearing(float bearing) {
    mapboxMap.moveCamera(CameraUpdateFactory.bearingTo(bearing));
    cameraMoveListener.onInvalidateCameraMove();
  }

  private void moveToLatLng(LatLng latLng) {
    mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    cameraMoveListener.onInvalidateCameraMove();
  }

  private void setZoom(float zoom) {
    mapboxMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    cameraMoveListener.onInvalidateCameraMove();
  }

  private void setTilt(float tilt) {
    mapboxMap.moveCamera(CameraUpdateFactory.tiltTo(tilt));
    cameraMoveListener.onInvalidateCameraMove();
  }

  /**
   * Update the MoveGestureDetector's move threshold according
   * to the current tracking mode.
   */
  private void updateMoveThreshold() {
    // In follow modes a drag has to pass the initial threshold before it counts as a pan. The
    // focal point is also re-pinned on the next location update, so zoom gestures center on the
    // tracked point.
    if (isFollowMode()) {
      focalPointPending = true;
      moveGestureDetector.setMoveThreshold(options.trackingInitialMoveThreshold());
    } else {
      // A zero threshold makes any drag move the map at once when nothing is being followed.
      moveGestureDetector.setMoveThreshold(0f);
    }
  }

  // Camera modes in which the camera follows the location
  private boolean isFollowMode() {
    // The TRACKING modes follow the location. onLatLngChanged repeats the same list, so both
    // places must change together.
    return cameraMode == ViewModeConstants.TRACKING
        || cameraMode == ViewModeConstants.TRACKING_COMPASS
        || cameraMode == ViewModeConstants.TRACKING_GPS
        || cameraMode == ViewModeConstants.TRACKING_GPS_NORTH;
  }

  // Camera modes in which the camera bearing is driven by a heading
  private boolean isCompassMode() {
    // TRACKING_COMPASS, TRACKING_GPS and TRACKING_GPS_NORTH are both follow and compass modes.
    // NONE_COMPASS and NONE_GPS only drive the bearing.
    return cameraMode == ViewModeConstants.NONE_COMPASS
        || cameraMode == ViewModeConstants.TRACKING_COMPASS
        || cameraMode == ViewModeConstants.NONE_GPS
        || cameraMode == ViewModeConstants.TRACKING_GPS
        || cameraMode == ViewModeConstants.TRACKING_GPS_NORTH;
  }

  /**
   * The listener gets every mode change. Dismissal fires only on the transition out of a follow
   * mode.
   */
  private void notifyCameraTracking(boolean wasInFollowMode) {
    cameraTrackingListener.onCameraTrackingChanged(cameraMode);
    if (wasInFollowMode && !isFollowMode()) {
      // Clear the focal point
      mapboxMap.getUiSettings().setFocalPoint(null);
      // Let listeners know the tracking was dismissed
      cameraTrackingListener.onCameraTrackingDismissed();
    }
  }

  /**
   * Gestures manager that refreshes the move threshold when a touch ends.
   */
  public class GestureManager extends AndroidGesturesManager {

    public GestureManager(Context context) {
      super(context);
    }

    public GestureManager(Context context, boolean applyDefaultThresholds) {
      super(context, applyDefaultThresholds);
    }

    public GestureManager(Context context, Set<Integer>[] exclusiveGestures) {
      super(context, exclusiveGestures);
    }

    public GestureManager(Context context, List<Set<Integer>> exclusiveGestures, boolean applyDefaultThresholds) {
      super(context, exclusiveGestures, applyDefaultThresholds);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // A null event is passed through without resetting the threshold.
      if (event != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
        updateMoveThreshold();
      }
      return super.onTouchEvent(event);
    }
  }


  /**
   * Set the camera tracking options.
   *
   * @param options the options to set
   */
  public void setOptions(CameraOptions options) {
    this.options = options;
  }

  /**
   * Sets the camera mode for this tracker.
   *
   * @param mode the current camera mode
   */
  public void setCameraMode(int mode) {
    // Read before the mode is overwritten, so notifyCameraTracking can tell a follow-to-non-follow
    // transition.
    boolean wasInFollowMode = isFollowMode();
    this.cameraMode = mode;
    // Stops running camera animations so they don't fight the new mode.
    mapboxMap.cancelTransitions();
    updateMoveThreshold();
    notifyCameraTracking(wasInFollowMode);
  }

  /**
   * Get the current cameraMode used for tracking.
   *
   * @return the current cameraMode
   */
  public int getCameraMode() {
    return cameraMode;
  }

  @Override
  public void onLatLngChanged(IndoorLatLng latLng) {
    LatLng point = new LatLng(latLng.getLat(), latLng.getLon());
    if (cameraMode == ViewModeConstants.TRACKING
        || cameraMode == ViewModeConstants.TRACKING_COMPASS
        || cameraMode == ViewModeConstants.TRACKING_GPS
        || cameraMode == ViewModeConstants.TRACKING_GPS_NORTH) {
      moveToLatLng(point);
      // Set once per mode change or touch release, at the screen position of the point just
      // centered.
      if (focalPointPending) {
        PointF focalPoint = mapboxMap.getProjection().toScreenLocation(point);
        mapboxMap.getUiSettings().setFocalPoint(focalPoint);
        focalPointPending = false;
      }
      // Switches building or floor only when the update carries a value that differs from the
      // camera's current one. A null building or floor leaves it unchanged.
      if (latLng.getBuildingId()!=null&&!latLng.getBuildingId().equals(bramerelMap.getCameraPosition().buildingId)) {
        bramerelMap.switchBuilding(latLng.getBuildingId());
      }
      if (latLng.getFloor()!=null&&!latLng.getFloor().equals(bramerelMap.getCameraPosition().floor)) {
        bramerelMap.switchFloor(latLng.getFloor());
      }

    }
  }

  @Override
  public void onGpsBearingChanged(float bearing) {
    // In TRACKING_GPS_NORTH the bearing is reset only when the map isn't already at north. An
    // unrotated map is left untouched.
    boolean gpsNorthAligned = cameraMode == ViewModeConstants.TRACKING_GPS_NORTH && mapboxMap.getCameraPosition().bearing != 0;
    if (cameraMode == ViewModeConstants.TRACKING_GPS || cameraMode == ViewModeConstants.NONE_GPS || gpsNorthAligned) {
      moveBearing(bearing);
    }
  }

  @Override
  public void onCompassBearingChanged(float bearing) {
    if (cameraMode == ViewModeConstants.TRACKING_COMPASS
        || cameraMode == ViewModeConstants.NONE_COMPASS) {
      moveBearing(bearing);
    }
  }

  @Override public void onZoomChanged(float zoom) {
    setZoom(zoom);
  }

  @Override public void onTiltChanged(float tilt) {
    setTilt(tilt);
  }

  /**
   * The onMove triggers for each onMove event. We check to see if we should be changing the
   * camera mode.
   */
  @VisibleForTesting
  public MapboxMap.OnMoveListener moveListener = new MapboxMap.OnMoveListener() {
    private boolean thresholdAdjusted;

    @Override
    public void onMoveBegin(MoveGestureDetector detector) {
      // Multi-finger drags in follow mode get a separate threshold, so zoom and rotate gestures
      // don't immediately cancel tracking.
      if (detector.getPointersCount() > 1) {
        if (detector.getMoveThreshold() != options.trackingMultiFingerMoveThreshold() && isFollowMode()) {
          detector.setMoveThreshold(options.trackingMultiFingerMoveThreshold());
          thresholdAdjusted = true;
        }
      }
    }

    @Override
    public void onMove(MoveGestureDetector detector) {
      // After raising the threshold, the move that crosses it is swallowed. Tracking stays on and
      // the map doesn't pan.
      if (thresholdAdjusted) {
        detector.interrupt();
      } else if (isCompassMode() || isFollowMode()) {
        // A one-finger pan past the threshold leaves any tracking mode for NONE.
        setCameraMode(ViewModeConstants.NONE);
        detector.interrupt();
      }
    }

    @Override
    public void onMoveEnd(MoveGestureDetector detector) {
      // Restores the initial threshold for the next drag, but only if this gesture didn't switch
      // it to the multi-finger value.
      if (!thresholdAdjusted && isFollowMode()) {
        moveGestureDetector.setMoveThreshold(options.trackingInitialMoveThreshold());
      }
      // Cleared on every gesture end so the next gesture starts fresh.
      thresholdAdjusted = false;
    }
  };

  private MapboxMap.OnRotateListener rotateListener = new MapboxMap.OnRotateListener() {
    @Override
    public void onRotateBegin(RotateGestureDetector detector) {
      if (isCompassMode()) {
        setCameraMode(ViewModeConstants.NONE);
      }
    }

    @Override
    public void onRotate(RotateGestureDetector detector) {

    }

    @Override
    public void onRotateEnd(RotateGestureDetector detector) {

    }
  };

  private MapboxMap.OnFlingListener flingListener = new MapboxMap.OnFlingListener() {
    @Override public void onFling() {
      setCameraMode(ViewModeConstants.NONE);
    }
  };
  private BramerelMap.OnFloorChangeListener floorChangeListener = new BramerelMap.OnFloorChangeListener() {
    @Override public void onFloorChange(IndoorBuilding indoorBuilding, String floor) {
      // A null building is passed as an empty id.
      applyBuildingProperties(null == indoorBuilding ? "" : indoorBuilding.getBuildingId(), floor);
    }
  };

  private void applyBuildingFilter(String buildingId, String floor) {
    Expression expression = LocationLayerFilters.buildingFloorFilter(buildingId, floor);
    for (String layerId : LocationConstants.LAYER_IDS) {
      Layer layer = mapboxMap.getStyle().getLayerAs(layerId);
      if (layer != null) {
        if (layer instanceof SymbolLayer) {
          ((SymbolLayer) layer).setFilter(expression);
        }

        if (layer instanceof CircleLayer) {
          ((CircleLayer) layer).setFilter(expression);
        }
      }
    }
  }

  private void applyBuildingProperties(String buildingId, String floor) {
    for (String layerId : LocationConstants.LAYER_IDS) {
      Layer layer = mapboxMap.getStyle().getLayerAs(layerId);
      if (layer != null) {
        if (layer instanceof SymbolLayer) {
          layer.setProperties(LocationLayerFilters.symbolLayerProperty(buildingId, floor));
        }

        if (layer instanceof CircleLayer) {
          layer.setProperties(LocationLayerFilters.circleLayerProperty(buildingId, floor));
        }
      }
    }
  }
}
