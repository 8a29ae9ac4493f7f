/*
 * Hands a finished bound-search PoiResult to onGetPoiResult of the listener that the PoiSearchImpl
 * behind its BoundSearchRunnable holds at the moment run executes.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

public class BoundSearchDelivery implements Runnable {
    public final PoiResult result;
    public final BoundSearchRunnable owner;

    public BoundSearchDelivery(BoundSearchRunnable owner, final PoiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        PoiSearchImpl.getListener(owner.owner).onGetPoiResult(result);
    }
}
