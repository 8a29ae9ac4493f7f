/*
 * Finds points near a location in two network steps and hands one merged list to a listener on the
 * main thread. init builds the HTTP services, and searchBuildingAndPoiNearby first fetches nearby
 * buildings on the network executor. It then always chains a POI search, even when the building
 * request fails. SearchTask combines the buildings with the POIs and posts the result through
 * ResultPoster. resultListener is shared state: it must be set before a search starts and is read
 * again when each result is delivered.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.PointSearch;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPointSearch;
import com.bramerel.map.mapxusmap.api.services.model.PointNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.SearchResult;
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiInfo;
import com.bramerel.map.mapxusmap.api.services.model.point.PointInfo;
import com.bramerel.map.mapxusmap.api.services.model.point.PointResult;
import com.bramerel.map.mapxusmap.services.model.IndoorBuildingDataResult;
import com.bramerel.map.mapxusmap.services.model.MapServerResult;
import com.bramerel.map.mapxusmap.services.model.PoiInfoDataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PointSearchImpl implements IPointSearch {

  private static final String TAG = "PointSearchImpl";
  private static final int DEFAULT_REGION = 0;
  /**
   * Both a search precondition and the delivery target; ResultPoster reads whatever listener is
   * set at delivery time, not the one set when the search started.
   */
  private PointSearch.PointSearchResultListener resultListener;
  private BuildingService buildingService;
  private PoiApi poiService;
  /**
   * Supplies two executors: requests run on the network executor, and results are handed back on
   * the main-thread executor.
   */
  private AppExecutors executor = new AppExecutors();

  public PointSearchImpl() {
  }

  /**
   * Must run before any search, since both services stay null until then.
   */
  @Override public void init() {
    Retrofit retrofit = new Retrofit.Builder()
        .client(HttpClientFactory.createHttpClient(true))
        .baseUrl(ServerConfig.getInstance().getBaseUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build();
    buildingService = retrofit.create(BuildingService.class);
    poiService = retrofit.create(PoiApi.class);
  }

  @Override public void destory() {

  }

  /**
   * Returns false without doing any work when there is no option or no listener. Returns true once
   * the building request is queued, before any result exists.
   */
  @Override public boolean searchBuildingAndPoiNearby(final PointNearbySearchOption option) {
    if (option == null) {
      return false;
    }
    if (resultListener == null) {
      return false;
    }
    // The order is longitude first, then latitude, for example "114.1,22.3"; both requests receive
    // this same string.
    String location = option.mLocation.longitude+","+option.mLocation.latitude;
    // The call is created on the caller's thread but only executed later, on the network executor.
    final Call<MapServerResult<IndoorBuildingDataResult>> call = buildingService.searchBuildings(DEFAULT_REGION, "*", location, option.mMeterRadius, option.mPageCapacity, option.mPageNum);
    executor.getNetworkExecutor().execute(new Runnable() {
      @Override public void run() {
        List<PointInfo> pointInfoList;
        try {
          Response<MapServerResult<IndoorBuildingDataResult>> response = call.execute();
          pointInfoList = parseBuildings(response);
        } catch (Exception e) {
          pointInfoList = new ArrayList<>();
          searchPois(option,location,pointInfoList);
          return;
        } catch (Throwable e) {
          pointInfoList = new ArrayList<>();
          searchPois(option,location,pointInfoList);
          throw e;
        }
        // parseBuildings returns null for an unsuccessful or empty reply, so it is replaced with
        // an empty list here.
        if(pointInfoList==null){
          pointInfoList = new ArrayList<>();
        }
        searchPois(option,location,pointInfoList);
      }
    });



    return true;
  }

  private void searchPois(final PointNearbySearchOption option, String location, List<PointInfo> pointInfoList) {
    // A null category is sent as an empty string. The radius is multiplied by 1000 and truncated
    // to an int, so 2 becomes 2000 and 0.0015 becomes 1.
    Call<MapServerResult<PoiInfoDataResult>> call = poiService.searchPoisInCategoryNearby(option.mCategory==null?"":option.mCategory,option.mKeyword, location, Double.valueOf(option.mMeterRadius * 1000.0).intValue(), option.mPageCapacity, option.mPageNum);
    executor.getNetworkExecutor().execute(new SearchTask(PointSearchImpl.this,call,pointInfoList,option));
  }

  /**
   * Runs on the network executor and always posts exactly one PointResult, whether the request
   * succeeds or fails.
   */
  public class SearchTask implements Runnable{
    final Call<MapServerResult<PoiInfoDataResult>> call;
    final List<PointInfo> pointInfoList;
    final PointNearbySearchOption option;

    final PointSearchImpl pointSearchImpl;

    public SearchTask(PointSearchImpl pointSearchImpl,final Call<MapServerResult<PoiInfoDataResult>> call, final List<PointInfo> pointInfoList , final PointNearbySearchOption option) {
      this.pointSearchImpl = pointSearchImpl;
      this.call = call;
      this.pointInfoList = pointInfoList;
      this.option = option;
    }
    @Override public void run() {
      final PointResult result = new PointResult();
      List<PointInfo> pointList = new ArrayList<>();
      try {
        Response<MapServerResult<PoiInfoDataResult>> response = call.execute();
        Map<String, PointInfo> buildingMap = new HashMap<>();
        // Buildings are indexed by id so POIs can be labelled with their building's name. A
        // building is listed itself only if one of its names contains the keyword, so with no
        // keyword none is.
        if (pointInfoList != null && pointInfoList.size() > 0) {
          for (PointInfo pointInfo : pointInfoList) {
            buildingMap.put(pointInfo.getId(), pointInfo);
            if(pointInfo.getName()!=null&&pointInfo.getName().size()>0){
              boolean isContain = false;
              for(String name:pointInfo.getName().values()){
                if(option.mKeyword!=null&&name.contains(option.mKeyword)){
                  isContain = true;
                  break;
                }
              }
              if(isContain){
                pointList.add(pointInfo);
              }
            }
          }
        }
        // An unsuccessful HTTP reply or a non-zero body code adds no POIs but is not reported as
        // an error; only the buildings that matched the keyword are posted.
        if (response.isSuccessful()) {
          if (response.body().getCode() == 0) {
            PoiInfoDataResult poiData = response.body().getResult();
            List<PoiInfo> resultList = poiData.getPois();
            if (resultList != null && resultList.size() > 0) {
              for (final PoiInfo poiInfo : resultList) {
                PointInfo info = new PointInfo(poiInfo.getId(), poiInfo.getBuildingId(), poiInfo.getFloor(), poiInfo.getDefaultCategory(), poiInfo.getName(), poiInfo.getLocation());
                if(buildingMap.get(poiInfo.getBuildingId())!=null) {
                  info.setBuildingName(buildingMap.get(poiInfo.getBuildingId()).getName());
                }
                pointList.add(info);
              }
            }
          }
        }
      } catch (Exception e) {
        // The return does not skip the finally block, so the error result is still posted,
        // together with any buildings already collected.
        result.status = 1;
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        return;
      } finally {
        result.setPointList(pointList);
        pointSearchImpl.executor.getMainThreadExecutor().execute(new ResultPoster(this,result));
      }
    }
    public class ResultPoster implements Runnable{
      final PointResult result;
      final SearchTask searchTask;

      public ResultPoster(SearchTask searchTask,final PointResult finalPointResult) {
        this.searchTask = searchTask;
        this.result = finalPointResult;
      }

      @Override
      public void run() {
        // Runs on the main-thread executor, so the listener is always called there.
        searchTask.pointSearchImpl.resultListener.onGetPointResult(result);
      }
    }
  }

  /**
   * Returns null, not an empty list, when the reply is unsuccessful, its code is non-zero, or it
   * lists no buildings.
   */
  private List<PointInfo> parseBuildings(Response<MapServerResult<IndoorBuildingDataResult>> response) {
    List<PointInfo> result = null;
    if (response.isSuccessful()) {
      if (response.body().getCode() == 0) {
        IndoorBuildingDataResult buildingData = response.body().getResult();
        List<IndoorBuildingInfo> resultList = buildingData.getBuildings();
        if (resultList != null && resultList.size() > 0) {
          result = new ArrayList<>();
          for (final IndoorBuildingInfo buildinginfo : resultList) {
            // Buildings carry no building id or floor, use the fixed category "building", and take
            // their label centre as their location.
            PointInfo info = new PointInfo(buildinginfo.getBuildingId(),null,null,"building",buildinginfo.getName(),buildinginfo.getLabelCenter());
            result.add(info);
          }
        }
      }
    }
    return result;
  }

  @Override public void setPointSearchResultListener(PointSearch.PointSearchResultListener listener) {
    this.resultListener=listener;
  }

}
