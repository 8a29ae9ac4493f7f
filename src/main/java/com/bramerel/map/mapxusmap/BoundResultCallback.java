/*
 * Holds a finished bound-area building search result and, when run, hands it to the listener of
 * the task's BuildingSearchImpl through onGetBuildingResult.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;

public class BoundResultCallback implements Runnable {
    public final BoundSearchTask task;
    public final BuildingResult result;

    public BoundResultCallback(final BoundSearchTask task, final BuildingResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // The listener is looked up now, not when the search was queued, so a listener set after
        // the search started receives this result.
        BuildingSearchImpl.getListener(task.searchImpl).onGetBuildingResult(result);
    }
}
