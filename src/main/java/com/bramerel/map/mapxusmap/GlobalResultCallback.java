/*
 * Holds a finished global building search result and, when run, passes it to onGetBuildingResult
 * on the listener that the task's BuildingSearchImpl holds at that moment.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;

public class GlobalResultCallback implements Runnable {
    public final GlobalSearchTask task;
    public final BuildingResult result;

    public GlobalResultCallback(final GlobalSearchTask task, final BuildingResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // A listener replaced after the search was queued still receives this result.
        BuildingSearchImpl.getListener(task.searchImpl).onGetBuildingResult(result);
    }
}
