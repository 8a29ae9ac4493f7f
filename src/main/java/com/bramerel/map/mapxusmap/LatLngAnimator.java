/*
 * An animated IndoorLatLng of type AnimatorBase.TYPE_0 that, on each animation frame, casts the
 * frame's animated value to IndoorLatLng and passes it to onLatLngChanged of every listener.
 */
package com.bramerel.map.mapxusmap;

import android.animation.ValueAnimator;

import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;

import java.util.List;

public class LatLngAnimator extends LatLngAnimatedValue<AnimatorBase.LatLngAnimationListener> {

    public LatLngAnimator(IndoorLatLng fromValue, IndoorLatLng toValue, List<AnimatorBase.LatLngAnimationListener> updateListeners) {
        super(fromValue, toValue, updateListeners);
    }

    @Override
    public int getType() {
        return AnimatorBase.TYPE_0;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        for (AnimatorBase.LatLngAnimationListener listener : this.listeners) {
            listener.onLatLngChanged((IndoorLatLng) animation.getAnimatedValue());
        }

    }
}
