// Stand-in for the Mapbox gestures library 0.7.x MoveGestureDetector: detects a drag of the
// pointers' focal point past the move threshold (and the touch slop), reports the steps, and
// honours interrupt(): the gesture ends at once and resumes only with the next touch.
package com.mapbox.android.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/** Detects move (pan) gestures. */
public class MoveGestureDetector {

  /** Receives the gesture's begin, steps (focal point distance since last step) and end. */
  public interface OnMoveGestureListener {

    boolean onMoveBegin(MoveGestureDetector detector);

    boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY);

    void onMoveEnd(MoveGestureDetector detector, float velocityX, float velocityY);
  }

  private static final long VELOCITY_WINDOW_MS = 100;

  private final int touchSlop;
  private OnMoveGestureListener listener;
  private float moveThreshold;
  private int pointersCount;
  private boolean inProgress;
  private boolean interrupted;
  private float startX;
  private float startY;
  private float lastX;
  private float lastY;
  /** Recent focal points as {time, x, y}, for the release velocity. */
  private final List<double[]> samples = new ArrayList<>();

  MoveGestureDetector(Context context) {
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  void setListener(OnMoveGestureListener listener) {
    this.listener = listener;
  }

  public float getMoveThreshold() {
    return moveThreshold;
  }

  public void setMoveThreshold(float moveThreshold) {
    this.moveThreshold = moveThreshold;
  }

  /** Pointers currently down. */
  public int getPointersCount() {
    return pointersCount;
  }

  public boolean isInProgress() {
    return inProgress;
  }

  /** Ends the current gesture; no further move steps until the next touch begins. */
  public void interrupt() {
    if (inProgress) {
      inProgress = false;
      interrupted = true;
    }
  }

  boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    int up = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
    pointersCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0
        : event.getPointerCount() - (up >= 0 ? 1 : 0);
    float x = 0;
    float y = 0;
    int n = 0;
    for (int i = 0; i < event.getPointerCount(); i++) {
      if (i != up) {
        x += event.getX(i);
        y += event.getY(i);
        n++;
      }
    }
    x /= Math.max(1, n);
    y /= Math.max(1, n);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        interrupted = false;
        samples.clear();
        startX = lastX = x;
        startY = lastY = y;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
        // the focal point jumps when a pointer comes or goes: measure from the new one
        lastX = x;
        lastY = y;
        if (!inProgress) {
          startX = x;
          startY = y;
        }
        samples.clear();
        break;
      case MotionEvent.ACTION_MOVE:
        sample(event.getEventTime(), x, y);
        if (!inProgress && !interrupted && listener != null
            && Math.hypot(x - startX, y - startY) > Math.max(moveThreshold, touchSlop)) {
          inProgress = true;
          listener.onMoveBegin(this);
          lastX = startX;
          lastY = startY;
        }
        if (inProgress) {
          listener.onMove(this, lastX - x, lastY - y);
          lastX = x;
          lastY = y;
          if (!inProgress) {
            listener.onMoveEnd(this, 0, 0);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        sample(event.getEventTime(), x, y);
        if (inProgress) {
          inProgress = false;
          double[] first = samples.get(0);
          double[] last = samples.get(samples.size() - 1);
          double seconds = (last[0] - first[0]) / 1000;
          boolean timed = action == MotionEvent.ACTION_UP && seconds > 0;
          listener.onMoveEnd(this, timed ? (float) ((last[1] - first[1]) / seconds) : 0,
              timed ? (float) ((last[2] - first[2]) / seconds) : 0);
        }
        break;
      default:
        break;
    }
    return inProgress;
  }

  private void sample(long time, float x, float y) {
    samples.add(new double[] {time, x, y});
    while (time - samples.get(0)[0] > VELOCITY_WINDOW_MS) {
      samples.remove(0);
    }
  }
}
