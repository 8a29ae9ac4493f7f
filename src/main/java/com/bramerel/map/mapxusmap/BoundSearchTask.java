/*
 * Runs one bounding-box building search on the network executor. It executes the prepared Retrofit
 * call synchronously and turns the response into a BuildingResult through
 * BuildingSearchImpl.toBuildingResult. It then posts a BoundResultCallback to the main-thread
 * executor of the same BuildingSearchImpl.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;
import com.bramerel.map.mapxusmap.services.model.IndoorBuildingDataResult;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;

import retrofit2.Call;
import retrofit2.Response;

public class BoundSearchTask implements Runnable {

    public final BuildingSearchImpl searchImpl;
    public final Call<MapServerResult<IndoorBuildingDataResult>> call;
    public final BoundSearchOption option;

    public BoundSearchTask(BuildingSearchImpl searchImpl, Call<MapServerResult<IndoorBuildingDataResult>> call, BoundSearchOption option) {
        this.searchImpl = searchImpl;
        this.call = call;
        this.option = option;
    }

    @Override
    public void run() {
        BuildingResult buildingResult = null;
        try {
            Response<MapServerResult<IndoorBuildingDataResult>> response = call.execute();
            buildingResult = BuildingSearchImpl.toBuildingResult(searchImpl, response, option);
        } catch (Exception e) {
            buildingResult = new BuildingResult();
            buildingResult.status = 1;
            buildingResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } finally {
            // Posting from finally gives one callback per run, whether conversion succeeded or
            // failed.
            BuildingSearchImpl.getExecutor(searchImpl)
                    .getMainThreadExecutor()
                    .execute(new BoundResultCallback(this, buildingResult));
        }
    }
}
