/*
 * An animated float of type AnimatorBase.TYPE_2 that, on each animation frame, casts the frame's
 * animated value to Float and passes it to onFloatStart of every listener.
 */
package com.bramerel.map.mapxusmap;

import android.animation.ValueAnimator;

import java.util.List;

public class FloatAnimatorAlt extends AnimatedValue<AnimatorBase.LatLngAnimationListener> {

    public FloatAnimatorAlt(Float fromValue, Float toValue, List<AnimatorBase.LatLngAnimationListener> updateListeners) {
        super(fromValue, toValue, updateListeners);
    }

    @Override
    public int getType() {
        return AnimatorBase.TYPE_2;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        for (AnimatorBase.LatLngAnimationListener listener : this.listeners) {
            listener.onFloatStart((Float) animation.getAnimatedValue());
        }

    }
}
