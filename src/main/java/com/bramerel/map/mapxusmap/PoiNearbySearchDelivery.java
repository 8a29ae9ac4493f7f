/*
 * Forwards a category nearby-search PoiResult to onGetPoiResult of the listener set on the
 * PoiSearchImpl behind its PoiNearbySearchRunnable when run executes.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

public class PoiNearbySearchDelivery implements Runnable {
    public final PoiNearbySearchRunnable owner;
    public final PoiResult result;

    public PoiNearbySearchDelivery(final PoiNearbySearchRunnable owner,
                                   final PoiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        PoiSearchImpl.getListener(owner.owner).onGetPoiResult(result);
    }
}
