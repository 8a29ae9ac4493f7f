/*
 * Animates a float between two values, but on each update passes the end value, not the current
 * interpolated one, to every listener's compass bearing callback.
 */
package com.bramerel.map.mapxusmap;

import android.animation.ValueAnimator;

import java.util.List;

/**
 * Float animator that reports its target value to the listeners on each update.
 */
public class FloatAnimator2 extends AnimatedValue<AnimatorBase.AnimationListener> {
    public FloatAnimator2(Float fromValue, Float toValue, List<AnimatorBase.AnimationListener> updateListeners) {
        super(fromValue, toValue, updateListeners);
    }

    @Override
    public int computeType() {
        // Reported as this animator's type; AnimatorBase stores it once in its constructor.
        return AnimatorBase.TYPE_5;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Every frame sends the same final bearing.
        float target = getTarget();
        for (AnimatorBase.AnimationListener listener : listeners) {
            listener.onCompassBearingChanged(target);
        }
    }
}
