/*
 * Animates a Float between two values and on every frame hands the current value to each
 * listener's onZoomChanged; computeType reports TYPE_7, and the start and end values, listeners
 * and optional cancel callback go to the CallbackValueAnimator constructor.
 */
package com.bramerel.map.mapxusmap;

import android.animation.ValueAnimator;

import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

public class FloatValueAnimator extends CallbackValueAnimator {

  @Override
  public int computeType() {
    return AnimatorBase.TYPE_7;
  }

  public FloatValueAnimator(Float previous, Float current,
      List<AnimatorBase.AnimationListener> listeners,
      @Nullable MapboxMap.CancelableCallback cancelableCallback) {
    super(previous, current, listeners, cancelableCallback);
  }

  public void onAnimationUpdate(ValueAnimator animation) {
    for (AnimatorBase.AnimationListener listener : listeners) {
      listener.onZoomChanged((Float) animation.getAnimatedValue());
    }
  }
}
