package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationInfo;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;
import com.bramerel.map.mapxusmap.services.model.PoiInfoDataResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for POI data; list queries share one path and differ only in which query
 * parameters are sent, and Retrofit omits a query parameter whose value is null.
 */
public interface PoiApi {
    /**
     * POI list by ID
     *
     * @param ids The ids of the pois to query
     * @return poi list
     */
    @GET("api/v1/pois/{ids}")
    Call<MapServerResult<PoiInfoDataResult>> getPoiById(@Path("ids") String ids);

    /**
     * Query POIs in a rectangular area
     *
     * @param keywords If poi name contains the input value, will be queried
     * @param bbox     Poi query area，for search poi in the rectangular area.Format：minLon,minLat,
     *                 maxLon,maxLat
     * @param offset   Page size
     * @param page     Page number
     * @return poi list
     */
    @GET("api/v1/pois")
    @Deprecated
    Call<MapServerResult<PoiInfoDataResult>> searchPoisInBbox(@Query("keywords") String keywords,
                                                             @Query("bbox") String bbox,
                                                             @Query("offset") int offset,
                                                             @Query("page") int page);

    /**
     * 以某一点为地理坐标的中心区域内检索兴趣点
     *
     * @param keywords If poi name contains the input value, will be queried
     * @param center   Geographical coordinate center
     * @param distance Search center radius
     * @param offset   Page size
     * @param page     Page number
     * @return poi list
     */
    @GET("api/v1/pois")
    @Deprecated
    Call<MapServerResult<PoiInfoDataResult>> searchPoisNearby(@Query("keywords") String keywords,
                                                             @Query("center") String center,
                                                             @Query("distance") Integer distance,
                                                             @Query("offset") int offset,
                                                             @Query("page") int page);

    /**
     * Get poi list in building
     *
     * @param keywords   If poi name contains the input value, will be queried
     * @param buildingId buildingId of poi which is in building
     * @param offset     Page size
     * @param page       Page number
     * @return poi list
     */
    @GET("api/v1/pois")
    @Deprecated
    Call<MapServerResult<PoiInfoDataResult>> searchPoisInBuilding(@Query("keywords") String keywords,
                                                                 @Query("buildingId") String buildingId,
                                                                 @Query("offset") int offset,
                                                                 @Query("page") int page);

    /**
     * 以某一点为地理坐标的中心区域内检索给定分类的兴趣点
     *
     * @param category POI classification code
     * @param keywords If poi name contains the input value, will be queried
     * @param center   Geographical coordinate center
     * @param distance Search center radius
     * @param offset   Page size
     * @param page     Page number
     * @return poi list
     */
    @GET("api/v1/pois")
    @Deprecated
    Call<MapServerResult<PoiInfoDataResult>> searchPoisInCategoryNearby(@Query("category") String category,
                                                                       @Query("keywords") String keywords,
                                                                       @Query("center") String center,
                                                                       @Query("distance") Integer distance,
                                                                       @Query("offset") int offset,
                                                                       @Query("page") int page);

    /**
     * 以某一点为地理坐标的中心区域检索建筑内给定分类的兴趣点
     *
     * @param category   POI classification code
     * @param keywords   If poi name contains the input value, will be queried
     * @param center     Geographical coordinate center
     * @param buildingId the buildingId of the building where the POI is searched
     * @param sort       Specify the sort by value
     * @param distance   Search center radius
     * @param offset     Page size
     * @param page       Page number
     * @return poi list
     */
    @GET("api/v1/pois")
    Call<MapServerResult<PoiInfoDataResult>> searchPoisInCategoryByBuilding(@Query("category") String category,
                                                                           @Query("keywords") String keywords,
                                                                           @Query("center") String center,
                                                                           @Query("buildingId") String buildingId,
                                                                           @Query("sort") String sort,
                                                                           @Query("distance") Integer distance,
                                                                           @Query("offset") int offset,
                                                                           @Query("page") int page);


    /**
     * Query POIs in a rectangular area
     *
     * @param category POI classification code
     * @param keywords If poi name contains the input value, will be queried
     * @param bbox     Poi query area，for search poi in the rectangular area.
     *                 Format：minLon,minLat,maxLon,maxLat
     * @param offset   Page size
     * @param page     Page number
     * @return poi list
     */
    @GET("api/v1/pois")
    Call<MapServerResult<PoiInfoDataResult>> searchPoisCategoryInBbox(@Query("category") String category,
                                                                     @Query("keywords") String keywords,
                                                                     @Query("bbox") String bbox,
                                                                     @Query("offset") int offset,
                                                                     @Query("page") int page);

    /**
     * Get poi list in building floor
     *
     * @param category   POI classification code
     * @param keywords   If poi name contains the input value, will be queried
     * @param buildingId the buildingId of the building where the POI is searched
     * @param floor      Floor
     * @param offset     Page size
     * @param page       Page number
     * @return poi list
     */
    @GET("api/v1/pois")
    Call<MapServerResult<PoiInfoDataResult>> searchPoisCategoryInFloor(@Query("category") String category,
                                                                      @Query("keywords") String keywords,
                                                                      @Query("buildingId") String buildingId,
                                                                      @Query("floor") String floor,
                                                                      @Query("offset") int offset,
                                                                      @Query("page") int page);


    /**
     * 返回某一点附近一定范围内orientation列表
     *
     * @param angle              angle
     * @param buildingId         buildingId of the building where the POI orientation is searched
     * @param floor              Floor
     * @param center             Geographical coordinate center
     * @param distance           Search radius
     * @param distanceSearchType Distance priority or angle priority
     * @return orientation list
     */
    @GET("api/v1/pois/orientation")
    Call<MapServerResult<List<PoiOrientationInfo>>> getPoiOrientation(@Query("angle") Integer angle,
                                                                     @Query("buildingId") String buildingId,
                                                                     @Query("floor") String floor,
                                                                     @Query("center") String center,
                                                                     @Query("distance") Integer distance,
                                                                     @Query("distanceSearchType") String distanceSearchType);

    /**
     * 获取 POI 的分类列表
     *
     * @param buildingId BuildingId of the building where the POI is searched.
     * @param floor      Floor
     * @return poi category list
     */
    @GET("api/v1/categories/pois")
    Call<MapServerResult<List<PoiCategoryInfo>>> getPoiCategories(@Query("buildingId") String buildingId,
                                                                 @Query("floor") String floor);

}
