/*
 * Runs on the main thread for PoiInBuildingTask and hands its result to the owner's listener
 * through onGetPoiResult.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

public class PoiInBuildingDelivery implements Runnable {
    public final PoiInBuildingTask task;
    public final PoiResult result;

    public PoiInBuildingDelivery(PoiInBuildingTask task, PoiResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        PoiSearchImpl.getListener(task.owner).onGetPoiResult(result);
    }
}
