/*
 * Delivers a PoiDetailResult to onGetPoiDetailResult of the listener held, when run executes, by
 * the PoiSearchImpl reached through its PoiDetailTask.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult;

public class PoiDetailDelivery implements Runnable {
    public final PoiDetailResult result;
    public final PoiDetailTask owner;

    public PoiDetailDelivery(PoiDetailTask owner, PoiDetailResult result) {
        this.owner = owner;
        this.result = result;

    }

    @Override
    public void run() {
        PoiSearchImpl.getListener(owner.owner).onGetPoiDetailResult(result);
    }
}
