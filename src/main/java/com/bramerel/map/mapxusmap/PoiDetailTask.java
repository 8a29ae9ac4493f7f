/*
 * Executes the detail call synchronously on the current thread, turns the response into a
 * PoiDetailResult through PoiSearchImpl, and hands it to a PoiDetailDelivery on the owner's main
 * thread executor.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult;

import retrofit2.Call;
import retrofit2.Response;

public class PoiDetailTask implements Runnable {
    public final PoiSearchImpl owner;
    public final Call call;

    public PoiDetailTask(PoiSearchImpl owner, Call call) {
        this.owner = owner;
        this.call = call;
    }

    @Override
    public void run() {
        PoiDetailResult poiDetailResult = null;
        try {
            Response result = call.execute();
            poiDetailResult = PoiSearchImpl.toPoiDetailResult(owner, result);
        } catch (Exception e) {
            poiDetailResult = new PoiDetailResult();
            poiDetailResult.status = 1;
            poiDetailResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } finally {
            PoiSearchImpl.getExecutor(owner).getMainThreadExecutor().execute(new PoiDetailDelivery(this, poiDetailResult));
        }
    }
}
