/*
 * Implements IPoiSearch on top of a Retrofit PoiApi. Each search method rejects a null option or a
 * missing listener, then builds request parameters such as bbox strings, "lon,lat" centres or
 * comma-joined ids. It creates a Call, submits a task wrapping that call to the network executor,
 * and returns true once the task is submitted. The tasks later convert the Response through the
 * static to* accessors, which reach the private convert methods, and read the listener through
 * getListener. init must run first, since poiApi is assigned only there. Every conversion maps an
 * HTTP failure or a nonzero server code to status 1 with RESULT_NOT_FOUND.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.PoiSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPoiSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.InBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PagingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiInBuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiOrientationSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;
import com.bramerel.map.mapxusmap.services.model.PoiInfoDataResult;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PoiSearchImpl implements IPoiSearch {

    private static final String TAG = "PoiSearchImpl";
    private PoiApi poiApi;
    /**
     * Checked by each search before submitting; tasks read it again at delivery time, so replacing
     * it redirects results still in flight.
     */
    private PoiSearch.PoiSearchResultListener listener;
    /**
     * Shared by all tasks this instance submits: getNetworkExecutor runs the blocking calls, and
     * getMainThreadExecutor runs the deliveries.
     */
    private AppExecutors executor = new AppExecutors();

    @Override
    public void init() {
        // The base URL comes from the ServerConfig singleton at init time, and JSON bodies are
        // decoded with Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .client(HttpClientFactory.createHttpClient(true))
                .baseUrl(ServerConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        poiApi = retrofit.create(PoiApi.class);
    }

    @Override
    public void destory() {

    }

    /**
     * poi查询
     *
     * @return true 表示请求已发送, false 表示请求失败
     */
    @Deprecated
    @Override
    public boolean searchInBound(BoundSearchOption boundSearchOption) {
        // With a null option or no listener the method returns false without building any request,
        // because a result would have nowhere to go.
        if (boundSearchOption == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        // The bound is first converted to a Bbox, then serialised into the bbox query
        // string.
        String bbox = BboxUtils.toBboxString(
                BboxConverter.toBbox(boundSearchOption.mBound));
        // The deprecated variant sends keyword, bbox and paging only, with no category.
        Call<MapServerResult<PoiInfoDataResult>> poiDataResultCall =
                poiApi.searchPoisInBbox(boundSearchOption.mKeyword,
                        bbox, boundSearchOption.mPageCapacity, boundSearchOption.mPageNum);
        // The call is only prepared here; BoundSearchRunnable executes it later, and the outcome
        // reaches the listener through onGetPoiResult.
        executor.getNetworkExecutor()
                .execute(new BoundSearchRunnable(PoiSearchImpl.this,
                        poiDataResultCall, boundSearchOption));
        return true;
    }

    @Override
    public boolean searchInBound(PoiBoundSearchOption option) {
        // Same null-option and listener guard as the other searches.
        if (option == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        String bbox = BboxUtils.toBboxString(
                BboxConverter.toBbox(option.mBound));
        // Adds the category ahead of the keyword and uses the category bbox endpoint; otherwise it
        // matches the deprecated bound search.
        Call<MapServerResult<PoiInfoDataResult>> call =
                poiApi.searchPoisCategoryInBbox(option.mCategory,
                        option.mKeyword,
                        bbox,
                        option.mPageCapacity, option.mPageNum);
        executor.getNetworkExecutor()
                .execute(new PoiBoundSearchRunnable(PoiSearchImpl.this,
                        call, option));
        return true;
    }

    @Override
    @Deprecated
    public boolean searchNearby(NearbySearchOption nearbySearchOption) {
        // Returns false before building the centre string for a null option or an unset listener.
        if (nearbySearchOption == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        // The centre is "longitude,latitude"; for example, longitude 114.1 and latitude 22.3 give
        // "114.1,22.3".
        String center = nearbySearchOption.mLocation.longitude + ","
                + nearbySearchOption.mLocation.latitude;
        Call<MapServerResult<PoiInfoDataResult>> poiDataResultCall =
                poiApi.searchPoisNearby(nearbySearchOption.mKeyword,
                        center, nearbySearchOption.mRadius,
                        nearbySearchOption.mPageCapacity, nearbySearchOption.mPageNum);
        executor.getNetworkExecutor()
                .execute(new NearbySearchRunnable(PoiSearchImpl.this,
                        poiDataResultCall, nearbySearchOption));
        return true;
    }

    @Override
    public boolean searchNearby(PoiNearbySearchOption nearbySearchOption) {
        // Same guard: null option or no listener yields false and no request.
        if (nearbySearchOption == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        String center;
        // Only the "ActualDistance" sort appends the ordinal as a third component, for example
        // "114.1,22.3,2"; any other sort sends just longitude and latitude. mSort must be
        // non-null, since equals is called on it.
        if (nearbySearchOption.mSort.equals("ActualDistance")) {
            center = nearbySearchOption.mLocation.longitude + ","
                    + nearbySearchOption.mLocation.latitude + "," + nearbySearchOption.mOrdinal;
        } else {
            center = nearbySearchOption.mLocation.longitude + ","
                    + nearbySearchOption.mLocation.latitude;
        }
        // Category, keyword, centre, building id, sort, metre radius and paging go to the
        // building-scoped nearby endpoint in this order.
        Call<MapServerResult<PoiInfoDataResult>> poiDataResultCall =
                poiApi.searchPoisInCategoryByBuilding(nearbySearchOption.mCategory,
                        nearbySearchOption.mKeyword,
                        center,
                        nearbySearchOption.mBuildingId,
                        nearbySearchOption.mSort,
                        nearbySearchOption.mMeterRadius,
                        nearbySearchOption.mPageCapacity, nearbySearchOption.mPageNum);
        executor.getNetworkExecutor()
                .execute(new PoiNearbySearchRunnable(PoiSearchImpl.this,
                        poiDataResultCall, nearbySearchOption));
        return true;
    }

    @Override
    public boolean searchPoiDetail(DetailSearchOption option) {
        // Returns false for a null option or a missing listener.
        if (option == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        String id = option.id;
        // When no single id is given, option.ids is rendered with toString and stripped of '[',
        // ']', the text "null" and spaces, so a list printing as [p1, p2] becomes "p1,p2".
        if (id == null) {
            id = option.ids.toString().replaceAll("(?:\\[|null|\\]| +)", "").trim();
        }
        Call<MapServerResult<PoiInfoDataResult>> call = poiApi.getPoiById(id);
        // PoiDetailTask receives no option, because convertPoiDetailResult uses no paging values.
        executor.getNetworkExecutor().execute(new PoiDetailTask(PoiSearchImpl.this, call));
        return true;
    }

    @Override
    @Deprecated
    public boolean searchPoiInBuilding(InBuildingSearchOption inBuildingSearchOption) {
        // Null option or no listener: false, nothing sent.
        if (inBuildingSearchOption == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        // The deprecated in-building search sends keyword, building id and paging, without a floor
        // or category.
        Call<MapServerResult<PoiInfoDataResult>> poiDataResultCall =
                poiApi.searchPoisInBuilding(inBuildingSearchOption.mKeyword,
                        inBuildingSearchOption.mBuildingId,
                        inBuildingSearchOption.mPageCapacity,
                        inBuildingSearchOption.mPageNum);
        executor.getNetworkExecutor()
                .execute(new PoiResultTask(PoiSearchImpl.this,
                        poiDataResultCall, inBuildingSearchOption));
        return true;
    }

    @Override
    public boolean searchPoiInBuilding(PoiInBuildingSearchOption option) {
        // Rejects a null option or a missing listener before building the call.
        if (option == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        // Narrows to a single floor of the building and filters by category as well as keyword.
        Call<MapServerResult<PoiInfoDataResult>> call =
                poiApi.searchPoisCategoryInFloor(option.mCategory,
                        option.mKeyword,
                        option.mBuildingId,
                        option.mFloor,
                        option.mPageCapacity,
                        option.mPageNum);
        executor.getNetworkExecutor().execute(new PoiInBuildingTask(PoiSearchImpl.this, call
                , option));
        return true;
    }

    @Override
    public boolean searchByOrientation(PoiOrientationSearchOption option) {
        // Null option or no listener returns false.
        if (option == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        // The centre is built as "lon,lat" from the indoor position, while its building id and
        // floor are passed as separate parameters.
        String center = option.mIndoorLatLng.getLon() + "," + option.mIndoorLatLng.getLat();
        // The response is a plain list of PoiOrientationInfo rather than paged POI data, so
        // PoiOrientationTask carries no option.
        Call<MapServerResult<List<PoiOrientationInfo>>> call =
                poiApi.getPoiOrientation(
                        option.mOrientation,
                        option.mIndoorLatLng.getBuildingId(),
                        option.mIndoorLatLng.getFloor(),
                        center,
                        option.mMeterRadius,
                        option.mSearchType);
        executor.getNetworkExecutor().execute(new PoiOrientationTask(
                PoiSearchImpl.this, call
        ));
        return true;
    }

    @Override
    public boolean searchPoiCategoryInBuilding(PoiCategorySearchOption option) {
        // Returns false when the option is null or no listener is set.
        if (option == null) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        // Only building and floor are sent, so category results are unpaged.
        Call<MapServerResult<List<PoiCategoryInfo>>> call =
                poiApi.getPoiCategories(option.mBuildingId, option.mFloor);
        executor.getNetworkExecutor().execute(new PoiCategoryTask(
                PoiSearchImpl.this, call
        ));
        return true;
    }

    @Override
    public void setPoiSearchResultListener(PoiSearch.PoiSearchResultListener listener) {
        // Setting null makes every later search return false, and tasks read whatever listener is
        // set here when they deliver.
        this.listener = listener;
    }


    /**
     * 封装poi查询结果
     */
    private PoiResult convertPoiResult(Response<MapServerResult<PoiInfoDataResult>> response,
                                       PagingSearchOption pagingSearchOption) throws Exception {
        // The returned object only ever carries status 0 with POIs and paging, or status 1 with
        // RESULT_NOT_FOUND and no POIs.
        PoiResult poiResult = new PoiResult();

        // For a non-2xx response, the error body is read out as text and the result is marked as a
        // failure.
        if (!response.isSuccessful()) {
            String errorBody = response.errorBody().string();
            String.format("convertPoiResult: query pois execute fail %s", errorBody);
            poiResult.status = 1;
            poiResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return poiResult;
        }
        MapServerResult<PoiInfoDataResult> mapServerResult = response.body();
        // A 2xx response whose server code is not 0 also counts as a failure; status 0 is set only
        // after this check.
        if (mapServerResult.getCode() != 0) {
            poiResult.status = 1;
            poiResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return poiResult;
        }
        poiResult.status = 0;
        PoiInfoDataResult poiInfoListDataResult = mapServerResult.getResult();
        List<PoiInfo> poiInfos = poiInfoListDataResult.getPois();
        // Each POI's name map goes through normalizeChineseNames before the list is attached.
        for (PoiInfo poiInfo : poiInfos) {
            normalizeChineseNames(poiInfo.getName());
        }
        // Capacity and page number echo the request rather than the server. Total pages come from
        // PageCalculator using the server total and the requested capacity.
        poiResult.setCurrentPageCapacity(pagingSearchOption.mPageCapacity);
        poiResult.setCurrentPageNum(pagingSearchOption.mPageNum);
        poiResult.setTotalPageNum(PageCalculator.countPages(poiInfoListDataResult.getTotal(),
                pagingSearchOption.mPageCapacity));
        poiResult.setTotalNum(poiInfoListDataResult.getTotal());
        poiResult.setPoiInfo(poiInfos);
        return poiResult;
    }

    /**
     * Renames keys only when both Chinese variants exist; for example, {en, zh-Hans, zh-Hant}
     * becomes {en, cn, zh}, and a map with just one of them is left alone. A key mapped to null
     * makes requireNonNull throw, and the calling runnable turns that into a failure result.
     */
    private void normalizeChineseNames(Map<String, String> names) {
        if (names.containsKey("zh-Hans") && names.containsKey("zh-Hant")) {
            names.put("cn", Objects.requireNonNull(names.remove("zh-Hans")));
            names.put("zh", Objects.requireNonNull(names.remove("zh-Hant")));
        }
    }

    private PoiDetailResult convertPoiDetailResult(Response<MapServerResult<PoiInfoDataResult>>
                                                           response) throws Exception {
        PoiDetailResult searchResult = new PoiDetailResult();

        // An HTTP failure yields status 1 / RESULT_NOT_FOUND with no POI set.
        if (!response.isSuccessful()) {
            String errorBody = response.errorBody().string();
            String.format("convertPoiDetailResult: execute fail %s", errorBody);
            searchResult.status = 1;
            searchResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return searchResult;
        }
        MapServerResult<PoiInfoDataResult> mapServerResult = response.body();
        String.format("convertPoiDetailResult: query poi return:%s", mapServerResult);
        // A nonzero server code is treated as not found, just like an HTTP failure.
        if (mapServerResult.getCode() != 0) {
            searchResult.status = 1;
            searchResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return searchResult;
        }
        searchResult.status = 0;
        List<PoiInfo> poiInfos = mapServerResult.getResult().getPois();
        // The first POI becomes the primary detail and the whole list is kept alongside it. A null
        // or empty list still gives status 0, with both fields null.
        if (poiInfos != null && !poiInfos.isEmpty()) {
            searchResult.setPoiInfo(poiInfos.get(0));
            searchResult.setPoiList(poiInfos);
        } else {
            searchResult.setPoiInfo(null);
            searchResult.setPoiList(null);
        }
        return searchResult;
    }

    private PoiOrientationResult convertPoiOrientationResult(
            Response<MapServerResult<List<PoiOrientationInfo>>> response)
            throws Exception {
        PoiOrientationResult result = new PoiOrientationResult();

        // Non-2xx responses become status 1 / RESULT_NOT_FOUND after the error body is read.
        if (!response.isSuccessful()) {
            String errorBody = response.errorBody().string();
            String.format("convertPoiOrientationResult: execute fail %s", errorBody);
            result.status = 1;
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        MapServerResult<List<PoiOrientationInfo>> oriResult = response.body();
        String.format("convertPoiOrientationResult: query poi by ori return:%s", oriResult);
        // A nonzero server code marks the orientation result as not found.
        if (oriResult.getCode() != 0) {
            result.status = 1;
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.status = 0;
        List<PoiOrientationInfo> orientationInfos = oriResult.getResult();
        // An empty or null list is stored as null while status stays 0, so callers must treat
        // success with no entries separately.
        if (orientationInfos != null && !orientationInfos.isEmpty()) {
            result.setPoiOrientationInfos(orientationInfos);
        } else {
            result.setPoiOrientationInfos(null);
        }
        return result;
    }

    private PoiCategoryResult convertPoiCategoryResult(
            Response<MapServerResult<List<PoiCategoryInfo>>> response) throws Exception {
        PoiCategoryResult result = new PoiCategoryResult();
        
        // An HTTP failure gives status 1 / RESULT_NOT_FOUND and leaves the result and the total
        // unset.
        if (!response.isSuccessful()) {
            String errorBody = response.errorBody().string();
            String.format("convertPoiCategoryResult: execute fail %s", errorBody);
            result.status = 1;
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        MapServerResult<List<PoiCategoryInfo>> categoryResult = response.body();
        String.format("convertPoiCategoryResult: query poi category return:%s", categoryResult);
        // A server code other than 0 is reported as not found.
        if (categoryResult.getCode() != 0) {
            result.status = 1;
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.status = 0;
        List<PoiCategoryInfo> categoryInfos = categoryResult.getResult();
        // The total is the list size, so a list of three categories gives a total of 3; a null or
        // empty list stores null with a total of 0.
        if (categoryInfos != null && !categoryInfos.isEmpty()) {
            result.setResult(categoryInfos);
            result.setTotal(categoryInfos.size());
        } else {
            result.setResult(null);
            result.setTotal(0);
        }
        return result;
    }

    // 供同包的查询任务访问私有成员
    public static PoiResult toPoiResult(PoiSearchImpl impl, Response response,
                                        PagingSearchOption option) throws Exception {
        // Takes a raw Response so tasks can pass their typed response directly; its body is read
        // as MapServerResult<PoiInfoDataResult>, and the option supplies the page capacity and
        // number.
        return impl.convertPoiResult(response, option);
    }

    public static PoiSearch.PoiSearchResultListener getListener(PoiSearchImpl impl) {
        // Returns the listener set at the moment of the call, which may differ from the one
        // checked when the search was issued.
        return impl.listener;
    }

    public static AppExecutors getExecutor(PoiSearchImpl impl) {
        // Gives the tasks the same AppExecutors instance the search methods submitted them to.
        return impl.executor;
    }

    public static PoiDetailResult toPoiDetailResult(PoiSearchImpl impl, Response response)
            throws Exception {
        // Route for detail tasks to convertPoiDetailResult, whose body is read as paged POI data.
        return impl.convertPoiDetailResult(response);
    }

    public static PoiOrientationResult toPoiOrientationResult(PoiSearchImpl impl,
                                                              Response response) throws Exception {
        // Route for orientation tasks to convertPoiOrientationResult; the body must hold a list of
        // PoiOrientationInfo.
        return impl.convertPoiOrientationResult(response);
    }

    public static PoiCategoryResult toPoiCategoryResult(PoiSearchImpl impl, Response response)
            throws Exception {
        // Route for category tasks to convertPoiCategoryResult; the body must hold a list of
        // PoiCategoryInfo.
        return impl.convertPoiCategoryResult(response);
    }
}
