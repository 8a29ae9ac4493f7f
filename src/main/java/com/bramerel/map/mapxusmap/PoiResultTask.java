/*
 * Runs the search call synchronously and converts the response with PoiSearchImpl.toPoiResult
 * using the InBuildingSearchOption. The result is posted to the owner's main thread executor
 * inside a PoiResultDelivery, on success and on failure alike.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.InBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

import retrofit2.Call;
import retrofit2.Response;

public class PoiResultTask implements Runnable {
    public final PoiSearchImpl owner;
    public final Call call;
    public final InBuildingSearchOption option;

    public PoiResultTask(PoiSearchImpl owner, Call call,
        InBuildingSearchOption option) {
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
            PoiSearchImpl.getExecutor(owner).getMainThreadExecutor().execute(new PoiResultDelivery(this, poiResult));
        }
    }

}
