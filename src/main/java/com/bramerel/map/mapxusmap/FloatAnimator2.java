package com.bramerel.map.mapxusmap;

import android.animation.ValueAnimator;

import java.util.List;

/**
 * Float animator that reports its target value to the listeners on each update.
 */
public class FloatAnimator2 extends AnimatedValue<AnimatorBase.AnimationListener> {
    public FloatAnimator2(Float valExtract, Float valInject, List<AnimatorBase.AnimationListener> bindListeners) {
        super(valExtract, valInject, bindListeners);
    }

    @Override
    public int computeType() {
        return AnimatorBase.TYPE_5;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Listeners get the fixed target on every frame, not the interpolated value.
        float target = getTarget();
        for (AnimatorBase.AnimationListener listener : listeners) {
            listener.onFloatChanged(target);
        }
    }
}
