// Stand-in for the Mapbox gestures library 0.7.x RotateGestureDetector: two pointers whose
// connecting line turns past a threshold begin a rotation; the steps report the angle change.
package com.mapbox.android.gestures;

import android.content.Context;
import android.view.MotionEvent;

/** Detects two-finger rotation. */
public class RotateGestureDetector {

  /** Receives the rotation's begin, steps (degrees since the last step) and end. */
  public interface OnRotateGestureListener {

    boolean onRotateBegin(RotateGestureDetector detector);

    boolean onRotate(RotateGestureDetector detector, float rotationDegreesSinceLast);

    void onRotateEnd(RotateGestureDetector detector);
  }

  private static final float ANGLE_THRESHOLD = 10f;

  private OnRotateGestureListener listener;
  private boolean inProgress;
  private float startAngle;
  private float lastAngle;

  RotateGestureDetector(Context context) {
  }

  void setListener(OnRotateGestureListener listener) {
    this.listener = listener;
  }

  public boolean isInProgress() {
    return inProgress;
  }

  boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    boolean twoDown = event.getPointerCount() >= 2 && action != MotionEvent.ACTION_UP
        && action != MotionEvent.ACTION_CANCEL
        && !(action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2);
    if (!twoDown) {
      if (inProgress) {
        inProgress = false;
        listener.onRotateEnd(this);
      }
      return false;
    }
    float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
        event.getX(1) - event.getX(0)));
    if (action == MotionEvent.ACTION_POINTER_DOWN) {
      startAngle = lastAngle = angle;
    } else if (action == MotionEvent.ACTION_MOVE && listener != null) {
      if (!inProgress && Math.abs(delta(angle, startAngle)) > ANGLE_THRESHOLD) {
        inProgress = true;
        listener.onRotateBegin(this);
        lastAngle = startAngle;
      }
      if (inProgress) {
        listener.onRotate(this, delta(angle, lastAngle));
        lastAngle = angle;
      }
    }
    return inProgress;
  }

  /** a - b in (-180, 180]. */
  private static float delta(float a, float b) {
    float d = (a - b) % 360;
    return d > 180 ? d - 360 : d <= -180 ? d + 360 : d;
  }
}
