// Stand-in for the Mapbox gestures library 0.7.x AndroidGesturesManager. Needs no Android
// resources; it feeds every touch event to its move and rotate detectors.
package com.mapbox.android.gestures;

import android.content.Context;
import android.view.MotionEvent;

import java.util.List;
import java.util.Set;

/** Receives the map view's touch events and runs the gesture detectors on them. */
public class AndroidGesturesManager {

  private final MoveGestureDetector moveGestureDetector;
  private final RotateGestureDetector rotateGestureDetector = new RotateGestureDetector();

  public AndroidGesturesManager(Context context) {
    this(context, true);
  }

  /**
   * Ignores applyDefaultThresholds, which in the library sets the detectors' default thresholds.
   */
  public AndroidGesturesManager(Context context, boolean applyDefaultThresholds) {
    moveGestureDetector = new MoveGestureDetector(context);
  }

  @SafeVarargs
  public AndroidGesturesManager(Context context, Set<Integer>... exclusiveGestures) {
    this(context, true);
  }

  public AndroidGesturesManager(Context context, List<Set<Integer>> exclusiveGestures,
      boolean applyDefaultThresholds) {
    this(context, applyDefaultThresholds);
  }

  /** Runs the detectors on the event; true while a move or a rotation is in progress. */
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (motionEvent == null) {
      return false;
    }
    boolean moving = moveGestureDetector.onTouchEvent(motionEvent);
    return rotateGestureDetector.onTouchEvent(motionEvent) || moving;
  }

  public void setMoveGestureListener(MoveGestureDetector.OnMoveGestureListener listener) {
    moveGestureDetector.setListener(listener);
  }

  public void setRotateGestureListener(RotateGestureDetector.OnRotateGestureListener listener) {
    rotateGestureDetector.setListener(listener);
  }

  public MoveGestureDetector getMoveGestureDetector() {
    return moveGestureDetector;
  }
}
