// Stand-in for the Mapbox gestures library 0.7.x RotateGestureDetector: detects a turn of the line
// between two pointers past a threshold and reports the begin, the steps (degrees turned since the
// last step) and the end.
package com.mapbox.android.gestures;

import android.view.MotionEvent;

/** Detects two-finger rotation. */
public class RotateGestureDetector {

  /** Receives the gesture's begin, steps and end. */
  public interface OnRotateGestureListener {

    void onRotateBegin(RotateGestureDetector detector);

    void onRotate(RotateGestureDetector detector, float rotationDegreesSinceLast);

    void onRotateEnd(RotateGestureDetector detector);
  }

  /** How far the two pointers must turn before it counts as a rotation. */
  private static final float THRESHOLD_DEGREES = 10;

  private OnRotateGestureListener listener;
  private boolean tracking;
  private boolean inProgress;
  private float startAngle;
  private float lastAngle;

  RotateGestureDetector() {
  }

  void setListener(OnRotateGestureListener listener) {
    this.listener = listener;
  }

  boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
      tracking = true;
      startAngle = angle(event);
      lastAngle = startAngle;
    } else if (action == MotionEvent.ACTION_MOVE && tracking && event.getPointerCount() == 2) {
      float angle = angle(event);
      if (!inProgress && listener != null && Math.abs(turn(angle, startAngle)) > THRESHOLD_DEGREES) {
        inProgress = true;
        listener.onRotateBegin(this);
      }
      if (inProgress) {
        listener.onRotate(this, turn(angle, lastAngle));
        lastAngle = angle;
      }
    } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
        || action == MotionEvent.ACTION_CANCEL) {
      tracking = false;
      if (inProgress) {
        inProgress = false;
        listener.onRotateEnd(this);
      }
    }
    return inProgress;
  }

  /** The screen angle, in degrees clockwise, of the line from the first pointer to the second. */
  private static float angle(MotionEvent event) {
    return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
        event.getX(1) - event.getX(0)));
  }

  /** The turn from one angle to another, in (-180, 180]. */
  private static float turn(float to, float from) {
    float turn = (to - from) % 360;
    return turn > 180 ? turn - 360 : turn <= -180 ? turn + 360 : turn;
  }
}
