/*
 * Holds a finished building detail result and, when run, passes it to onGetBuildingDetailResult on
 * the listener of the task's BuildingSearchImpl.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult;

public class DetailResultCallback implements Runnable {
    public final DetailSearchTask task;
    public final BuildingDetailResult result;

    public DetailResultCallback(final DetailSearchTask task, final BuildingDetailResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // The listener is read at delivery time, not when the lookup was queued.
        BuildingSearchImpl.getListener(task.searchImpl).onGetBuildingDetailResult(result);
    }
}
