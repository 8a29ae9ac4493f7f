/*
 * Runs on the main thread for PoiOrientationTask and passes its result to the owner's listener
 * through onGetPoiByOrientationResult.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult;

public class PoiOrientationDelivery implements Runnable {
    public final PoiOrientationTask task;
    public final PoiOrientationResult result;

    public PoiOrientationDelivery(PoiOrientationTask task, PoiOrientationResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        PoiSearchImpl.getListener(task.owner).onGetPoiByOrientationResult(result);
    }
}
