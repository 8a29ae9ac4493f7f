/*
 * Runs the in-building search call synchronously and converts the response with
 * PoiSearchImpl.toPoiResult, passing the search option as well. The result goes to the owner's
 * main thread executor inside a PoiInBuildingDelivery and reaches the same onGetPoiResult callback
 * that PoiResultTask uses.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.PoiInBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

import retrofit2.Call;
import retrofit2.Response;

public class PoiInBuildingTask implements Runnable {
    public final PoiSearchImpl owner;
    public final Call call;
    public final PoiInBuildingSearchOption option;

    public PoiInBuildingTask(PoiSearchImpl owner, Call call,
        PoiInBuildingSearchOption option) {
        this.owner = owner;
        this.call = call;
        this.option = option;
    }

    @Override
    public void run() {
        PoiResult poiResult = null;
        try {
            Response result = call.execute();
            poiResult = PoiSearchImpl.toPoiResult(owner, result, option);
        } catch (Exception e) {
            poiResult = new PoiResult();
            poiResult.status = 1;
            poiResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } finally {
            PoiSearchImpl.getExecutor(owner).getMainThreadExecutor().execute(new PoiInBuildingDelivery(this, poiResult));
        }
    }
}
