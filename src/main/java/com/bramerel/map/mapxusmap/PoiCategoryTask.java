/*
 * Runs the Retrofit call synchronously on the executing thread, converts the response with
 * PoiSearchImpl.toPoiCategoryResult, and posts a PoiCategoryDelivery to the owner's main thread
 * executor.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult;

import retrofit2.Call;
import retrofit2.Response;

public class PoiCategoryTask implements Runnable {
    public final PoiSearchImpl owner;
    public final Call call;

    public PoiCategoryTask(PoiSearchImpl owner, Call call) {
        this.owner = owner;
        this.call = call;
    }

    @Override
    public void run() {
        PoiCategoryResult poiResult = null;
        try {
            Response result = call.execute();
            poiResult = PoiSearchImpl.toPoiCategoryResult(owner, result);
        } catch (Exception e) {
            poiResult = new PoiCategoryResult();
            poiResult.status = 1;
            poiResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } finally {
            PoiSearchImpl.getExecutor(owner).getMainThreadExecutor().execute(new PoiCategoryDelivery(this, poiResult));
        }
    }
}
