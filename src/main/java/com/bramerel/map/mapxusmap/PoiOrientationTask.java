/*
 * Executes the orientation search call synchronously, converts the response with
 * PoiSearchImpl.toPoiOrientationResult, and posts a PoiOrientationDelivery to the owner's main
 * thread executor.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult;

import retrofit2.Call;
import retrofit2.Response;

public class PoiOrientationTask implements Runnable {
    public final PoiSearchImpl owner;
    public final Call call;

    public PoiOrientationTask(PoiSearchImpl owner, Call call) {
        this.owner = owner;
        this.call = call;
    }

    @Override
    public void run() {
        PoiOrientationResult poiResult = null;
        try {
            Response result = call.execute();
            poiResult = PoiSearchImpl.toPoiOrientationResult(owner, result);
        } catch (Exception e) {
            e.printStackTrace();
            poiResult = new PoiOrientationResult();
            poiResult.status = 1;
            poiResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } finally {
            PoiSearchImpl.getExecutor(owner).getMainThreadExecutor().execute(new PoiOrientationDelivery(this, poiResult));
        }
    }
}
