/*
 * Runs one radius search for buildings around a location on the network executor. It executes the
 * Retrofit call synchronously and converts the response through
 * BuildingSearchImpl.toBuildingResult with the option's page settings. It then posts a
 * NearbyResultCallback through the instance's main-thread executor.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;
import com.bramerel.map.mapxusmap.services.model.IndoorBuildingDataResult;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;

import retrofit2.Call;
import retrofit2.Response;

public class NearbySearchTask implements Runnable {

    public final BuildingSearchImpl searchImpl;
    public final Call<MapServerResult<IndoorBuildingDataResult>> call;
    public final NearbySearchOption option;

    public NearbySearchTask(BuildingSearchImpl searchImpl, Call<MapServerResult<IndoorBuildingDataResult>> call, NearbySearchOption option) {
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
            // The finally block posts exactly one callback per run, on success or failure.
            BuildingSearchImpl.getExecutor(searchImpl)
                    .getMainThreadExecutor()
                    .execute(new NearbyResultCallback(this, buildingResult));
        }
    }
}
