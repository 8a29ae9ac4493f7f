/*
 * Runs on the main thread executor after PoiCategoryTask finishes and passes its category result
 * to the listener registered with the task's PoiSearchImpl.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult;

public class PoiCategoryDelivery implements Runnable {
    public final PoiCategoryTask task;
    public final PoiCategoryResult result;

    public PoiCategoryDelivery(PoiCategoryTask task, PoiCategoryResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        PoiSearchImpl.getListener(task.owner).onPoiCategoriesResult(result);
    }

}
