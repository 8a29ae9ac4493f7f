/*
 * Declares Retrofit calls against the building endpoint. Three searches share one path and differ
 * only in how results are bounded: by a center and distance, by a bounding box, or by a global
 * flag. A fourth method looks up a single building by id. Each method returns a Call that does
 * nothing until it is executed or enqueued, and the body is parsed as a MapServerResult wrapping
 * building data.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.services.model.IndoorBuildingDataResult;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BuildingService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null keywords or distance
     * drops that filter from the URL.
     */
    @GET("api/v1/buildings")
    Call<MapServerResult<IndoorBuildingDataResult>> searchBuildings(
        @Query("region") int region,
        @Query("keywords") String keywords,
        @Query("center") String center,
        @Query("distance") Double distance,
        @Query("offset") int offset,
        @Query("page") int page);

    @GET("api/v1/buildings")
    Call<MapServerResult<IndoorBuildingDataResult>> searchBuildingsByBbox(
        @Query("region") int region,
        @Query("keywords") String keywords,
        @Query("bbox") String bbox,
        @Query("offset") int offset,
        @Query("page") int page);

    @GET("api/v1/buildings")
    Call<MapServerResult<IndoorBuildingDataResult>> searchBuildingsGlobal(
        @Query("region") int region,
        @Query("keywords") String keywords,
        @Query("searchGlobal") boolean isGlobal,
        @Query("offset") int offset,
        @Query("page") int page);

    /**
     * The id fills the path segment and is URL-encoded by Retrofit.
     */
    @GET("api/v1/buildings/{buildingId}")
    Call<MapServerResult<IndoorBuildingDataResult>> getBuilding(
        @Path("buildingId") String buildingId);
}
