package com.bramerel.map.mapxusmap;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import java.util.List;

/**
 * Animator of a float value (a bearing, radius, zoom or tilt) that notifies its listeners on
 * update.
 *
 * @param <L> type of the listeners
 */
public abstract class AnimatedValue<L> extends AnimatorBase<Float, L> {

    public AnimatedValue(Float from, Float to, List<L> listeners) {
        super(from, to, listeners);
    }

    /**
     * Subclasses that name their type through getType keep this default.
     */
    @Override
    public int computeType() {
        // -1 lies outside TYPE_0 to TYPE_8, so it matches none of the named types.
        return -1;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        // Linear interpolation: from 10 to 20 at fraction 0.25 gives 12.5.
        return new FloatEvaluator();
    }
}
