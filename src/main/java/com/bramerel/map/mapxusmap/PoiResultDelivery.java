/*
 * Runs on the main thread for PoiResultTask and passes its PoiResult to the owner's listener
 * through onGetPoiResult.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

public class PoiResultDelivery implements Runnable {
    public final PoiResultTask task;
    public final PoiResult result;

    public PoiResultDelivery(PoiResultTask task, PoiResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        PoiSearchImpl.getListener(task.owner).onGetPoiResult(result);
    }
}
