package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.planning.RouteResponseDto;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each method returns a Call that the caller must run with execute or enqueue. A Call can run only
 * once, so a retry needs clone.
 */
public interface RouteApi {
    /**
     * Get route V2
     */
    @GET("api/v2/route")
    Call<MapServerResult<RouteResponseDto>> getRouteV2(@Query("fromLat") Double fromLat,
                                                      @Query("fromLon") Double fromLon,
                                                      @Query("fromBuilding") String fromBuilding,
                                                      @Query("fromFloor") String fromFloor,
                                                      @Query("toLat") Double toLat,
                                                      @Query("toLon") Double toLon,
                                                      @Query("toBuilding") String toBuilding,
                                                      @Query("toFloor") String toFloor,
                                                      @Query("locale") String locale,
                                                      @Query("toDoor") Boolean toDoor,
                                                      @Query("vehicle") String vehicle);

    /**
     * Get route V1
     */
    @GET("api/v1/route")
    Call<MapServerResult<RouteResponseDto>> getRouteV1(@Query("fromLat") Double fromLat,
                                                      @Query("fromLon") Double fromLon,
                                                      @Query("fromBuilding") String fromBuilding,
                                                      @Query("fromFloor") String fromFloor,
                                                      @Query("toLat") Double toLat,
                                                      @Query("toLon") Double toLon,
                                                      @Query("toBuilding") String toBuilding,
                                                      @Query("toFloor") String toFloor,
                                                      @Query("locale") String locale,
                                                      @Query("toDoor") Boolean toDoor,
                                                      @Query("vehicle") String vehicle);

}
