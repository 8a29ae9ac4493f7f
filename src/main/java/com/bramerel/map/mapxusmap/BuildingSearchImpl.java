/*
 * Implements building search over a Retrofit service. Each search method checks its option and
 * listener, builds a Call and queues a task on the network executor, returning true once the task
 * is queued. The task executes the call and comes back through the static helpers:
 * toBuildingResult or toBuildingDetailResult map the response to a status 0 result or a status 1
 * RESULT_NOT_FOUND result. getExecutor and getListener let the task and callback classes post that
 * result to the listener. init must run before any search because service is assigned only there.
 */
package com.bramerel.map.mapxusmap;

import com.google.gson.GsonBuilder;
import com.bramerel.map.mapxusmap.api.services.BuildingSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IBuildingSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PagingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo;
import com.bramerel.map.mapxusmap.services.model.IndoorBuildingDataResult;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BuildingSearchImpl implements IBuildingSearch {

    private static final String TAG = "BuildingSearchImpl";
    /**
     * Sent as the first argument of the bound, global and nearby searches; the detail lookup sends
     * no such value.
     */
    private static final int DEFAULT_REGION = 0;

    /**
     * One AppExecutors per instance; the task classes reach it through getExecutor, so it is
     * shared by all searches from this object.
     */
    private AppExecutors executor = new AppExecutors();
    /**
     * Assigned only by init; a search made before init fails while building the call.
     */
    private BuildingService service;
    /**
     * The search methods check it before queueing, and the callback classes read it again at
     * delivery.
     */
    private BuildingSearch.BuildingSearchResultListener listener;

    /**
     * The static bridges give the task and callback classes access to this instance's private
     * conversion, listener and executor. Exceptions propagate so the task can map them to
     * RESULT_NOT_FOUND.
     */
    public static BuildingResult toBuildingResult(BuildingSearchImpl searchImpl, Response response, PagingSearchOption option) throws Exception {
        return searchImpl.convertBuildingResult(response, option);
    }

    public static BuildingSearch.BuildingSearchResultListener getListener(BuildingSearchImpl searchImpl) {
        return searchImpl.listener;
    }

    public static AppExecutors getExecutor(BuildingSearchImpl searchImpl) {
        return searchImpl.executor;
    }

    public static BuildingDetailResult toBuildingDetailResult(BuildingSearchImpl searchImpl, Response response) throws Exception {
        return searchImpl.convertBuildingDetailResult(response);
    }

    @Override
    public void init() {
        // The client comes from HttpClientFactory with argument true, and the base URL comes from
        // the ServerConfig singleton. Gson is set lenient, so it accepts some JSON that a strict
        // reader would reject.
        Retrofit retrofit = new Retrofit.Builder()
                .client(HttpClientFactory.createHttpClient(true))
                .baseUrl(ServerConfig.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder()
                                .setLenient()
                                .create()
                ))
                .build();
        service = retrofit.create(BuildingService.class);
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean searchInBound(final BoundSearchOption option) {
        // With no option or no listener, nothing is sent and false is returned, because there
        // would be no request or no receiver for the result.
        if (option == null) {
            return false;
        }

        if (listener == null) {
            return false;
        }
        String bBox = BboxUtils.toBboxString(BboxConverter.toBbox(option.mBound));
        // The keyword, page capacity and page number come straight from the option. The bound is
        // first converted by BboxConverter and then formatted by BboxUtils.
        Call<MapServerResult<IndoorBuildingDataResult>> call = service.searchBuildingsByBbox(
                DEFAULT_REGION,
                option.mKeyword,
                bBox,
                option.mPageCapacity, option.mPageNum);
        // True here only means the task was queued. The outcome arrives later through
        // onGetBuildingResult.
        executor.getNetworkExecutor().execute(new BoundSearchTask(this, call, option));
        return true;
    }

    @Override
    public boolean searchInGlobal(final GlobalSearchOption option) {
        if (option == null) {
            return false;
        }

        if (listener == null) {
            return false;
        }
        // The global search sends a fixed true as its third argument, where the other two list
        // searches send a location or a bbox.
        Call<MapServerResult<IndoorBuildingDataResult>> call = service.searchBuildingsGlobal(
                DEFAULT_REGION,
                option.mKeyword,
                true,
                option.mPageCapacity, option.mPageNum);
        executor.getNetworkExecutor().execute(new GlobalSearchTask(this, call, option));
        return true;
    }

    @Override
    public boolean searchNearby(final NearbySearchOption option) {
        if (option == null) {
            return false;
        }

        if (listener == null) {
            return false;
        }

        // Longitude comes first: longitude 114.1 and latitude 22.3 give "114.1,22.3".
        String nearBy = option.mLocation.longitude + "," + option.mLocation.latitude;
        // The radius is sent as a double, so 500 becomes 500.0.
        Call<MapServerResult<IndoorBuildingDataResult>> call = service.searchBuildings(
                DEFAULT_REGION,
                option.mKeyword,
                nearBy,
                Integer.valueOf(option.mRadius).doubleValue(),
                option.mPageCapacity, option.mPageNum);
        executor.getNetworkExecutor().execute(new NearbySearchTask(this, call, option));
        return true;
    }

    @Override
    public boolean searchBuildingDetail(DetailSearchOption option) {
        if (option == null) {
            return false;
        }

        if (listener == null) {
            return false;
        }
        String ids;
        // A single id takes precedence over the list. If both are null, toString throws before any
        // request is sent.
        if (option.id != null) {
            ids = option.id;
        } else {
            // The regex strips brackets, the text null and every space from the list's toString.
            // For example, "[a, null, b]" becomes "a,,b". Spaces inside an id are removed as well.
            ids = option.ids.toString()
                    .replaceAll("(?:\\[|null|\\]| +)", "")
                    .trim();
        }
        Call<MapServerResult<IndoorBuildingDataResult>> call = service.getBuilding(ids);
        // The detail task gets no option because detail results carry no paging fields.
        executor.getNetworkExecutor().execute(new DetailSearchTask(this, call));
        return true;
    }

    @Override
    public void setBuildingSearchResultListener(BuildingSearch.BuildingSearchResultListener listener) {
        // Setting null makes later searches return false without sending a request.
        this.listener = listener;
    }

    /**
     * Runs on the network thread. A non-2xx HTTP status and a server code other than 0 both give
     * status 1 with RESULT_NOT_FOUND.
     */
    private BuildingResult convertBuildingResult(Response<MapServerResult<IndoorBuildingDataResult>> response, PagingSearchOption option) throws Exception {
        BuildingResult buildingResult = new BuildingResult();
        if (!response.isSuccessful()) {
            String.format("convertBuildingResult: reqire buildings execute fail %s", response.errorBody().string());
            buildingResult.status = 1;
            buildingResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return buildingResult;
        }
        MapServerResult<IndoorBuildingDataResult> mapServerResult = response.body();
        String.format("convertBuildingResult: reqire buildings return:%s", mapServerResult);
        // A null body makes getCode throw, and the calling task turns that into the same
        // RESULT_NOT_FOUND result.
        if (mapServerResult.getCode() != 0) {
            buildingResult.status = 1;
            buildingResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return buildingResult;
        }
        buildingResult.status = 0;
        IndoorBuildingDataResult result = mapServerResult.getResult();
        List<IndoorBuildingInfo> buildings = result.getBuildings();
        // Names are rewritten in place. A null building list throws in the loop and ends as
        // RESULT_NOT_FOUND in the task.
        normalizeChineseNames(buildings);
        // Page capacity and page number are copied from the request option, not from the response.
        // The total page count comes from PageCalculator.countPages with the server's total and
        // the requested capacity.
        buildingResult.setCurrentPageCapacity(option.mPageCapacity);
        buildingResult.setCurrentPageNum(option.mPageNum);
        buildingResult.setTotalPageNum(PageCalculator.countPages(result.getTotal(), option.mPageCapacity));
        buildingResult.setTotalNum(result.getTotal());
        buildingResult.setIndoorBuildingList(buildings);
        return buildingResult;
    }

    /**
     * Uses the same failure mapping as convertBuildingResult. On success, the first building
     * becomes the detail info and the whole list is kept.
     */
    private BuildingDetailResult convertBuildingDetailResult(Response<MapServerResult<IndoorBuildingDataResult>> response) throws Exception {
        BuildingDetailResult detailResult = new BuildingDetailResult();
        if (!response.isSuccessful()) {
            String.format("convertBuildingDetailResult: execute fail %s", response.errorBody().string());
            detailResult.status = 1;
            detailResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return detailResult;
        }
        MapServerResult<IndoorBuildingDataResult> mapServerResult = response.body();
        String.format("convertBuildingDetailResult: reqire building return:%s", mapServerResult);
        if (mapServerResult.getCode() != 0) {
            detailResult.status = 1;
            detailResult.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return detailResult;
        }
        detailResult.status = 0;
        IndoorBuildingDataResult result = mapServerResult.getResult();
        List<IndoorBuildingInfo> buildings = result.getBuildings();
        if (buildings != null && !buildings.isEmpty()) {
            detailResult.setIndoorBuildingInfo(buildings.get(0));
            detailResult.setIndoorBuildingList(buildings);
            normalizeChineseNames(buildings);
        } else {
            // A null or empty list still reports status 0, with null info and a null list, so
            // listeners must check for null.
            detailResult.setIndoorBuildingInfo(null);
            detailResult.setIndoorBuildingList(null);
        }
        return detailResult;
    }

    // Renames the "zh-Hans"/"zh-Hant" name keys to "cn"/"zh" when both are present.
    private void normalizeChineseNames(List<IndoorBuildingInfo> indoorBuildingInfoList) {
        for (IndoorBuildingInfo indoorBuildingInfo : indoorBuildingInfoList) {
            Map<String, String> name = indoorBuildingInfo.getName();
            // An existing cn or zh entry is overwritten. The name map must be mutable and
            // non-null, and requireNonNull throws on a null value; any such exception reaches the
            // calling task and becomes RESULT_NOT_FOUND.
            if (name.containsKey("zh-Hans") && name.containsKey("zh-Hant")) {
                name.put("cn", Objects.requireNonNull(name.remove("zh-Hans")));
                name.put("zh", Objects.requireNonNull(name.remove("zh-Hant")));
            }
        }
    }
}
