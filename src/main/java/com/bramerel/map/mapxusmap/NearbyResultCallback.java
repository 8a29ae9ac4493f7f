/*
 * Holds a finished nearby building search result and, when run, passes it to onGetBuildingResult
 * on the listener that the task's BuildingSearchImpl holds at that moment.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;

public class NearbyResultCallback implements Runnable {
    public final NearbySearchTask task;
    public final BuildingResult result;

    public NearbyResultCallback(final NearbySearchTask task, final BuildingResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // The listener is fetched at delivery time, not when the search was queued.
        BuildingSearchImpl.getListener(task.searchImpl).onGetBuildingResult(result);
    }
}
