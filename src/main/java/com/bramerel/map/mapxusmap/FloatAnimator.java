/*
 * An animated float of type AnimatorBase.TYPE_3 that, on each animation frame, passes getTarget()
 * to onFloatChanged of every listener.
 */
package com.bramerel.map.mapxusmap;

import android.animation.ValueAnimator;

import java.util.List;

public class FloatAnimator extends AnimatedValue<AnimatorBase.LatLngAnimationListener> {

    public FloatAnimator(Float fromValue, Float toValue, List<AnimatorBase.LatLngAnimationListener> updateListeners) {
        super(fromValue, toValue, updateListeners);
    }

    @Override
    public int getType() {
        return AnimatorBase.TYPE_3;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        for (AnimatorBase.LatLngAnimationListener listener : this.listeners) {
            listener.onFloatChanged(this.getTarget());
        }

    }
}
