// Stand-in for the Mapbox Maps SDK 9.x MapView (the real one hosts a native GL surface). Keeps
// for real: the view (a FrameLayout that draws nothing), its one MapboxMap handed out later on
// the main looper, the map event listener lists (copy-on-write: a listener may remove itself
// while being called), the destroyed state, and touch handling: every event goes to the map's
// gestures manager; a tap or a long press calls the map's click or long-click listeners.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The map view. */
public class MapView extends FrameLayout {

  /** Read by the project through reflection; never null. */
  MapboxMapOptions mapboxMapOptions;

  private final MapboxMap mapboxMap;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<String> lifecycleCalls = new ArrayList<>();
  private boolean destroyed;

  /** Map event listeners by interface, each list copy-on-write. */
  private final Map<Class<?>, List<Object>> listeners = new HashMap<>();

  private final int touchSlop;
  private final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
  private float downX;
  private float downY;
  private boolean tapPossible;
  private final Runnable longPress = this::longPress;

  public MapView(Context context) {
    this(context, (AttributeSet) null);
  }

  public MapView(Context context, AttributeSet attrs) {
    this(context, attrs, new MapboxMapOptions());
  }

  public MapView(Context context, MapboxMapOptions options) {
    this(context, null, options);
  }

  private MapView(Context context, AttributeSet attrs, MapboxMapOptions options) {
    super(context, attrs);
    mapboxMapOptions = options != null ? options : new MapboxMapOptions();
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    mapboxMap = new MapboxMap(this);
  }

  /** Hands the map to the callback later on the main looper (never within this call). */
  public void getMapAsync(final OnMapReadyCallback callback) {
    handler.post(() -> {
      if (!destroyed) {
        callback.onMapReady(mapboxMap);
      }
    });
  }

  // ---- lifecycle: nothing to run; the calls are recorded

  public void onCreate(Bundle savedInstanceState) {
    // savedInstanceState is ignored; Mapbox restores the camera from it.
    lifecycleCalls.add("onCreate");
  }

  public void onStart() {
    lifecycleCalls.add("onStart");
  }

  public void onResume() {
    lifecycleCalls.add("onResume");
  }

  public void onPause() {
    lifecycleCalls.add("onPause");
  }

  public void onStop() {
    lifecycleCalls.add("onStop");
  }

  public void onLowMemory() {
    lifecycleCalls.add("onLowMemory");
  }

  public void onSaveInstanceState(Bundle outState) {
    // outState is left empty; Mapbox saves the camera into it.
    lifecycleCalls.add("onSaveInstanceState");
  }

  /** Marks the view destroyed: no more map callbacks or notifications. */
  public void onDestroy() {
    lifecycleCalls.add("onDestroy");
    destroyed = true;
    handler.removeCallbacks(longPress);
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  /** The lifecycle methods called on this view, in order (e.g. "onStart", "onDestroy"). */
  public List<String> getLifecycleCalls() {
    return new ArrayList<>(lifecycleCalls);
  }

  // ---- touch

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (destroyed) {
      return super.onTouchEvent(event);
    }
    mapboxMap.getGesturesManager().onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        tapPossible = true;
        handler.postDelayed(longPress, longPressTimeout);
        break;
      case MotionEvent.ACTION_MOVE:
        if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
          endTap();
        }
        break;
      case MotionEvent.ACTION_UP:
        boolean tap = tapPossible;
        endTap();
        if (tap) {
          // a release after the long-press delay is a long press even if the delayed post has
          // not run yet
          if (event.getEventTime() - event.getDownTime() >= longPressTimeout) {
            longPress();
          } else {
            mapboxMap.onTap(new PointF(downX, downY));
          }
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_CANCEL:
        endTap();
        break;
      default:
        break;
    }
    return true;
  }

  private void longPress() {
    tapPossible = false;
    mapboxMap.onLongPress(new PointF(downX, downY));
  }

  private void endTap() {
    tapPossible = false;
    handler.removeCallbacks(longPress);
  }

  // ---- map event listeners

  public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
    listen(OnDidFinishLoadingStyleListener.class, listener);
  }

  public void removeOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
    listen(OnDidFinishLoadingStyleListener.class, null).remove(listener);
  }

  public void addOnWillStartLoadingMapListener(OnWillStartLoadingMapListener listener) {
    listen(OnWillStartLoadingMapListener.class, listener);
  }

  public void addOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
    listen(OnDidFinishLoadingMapListener.class, listener);
  }

  public void addOnDidFinishRenderingFrameListener(OnDidFinishRenderingFrameListener listener) {
    listen(OnDidFinishRenderingFrameListener.class, listener);
  }

  public void addOnDidFinishRenderingMapListener(OnDidFinishRenderingMapListener listener) {
    listen(OnDidFinishRenderingMapListener.class, listener);
  }

  public void addOnDidFailLoadingMapListener(OnDidFailLoadingMapListener listener) {
    listen(OnDidFailLoadingMapListener.class, listener);
  }

  public void addOnCameraDidChangeListener(OnCameraDidChangeListener listener) {
    listen(OnCameraDidChangeListener.class, listener);
  }

  public void addOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) {
    listen(OnDidBecomeIdleListener.class, listener);
  }

  private List<Object> listen(Class<?> type, Object listener) {
    List<Object> list = listeners.get(type);
    if (list == null) {
      list = new CopyOnWriteArrayList<>();
      listeners.put(type, list);
    }
    if (listener != null) {
      list.add(listener);
    }
    return list;
  }

  /** Calls every listener of this interface, in the order they were added. */
  <T> void fire(Class<T> type, Consumer<T> call) {
    for (Object listener : listen(type, null)) {
      call.accept(type.cast(listener));
    }
  }

  /** A style has finished loading (after its setStyle callback and getStyle waiters ran). */
  public interface OnDidFinishLoadingStyleListener {

    void onDidFinishLoadingStyle();
  }

  /** A style load is starting. */
  public interface OnWillStartLoadingMapListener {

    void onWillStartLoadingMap();
  }

  /** A style load has succeeded. */
  public interface OnDidFinishLoadingMapListener {

    void onDidFinishLoadingMap();
  }

  /** A frame was "drawn": after a load or a camera change. */
  public interface OnDidFinishRenderingFrameListener {

    void onDidFinishRenderingFrame(boolean fully);
  }

  /** The map was "rendered" after a load. */
  public interface OnDidFinishRenderingMapListener {

    void onDidFinishRenderingMap(boolean fully);
  }

  /** A style load failed (fetch or parse). */
  public interface OnDidFailLoadingMapListener {

    void onDidFailLoadingMap(String errorMessage);
  }

  /** The camera changed. */
  public interface OnCameraDidChangeListener {

    void onCameraDidChange(boolean animated);
  }

  /** The map has settled after a load or a camera change. */
  public interface OnDidBecomeIdleListener {

    void onDidBecomeIdle();
  }
}
