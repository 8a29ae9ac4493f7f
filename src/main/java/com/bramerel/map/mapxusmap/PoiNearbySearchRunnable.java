/*
 * Performs one category nearby search. The prepared call blocks its thread, toPoiResult converts
 * the response using the option's paging values, and a PoiNearbySearchDelivery is posted with the
 * result to the owner's main-thread executor.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;
import com.bramerel.map.mapxusmap.services.model.PoiInfoDataResult;

import retrofit2.Call;
import retrofit2.Response;

public class PoiNearbySearchRunnable implements Runnable {

    public final PoiSearchImpl owner;
    public final Call<MapServerResult<PoiInfoDataResult>> call;
    public final PoiNearbySearchOption option;

    public PoiNearbySearchRunnable(PoiSearchImpl owner,
                                   final Call<MapServerResult<PoiInfoDataResult>> call,
                                   final PoiNearbySearchOption option) {
        this.owner = owner;
        this.call = call;
        this.option = option;
    }

    @Override
    public void run() {
        PoiResult finalResult = null;
        try {
            Response<MapServerResult<PoiInfoDataResult>> resp = call.execute();
            finalResult = PoiSearchImpl.toPoiResult(owner, resp, option);
        } catch (Exception e) {
            PoiResult poiResult = new PoiResult();
            poiResult.status = 1;
            poiResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            finalResult = poiResult;
        } finally {
            PoiSearchImpl.getExecutor(owner).getMainThreadExecutor().execute(new PoiNearbySearchDelivery(this,
                    finalResult));
        }
    }
}
