package com.bramerel.map.mapxusmap;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Abstract base class for value animators that notify a list of listeners on update.
 *
 * @param <K> type of the animated value
 * @param <L> type of the listeners
 */
public abstract class AnimatorBase<K, L> extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimationType {
    }

    public final List<L> listeners;
    private final K target;
    private final int type;

    /**
     * computeType() runs before the subclass constructor body, so it must not read fields of the
     * subclass. The listener list is held by reference, so later changes to it are seen on each
     * update.
     */
    public AnimatorBase(K from, K to, List<L> listeners) {
        type = computeType();

        setObjectValues(from, to);
        setEvaluator(createEvaluator());

        this.listeners = listeners;
        // The end value is kept as the target; this animator registers itself to receive its own
        // updates.
        target = to;

        addUpdateListener(this);
    }

    public K getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the type of this animator
     */
    public abstract int computeType();

    /**
     * @return the evaluator used to interpolate between the values
     */
    public abstract TypeEvaluator createEvaluator();

    public interface AnimationListener {

        void onGpsBearingChanged(float bearing);

        void onCompassBearingChanged(float bearing);

        void onZoomChanged(float zoom);

        void onTiltChanged(float tilt);
        void onLatLngChanged(IndoorLatLng latLng);
    }

    public interface LatLngAnimationListener {
        void onFloatStart(float value);

        void onFloatChanged(float value);

        void onFloatEnd(float value);

        void onLatLngChanged(IndoorLatLng latLng);
    }

}
