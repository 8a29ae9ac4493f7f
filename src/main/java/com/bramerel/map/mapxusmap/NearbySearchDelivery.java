/*
 * Passes a nearby-search PoiResult to onGetPoiResult of the listener that the PoiSearchImpl behind
 * its NearbySearchRunnable holds when run executes.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

public class NearbySearchDelivery implements Runnable {
    public final PoiResult result;
    public final NearbySearchRunnable owner;

    public NearbySearchDelivery(NearbySearchRunnable owner, final PoiResult result) {
        this.result = result;
        this.owner = owner;
    }

    @Override
    public void run() {
        PoiSearchImpl.getListener(owner.owner).onGetPoiResult(result);
    }
}
