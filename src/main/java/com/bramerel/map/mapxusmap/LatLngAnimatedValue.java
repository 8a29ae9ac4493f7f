package com.bramerel.map.mapxusmap;

import android.animation.TypeEvaluator;

import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;

import java.util.List;

/**
 * Animator of an indoor position that notifies its listeners on update. Latitude and longitude
 * are interpolated; building and floor are those of the end value.
 *
 * @param <L> type of the listeners
 */
public abstract class LatLngAnimatedValue<L> extends AnimatorBase<IndoorLatLng, L> {

    public LatLngAnimatedValue(IndoorLatLng from, IndoorLatLng to, List<L> listeners) {
        super(from, to, listeners);
    }

    @Override
    public int computeType() {
        // The meaning of -1 is defined by AnimatorBase, and this class does not set it.
        return -1;
    }

    @Override
    public TypeEvaluator createEvaluator() {
        return new TypeEvaluator<IndoorLatLng>() {
            @Override
            public IndoorLatLng evaluate(float fraction, IndoorLatLng start, IndoorLatLng end) {
                // Interpolation is linear in degrees. For example, lat 10 to 20 at fraction 0.25
                // gives 12.5, and longitude works the same way.
                double lat = start.getLat() + (end.getLat() - start.getLat()) * fraction;
                double lon = start.getLon() + (end.getLon() - start.getLon()) * fraction;
                // Floor and building come from the end value even at fraction 0, so they switch at
                // the first frame.
                return new IndoorLatLng(lat, lon, end.getFloor(), end.getBuildingId());
            }
        };
    }
}
