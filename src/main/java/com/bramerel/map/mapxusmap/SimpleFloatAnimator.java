/*
 * Animates a Float between two values and on every frame passes the current value to each
 * listener's onFloatEnd; computeType reports TYPE_6, and the constructor takes no cancel callback.
 */
package com.bramerel.map.mapxusmap;

import android.animation.ValueAnimator;

import java.util.List;

public class SimpleFloatAnimator extends AnimatedValue<AnimatorBase.LatLngAnimationListener> {

  @Override
  public int computeType() {
    return AnimatorBase.TYPE_6;
  }

  public SimpleFloatAnimator(Float previous, Float current,
      List<AnimatorBase.LatLngAnimationListener> listeners) {
    super(previous, current, listeners);
  }

  public void onAnimationUpdate(ValueAnimator animation) {
    for (AnimatorBase.LatLngAnimationListener listener : this.listeners) {
      listener.onFloatEnd((Float) animation.getAnimatedValue());
    }
  }
}
