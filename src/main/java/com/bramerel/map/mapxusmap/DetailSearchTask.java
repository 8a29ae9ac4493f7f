/*
 * Runs one building detail lookup on the network executor. It executes the Retrofit call
 * synchronously and converts the response with BuildingSearchImpl.toBuildingDetailResult. It then
 * posts a DetailResultCallback to the instance's main-thread executor.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult;
import com.bramerel.map.mapxusmap.services.model.IndoorBuildingDataResult;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;

import retrofit2.Call;
import retrofit2.Response;

public class DetailSearchTask implements Runnable {

    public final Call<MapServerResult<IndoorBuildingDataResult>> call;
    public final BuildingSearchImpl searchImpl;

    public DetailSearchTask(BuildingSearchImpl searchImpl, Call<MapServerResult<IndoorBuildingDataResult>> call) {
        this.searchImpl = searchImpl;
        this.call = call;
    }

    @Override
    public void run() {
        BuildingDetailResult detailResult = null;
        try {
            Response<MapServerResult<IndoorBuildingDataResult>> response = call.execute();
            detailResult = BuildingSearchImpl.toBuildingDetailResult(searchImpl, response);
        } catch (Exception e) {
            detailResult = new BuildingDetailResult();
            detailResult.status = 1;
            detailResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } finally {
            // Because this runs in finally, the callback is posted once per run on both paths.
            BuildingSearchImpl.getExecutor(searchImpl)
                    .getMainThreadExecutor()
                    .execute(new DetailResultCallback(this, detailResult));
        }
    }
}
