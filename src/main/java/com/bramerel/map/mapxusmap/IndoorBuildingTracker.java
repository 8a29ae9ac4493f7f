/*
 * Tracks which indoor building the map view is centred on and turns taps on the map into building,
 * floor and POI events for one IndoorBuildingListener. Render, load and camera events from the
 * view feed scheduleUpdate, which uses a Handler to collapse bursts into a single onCameraChanged;
 * camera-idle events call onCameraChanged directly. onCameraChanged queries rendered building
 * features and parses them into IndoorBuilding objects with bbox, names and floor tables, then
 * compares them with MapState's current building to decide whether to select another. Taps pass
 * through selectBuildingAt, queryPoiAt and recognizeMapClick; the poiQueried flag is set by one
 * step of a tap and read by the next. Nothing is reported until registerListeners has been called.
 */
package com.bramerel.map.mapxusmap;

import static com.mapbox.mapboxsdk.style.expressions.Expression.eq;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.Poi;
import com.bramerel.map.mapxusmap.api.services.model.Bbox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class IndoorBuildingTracker {
  private static final String TAG = "g";
  /**
   * Zoom below which no building is tracked: queryBuildings reports a null selection, and taps
   * skip building selection and the POI lookup.
   */
  private static final double MAP_ZOOM_THRESHOLD = 15.6;
  /**
   * Half the side, in screen pixels, of the square queried around a tap; a tap at (100,100)
   * queries the box from (80,80) to (120,120).
   */
  private static final int CLICK_BOX_HALF_SIZE = 20;
  /**
   * Layers searched for building features by the view-centre query, by taps and by the absence
   * check.
   */
  private static final String[] QUERY_LAYERS = {
      "bramerel-building-name", "bramerel-venue-fill", "bramerel-building-line"
  };
  /**
   * Floor fill layer, queried for the floor under a tap and, filtered by ref:building, when
   * checking whether a building is still rendered.
   */
  private static final String FLOOR_FILL_LAYER = "bramerel-level-fill";
  private static final String BUILDING_REF_KEY = "ref:building";
  private static final String BUILDING_KEY = "building";
  private static final String NAME_KEY = "name";
  private static final String LEVEL_NAMES_KEY = "level_names";
  private static final String LEVEL_IDS_KEY = "level_ids";
  private static final String ORDINALS_KEY = "ordinals";
  /**
   * A call to scheduleUpdate less than this long after the previous one cancels the update still
   * pending.
   */
  private static final long DEBOUNCE_DELAY_MS = 50L;
  /**
   * 是否已经通知过选中的建筑物
   */
  private boolean hasNotifiedBuilding = false;
  /**
   * Buildings from the last query that changed the selection state, kept sorted; a new result with
   * the same elements is ignored.
   */
  private List<IndoorBuilding> currentBuildings = new ArrayList<>();
  /**
   * Building last taken from MapState while auto-selection is off, so the same building is not
   * reported again on every update; cleared whenever auto-selection runs.
   */
  private IndoorBuilding centralBuilding;
  /**
   * MapboxMap实例
   */
  private MapboxMap mapboxMap;
  private MapView mapView;
  private MapState mapState;
  private IndoorBuildingListener indoorListener;
  private SymbolMarkerManager symbolMarkerManager;
  /**
   * 是否自动切换建筑物
   */
  private boolean autoSelectEnabled = true;
  /**
   * 是否响应点击查询建筑物和楼层
   */
  private boolean queryEnabled = true;
  /**
   * Set by queryPoiAt when a symbol feature lies under the tap; the click listener reads it
   * immediately afterwards to decide whether to also report a plain map click.
   */
  private boolean poiQueried = false;
  /**
   * Starts at 0, so the first update at any non-zero zoom is reported to the listener.
   */
  private double lastZoom = 0;
  /**
   * A long press always reports the floor and building under the point first; only above the zoom
   * threshold may it change the selected building, and it never looks up a POI. Returning false
   * leaves the event to other listeners.
   */
  private MapboxMap.OnMapLongClickListener longClickListener = new MapboxMap.OnMapLongClickListener() {
    public boolean onMapLongClick(@NonNull LatLng point) {
      PointF pointF = mapboxMap.getProjection().toScreenLocation(point);
      recognizeMapClick(pointF.x, pointF.y, true);

      if (mapboxMap.getCameraPosition().zoom >= MAP_ZOOM_THRESHOLD) {
        selectBuildingAt(pointF.x, pointF.y);
      }

      return false;
    }
  };
  private MapboxMap.OnMapClickListener clickListener = new MapboxMap.OnMapClickListener() {
    public boolean onMapClick(@NonNull LatLng point) {
      PointF pointF = mapboxMap.getProjection().toScreenLocation(point);
      // Only a POI found by this tap suppresses the map click.
      poiQueried = false;
      if (mapboxMap.getCameraPosition().zoom >= MAP_ZOOM_THRESHOLD) {
        selectBuildingAt(pointF.x, pointF.y);
        queryPoiAt(pointF.x, pointF.y, point);
      }

      // A tap that finds a POI is reported only as a POI click, not as a map click.
      if (!poiQueried) {
        recognizeMapClick(pointF.x, pointF.y, false);
      }

      return false;
    }
  };
  /**
   * Any message triggers an update, whatever its token; once the view is destroyed, pending
   * messages do nothing.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    public boolean handleMessage(@NotNull Message msg) {
      if (!mapView.isDestroyed()) {
        IndoorBuildingTracker.this.onCameraChanged();
      }

      return true;
    }
  });
  private long lastDebounceTime = 0L;
  /**
   * 防抖标记, 以减轻更新频率
   */
  private int debounceToken = 1;
  private MapboxMap.OnCameraIdleListener cameraIdleListener = new MapboxMap.OnCameraIdleListener() {
    @Override
    public void onCameraIdle() {
      onCameraChanged();
    }
  };

  /**
   * 构造函数
   *
   * @param mapboxMapview                    地图控件
   * @param mapboxMap                        MapboxMap实例
   * @param bramerelMapState                   地图状态
   * @param indoorBuildingListener           指示器监听函数
   * @param symbolMarkerManager              标记管理器
   */
  public IndoorBuildingTracker(MapView mapboxMapview, MapboxMap mapboxMap,
                               MapState bramerelMapState,
                               IndoorBuildingListener indoorBuildingListener,
                               SymbolMarkerManager symbolMarkerManager) {
    mapView = mapboxMapview;
    this.mapboxMap = mapboxMap;
    mapState = bramerelMapState;
    indoorListener = indoorBuildingListener;
    this.symbolMarkerManager = symbolMarkerManager;
  }

  /**
   * 使发送的消息有一个延迟, 防抖动
   */
  private void scheduleUpdate() {
    // Calls at 0, 30 and 60 ms each remove the previous message and post a new one, so a single
    // update runs at 110 ms; calls 60 ms apart each run their own update.
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastDebounceTime < DEBOUNCE_DELAY_MS) {
      this.handler.removeMessages(debounceToken);
    }

    // Wraps the token back to 1 before it can overflow; the increment below then makes it 2.
    if (debounceToken >= Integer.MAX_VALUE - 2) {
      debounceToken = 1;
    }
    debounceToken++;
    // Each message carries a fresh token, so removeMessages above drops only the one posted most
    // recently.
    this.handler.sendEmptyMessageDelayed(debounceToken, DEBOUNCE_DELAY_MS);
    this.lastDebounceTime = currentTime;
  }

  /**
   * 当相机状态变化时调用
   */
  private void onCameraChanged() {
    // Failures in the building query are swallowed so that the zoom change is still reported.
    try {
      queryBuildings();
    } catch (Exception e) {
      /* ignore */
    }
    double currentZoom = mapboxMap.getCameraPosition().zoom;
    if (currentZoom != lastZoom) {
      lastZoom = currentZoom;
      notifyZoomChanged(lastZoom);
    }
  }

  /**
   * 查询屏幕中间视角的建筑物
   */
  private void queryBuildings() {
    int width = mapView.getWidth();
    int height = mapView.getHeight();

    // Middle half of the view: for a 1000x800 view this is the box from (250,200) to (750,600).
    RectF rectF =
        new RectF(width / 4.0F, height / 4.0F, width - (float) width / 4, height - (float) height / 4);
    List<Feature> buildingFeatureList =
        mapboxMap.queryRenderedFeatures(rectF, QUERY_LAYERS);
    PointF center = new PointF(
        width / 2,
        height / 2
    );

    // A 20-pixel square at the centre; a building found here is preferred over the rest of the
    // middle half when choosing one to select.
    RectF centerRect =
        new RectF(center.x - 10.0F, center.y - 10.0F, center.x + 10.0F, center.y + 10.0F);

    List<Feature> centerFeatureList =
        mapboxMap.queryRenderedFeatures(centerRect, QUERY_LAYERS);
    // Below the threshold the selection is cleared on every update, even though both queries above
    // have already run.
    if (mapboxMap.getCameraPosition().zoom < MAP_ZOOM_THRESHOLD) {
      String.format("queryBuilding: mMapboxMap zoom level < %f,current level is %f  ",
          MAP_ZOOM_THRESHOLD, mapboxMap.getCameraPosition().zoom);
      notifyBuildingSelected(null);
      return;
    }

    // With no building in the middle half, the selection is dropped only when the current building
    // is not rendered anywhere in the view, which avoids clearing it while tiles are still
    // loading.
    if (buildingFeatureList.isEmpty()) {
      if (mapState.getIndoorBuilding() != null && this.isBuildingAbsent(
          mapState.getIndoorBuilding().getBuildingId())) {
        notifyBuildingSelected(null);
      }
    } else {
      List<IndoorBuilding> buildings = parseBuildings(buildingFeatureList);
      List<IndoorBuilding> centerBuildings = parseBuildings(centerFeatureList);
      // Features were found, but none of them yields a building with an address name.
      if (buildings.isEmpty()) {
        return;
      }
      // The sorted list is sent to the listener on every update that reaches here, before any
      // selection decision.
      Collections.sort(buildings, new IndoorBuildingLayerComparator());
      notifyBuildingsChanged(buildings);

      // With auto-selection off, the selection follows MapState: a new MapState building is
      // recorded and reported once, and with no MapState building the remembered one, possibly
      // null, is reported again.
      if (!autoSelectEnabled) {
        //如果此时有切换建筑的操作, 那么中心建筑和开发者指定的建筑必须是一个
        if (mapState.getIndoorBuilding() != null && !mapState.getIndoorBuilding()
            .equals(this.centralBuilding)) {
          this.centralBuilding = mapState.getIndoorBuilding();
          notifyBuildingSelected(mapState.getIndoorBuilding());
        } else if (mapState.getIndoorBuilding() == null) {
          //如果此时没有建筑物
          notifyBuildingSelected(centralBuilding);
        }
        return;
      }
      this.centralBuilding = null;

      // With nothing selected, the choice order is: the building whose id matches MapState's
      // selected id, then the first building of the centre box in feature order, then the first
      // building of the sorted list.
      if (mapState.getIndoorBuilding() == null) {
        // 没有切换过建筑, 将整个结果数组保存
        this.currentBuildings = buildings;

        // 如果所点击的设施是查询出来的建筑物的其中之一, 则更换指引的建筑物
        IndoorBuilding clickBuilding = null;
        if (!TextUtils.isEmpty(mapState.getSelectedBuildingId())) {
          String clickBuildingId = mapState.getSelectedBuildingId();
          for (IndoorBuilding b : buildings) {
            if (b.getBuildingId().equals(clickBuildingId)) {
              clickBuilding = b;
              break;
            }
          }
        }
        if (clickBuilding != null) {
          notifyBuildingSelected(clickBuilding);
        } else {
          IndoorBuilding building;
          if (!centerBuildings.isEmpty()) {
            building = centerBuildings.get(0);
          } else {
            building = currentBuildings.get(0);
          }
          notifyBuildingSelected(building);
        }
      } else {
        // 此时, 底图有建筑被加载进来
        if (CollectionUtils.haveSameElements(buildings, this.currentBuildings)) {
          return;
        }
        this.currentBuildings = buildings;

        // When the selected building is not among the new ones, the list's first building is
        // selected only if the building with MapState's selected id is rendered nowhere in the
        // view; otherwise the selected building is put back into the list and the list is sorted
        // again.
        if (!buildings.contains(mapState.getIndoorBuilding())) {
          // 原有建筑已经不覆盖了
          if (isBuildingAbsent(mapState.getSelectedBuildingId())) {
            notifyBuildingSelected(currentBuildings.get(0));
          } else {
            currentBuildings.add(mapState.getIndoorBuilding());
            Collections.sort(currentBuildings, new IndoorBuildingLayerComparator());
          }
        }

      }
    }
  }

  /**
   * Address values persist from the last feature that had addr:street to every later building
   * feature, so in [address feature X, building B] building B receives address X. Buildings whose
   * address name is still empty are dropped, and buildings equal to one already kept are skipped;
   * feature order is kept.
   */
  private List<IndoorBuilding> parseBuildings(List<Feature> featureList) {
    List<IndoorBuilding> buildings = new ArrayList<>();
    String addrName = "";
    String addrEn = "";
    String addrCn = "";
    String addrZh = "";
    String addrJa = "";
    String addrKo = "";
    String type = "";

    for (Feature feature : featureList) {
      if (feature.hasProperty("addr:street")) {
        addrName = getFeatureProperty(feature, "addr:street");
        addrEn = getFeatureProperty(feature, "addr:street:en");
        addrCn = getFeatureProperty(feature, "addr:street:zh-Hans");
        addrZh = getFeatureProperty(feature, "addr:street:zh-Hant");
        addrJa = getFeatureProperty(feature, "addr:street:ja");
        addrKo = getFeatureProperty(feature, "addr:street:ko");
        type = getFeatureProperty(feature, "type");
      }

      if (isBuildingFeature(feature)) {
        IndoorBuilding building = buildingFromFeature(feature);
        if (!TextUtils.isEmpty(addrName)) {
          building.setAddrName(addrName);
          building.setAddrNameEn(addrEn);
          building.setAddrNameCn(addrCn);
          building.setAddrNameZh(addrZh);
          building.setAddrNameJa(addrJa);
          building.setAddrNameKo(addrKo);
          building.setType(type);
        }
        if (!buildings.contains(building) && !TextUtils.isEmpty(building.getAddrName())) {
          buildings.add(building);
        }
      }
    }

    return buildings;
  }

  /**
   * All five properties must be present because applyLevels reads the level names, ids and
   * ordinals without checking them.
   */
  private boolean isBuildingFeature(Feature feature) {
    return (
        feature.hasProperty(BUILDING_KEY) && feature.hasProperty(NAME_KEY) && feature.hasProperty(
            ORDINALS_KEY) && feature.hasProperty(LEVEL_NAMES_KEY) && feature.hasProperty(
            LEVEL_IDS_KEY));
  }

  /**
   * Selects the first building parsed from the tap box, in feature order; nothing changes when
   * queries are disabled or when any building in the box already has MapState's selected id.
   */
  private void selectBuildingAt(float eventX, float eventY) {
    if (!queryEnabled) {
      return;
    }
    RectF rectF = new RectF(
        eventX - CLICK_BOX_HALF_SIZE,
        eventY - CLICK_BOX_HALF_SIZE,
        eventX + CLICK_BOX_HALF_SIZE,
        eventY + CLICK_BOX_HALF_SIZE
    );
    List<Feature> buildingFeatureList =
        mapboxMap.queryRenderedFeatures(rectF, QUERY_LAYERS);
    if (buildingFeatureList.isEmpty()) {
      return;
    }

    List<IndoorBuilding> buildings = parseBuildings(buildingFeatureList);
    if (buildings.isEmpty()) {
      return;
    }

    // The selected building being anywhere under the tap keeps it selected, even when other
    // buildings overlap it.
    for (IndoorBuilding b : buildings) {
      if (mapState != null && b.getBuildingId()
          .equals(this.mapState.getSelectedBuildingId())) {
        return;
      }
    }

    this.notifyBuildingSelected(buildings.get(0));
  }

  private void queryPoiAt(float x, float y, LatLng latLng) {
    // Reset here as well, so any early return below leaves the flag false and the tap is reported
    // as a plain map click.
    this.poiQueried = false;

    // POIs are looked up only while a building is selected, because the floor name, the ordinal
    // and the building id all come from it.
    if (mapState.getIndoorBuilding() == null) {
      return;
    }

    List<Feature> featureList = new ArrayList<>();
    RectF rectF = new RectF(
        x - CLICK_BOX_HALF_SIZE,
        y - CLICK_BOX_HALF_SIZE,
        x + CLICK_BOX_HALF_SIZE,
        y + CLICK_BOX_HALF_SIZE
    );
    // A failed query leaves the list empty, so no POI is reported.
    try {
      featureList = mapboxMap.queryRenderedFeatures(rectF,
          LayerIdUtils.getSymbolLayerIds(mapboxMap));
    } catch (Exception e) {
    }

    if (!featureList.isEmpty()) {
      // Only the first feature returned is used when several symbols overlap the tap box.
      Feature feature = featureList.get(0);
      String place = getFeatureProperty(feature, "place");
      Poi poi = new Poi();
      String name = getFeatureProperty(feature, NAME_KEY);
      String id = getFeatureProperty(feature, "osm:ref");
      String floor = getFeatureProperty(feature, "ref:level");
      String levelName = "";
      if (!TextUtils.isEmpty(floor)) {
        // If several names map to this floor id, the last one iterated wins; with no match
        // levelName stays empty.
        for (Map.Entry<String, String> entry : mapState.getIndoorBuilding()
            .getFloorNameIdMap().entrySet()) {
          if (entry.getValue().equals(floor)) {
            levelName = entry.getKey();
          }
        }
        // Floor names are stored reversed relative to ordinals, so the ordinals are reversed here
        // to line the indexes up. For ordinals [-1,0,1] and names [L1,L0,B1], name L0 at index 1
        // maps to "0". If no name matched, or there is no ordinal at its index, no ordinal is set.
        String[] originalOdinals = mapState.getIndoorBuilding().getOrdinals();
        String[] reverseOdinals = new String[originalOdinals.length];

        for (int i = 0; i < originalOdinals.length; i++) {
          reverseOdinals[originalOdinals.length - i - 1] = originalOdinals[i];
        }
        int nameIndex = Arrays.asList(mapState.getIndoorBuilding().getFloorNames()).indexOf(levelName);
        if (nameIndex >= 0 && nameIndex < reverseOdinals.length) {
          poi.setOrdinal(reverseOdinals[nameIndex]);
        }
      }
      poi.setName(name);
      poi.setNameCn(getFeatureProperty(feature, NAME_KEY + ":zh-Hans"));
      poi.setNameZh(getFeatureProperty(feature, NAME_KEY + ":zh-Hant"));
      poi.setNameEn(getFeatureProperty(feature, NAME_KEY + ":en"));
      poi.setNameJa(getFeatureProperty(feature, NAME_KEY + ":ja"));
      poi.setNameKo(getFeatureProperty(feature, NAME_KEY + ":ko"));
      poi.setId(id);
      poi.setBuildingId(mapState.getIndoorBuilding().getBuildingId());
      poi.setFloor(floor);
      poi.setFloorName(levelName);
      poi.setType(place);
      poi.setLatitude(latLng.getLatitude());
      poi.setLongitude(latLng.getLongitude());
      poi.setAccessibilityDetail(getFeatureProperty(feature, "accessibility_detail"));
      poi.setAccessibilityDetailEn(getFeatureProperty(feature, "accessibility_detail:en"));
      poi.setAccessibilityDetailZh(getFeatureProperty(feature, "accessibility_detail:zh-Hant"));
      poi.setAccessibilityDetailCn(getFeatureProperty(feature, "accessibility_detail:zh-Hans"));
      poi.setAccessibilityDetailJa(getFeatureProperty(feature, "accessibility_detail:ja"));
      poi.setAccessibilityDetailKo(getFeatureProperty(feature, "accessibility_detail:ko"));

      // When the feature's geometry parses as a GeoJSON Point, its coordinates replace the tapped
      // position; otherwise the tapped position is kept.
      com.mapbox.geojson.Point queryCenterCoordinates = null;
      try {
        if (feature.geometry() != null) {
          queryCenterCoordinates = com.mapbox.geojson.Point
              .fromJson(feature.geometry().toJson());
        }
      } catch (Exception e) {
      }

      if (queryCenterCoordinates != null) {
        poi.setLatitude(queryCenterCoordinates.latitude());
        poi.setLongitude(queryCenterCoordinates.longitude());
      }

      // Set before the marker check, so a tap on a POI that already has a marker still suppresses
      // the plain map click while reporting no POI.
      poiQueried = true;

      // Looked up by the POI's final position; a marker stored at that position means the tap is
      // left to the marker handling.
      Object selectedMarker = this.symbolMarkerManager.getMarkersByPosition().get(
          new com.bramerel.map.mapxusmap.api.map.model.LatLng(poi.getLatitude(), poi.getLongitude()));
      if (selectedMarker != null) {
        return;
      }
      this.notifyPoiClick(poi);
    }
  }

  /**
   * feature不存在指定key的话, 会crash
   */
  private String getFeatureProperty(Feature feature, String property) {
    // An absent key yields an empty string, so callers treat a missing property the same as an
    // empty one.
    return feature.hasProperty(property) ? feature.getProperty(property)
        .getAsString() : "";
  }

  /**
   * 解析点击点的楼层和建筑
   *
   * @param x   横坐标
   * @param y   纵坐标
   * @param isLongClick 是否来自于长按
   */
  private void recognizeMapClick(float x, float y, boolean isLongClick) {
    // The screen point is converted back to a map position so that the click reports coordinates
    // even when no floor is found.
    PointF point = new PointF(x, y);
    LatLng mapboxLatLng = mapboxMap.getProjection().
        fromScreenLocation(point);
    if (mapState.getIndoorBuilding() == null) {
      dispatchClick(isLongClick, mapboxLatLng, null, null, null);
      return;
    }
    List<Feature> levelFeatures = mapboxMap
        .queryRenderedFeatures(point, FLOOR_FILL_LAYER);

    // Floor details come only from the topmost floor-fill feature at the exact tap point, not from
    // a box, and only while queries are enabled; otherwise the click is reported with null floor
    // and building.
    if (!levelFeatures.isEmpty() && queryEnabled) {
      Feature feature = levelFeatures.get(0);
      String levelId = getFeatureProperty(feature, "id");
      String levelName = getFeatureProperty(feature, "name");
      String buildingId = getFeatureProperty(feature, BUILDING_REF_KEY);
      dispatchClick(isLongClick, mapboxLatLng, levelName, buildingId, levelId);
    } else {
      dispatchClick(isLongClick, mapboxLatLng, null, null, null);
    }
  }

  /**
   * Converts the position to the API's LatLng type and routes it to the long-click or click
   * callback; level and building values may be null.
   */
  private void dispatchClick(boolean isLongClick,
                             LatLng mapboxLatLng, String levelName, String buildingId, String levelId) {
    if (isLongClick) {
      notifyMapLongClick(LatLngConverter.toBramerelLatLng(mapboxLatLng), levelName, buildingId,
          levelId);
    } else {
      notifyMapClick(LatLngConverter.toBramerelLatLng(mapboxLatLng), levelName, buildingId, levelId);
    }
  }

  /**
   * 判断在当前视角内, 切换建筑物前后, 由于数据更新不及时导致的显示错误
   *
   * @param buildingId 建筑id
   * @return 是否这个建筑的建筑数据不在视角内
   */
  private boolean isBuildingAbsent(String buildingId) {
    // Covers the whole view in its own coordinates. A building counts as absent only when neither
    // its floor fills nor its building features are rendered there.
    RectF rectF = new RectF(
        0,
        0,
        mapView.getWidth(),
        mapView.getHeight()
    );
    // Floor fills carry the building under ref:building, while the building layers carry it as id,
    // so each query gets its own filter.
    Expression buildingExpression =
        eq(get(BUILDING_REF_KEY), buildingId);
    Expression buildingIdExpression =
        eq(get("id"), buildingId);
    List<Feature> floorFeatures = mapboxMap
        .queryRenderedFeatures(rectF, buildingExpression, FLOOR_FILL_LAYER);
    List<Feature> featuresById = mapboxMap
        .queryRenderedFeatures(rectF, buildingIdExpression, QUERY_LAYERS);
    return floorFeatures.isEmpty() && featuresById.isEmpty();
  }

  /**
   * 把建筑的feature转换成我们定义的indoor
   *
   * @param feature 建筑feature
   * @return 室内建筑
   */
  private IndoorBuilding buildingFromFeature(Feature feature) {
    IndoorBuilding building = new IndoorBuilding();
    String venueId;

    // Each optional value is null when its property is missing or has a null value.
    String id = feature.hasNonNullValueForProperty("id") ? feature.getStringProperty("id") : null;

    venueId = feature.hasNonNullValueForProperty("ref:venue") ? feature.getStringProperty("ref:venue") : null;

    Boolean underground = feature.hasNonNullValueForProperty("undergroud") ? feature.getBooleanProperty("undergroud") : null;

    Number layer = feature.hasNonNullValueForProperty("layer") ? feature.getNumberProperty("layer") : null;

    //计算建筑的bbox
    if (feature.geometry() != null && feature.geometry() instanceof Polygon) {
      Polygon polygon = Polygon.fromJson(feature.geometry().toJson());
      //遍历一次polygon下的坐标, 找出东南西北点, 计算出bbox
      List<List<com.mapbox.geojson.Point>> coorByRing = polygon.coordinates();
      // Starting at the opposite extremes lets the first point set both the minimum and the
      // maximum.
      double maxLat = -Double.MAX_VALUE;
      double maxLon = -Double.MAX_VALUE;
      double minLat = Double.MAX_VALUE;
      double minLon = Double.MAX_VALUE;
      // Points of every ring are scanned, holes included; geometry other than a Polygon leaves
      // bbox and label centre unset.
      if (polygon.coordinates().size() > 0) {
        for (List<com.mapbox.geojson.Point> points : coorByRing) {
          if (points != null && points.size() > 0) {
            for (com.mapbox.geojson.Point point : points) {
              double lat = point.latitude();
              double lon = point.longitude();
              if (lat < minLat) {
                minLat = lat;
              }
              if (lon < minLon) {
                minLon = lon;
              }
              if (lat > maxLat) {
                maxLat = lat;
              }
              if (lon > maxLon) {
                maxLon = lon;
              }
            }
          }

        }
        // For points (lat 1, lon 2) and (lat 3, lon 6), the bbox is max (3, 6), min (1, 2) and the
        // label centre is (2, 4).
        Bbox bbox = new Bbox(maxLat, maxLon, minLat, minLon);
        building.setBbox(bbox);
        building.setLabelCenter(
            new com.bramerel.map.mapxusmap.api.map.model.LatLng((maxLat + minLat) / 2, (maxLon + minLon) / 2));
      }

    }

    building.setBuildingId(id);
    building.setVenueId(venueId);
    building.setNameCn(this.getFeatureProperty(feature, NAME_KEY + ":zh-Hans"));
    building.setNameEn(this.getFeatureProperty(feature, NAME_KEY + ":en"));
    building.setNameZh(this.getFeatureProperty(feature, NAME_KEY + ":zh-Hant"));
    building.setNameJa(this.getFeatureProperty(feature, NAME_KEY + ":ja"));
    building.setNameKo(this.getFeatureProperty(feature, NAME_KEY + ":ko"));
    building.setBuildingName(this.getFeatureProperty(feature, NAME_KEY));
    this.applyLevels(building, feature);
    building.setUndergroud(underground);
    building.setLayer(layer);
    return building;
  }

  /**
   * Builds the localized key from the default locale: zh in CN uses zh-Hans and other zh locales
   * use zh-Hant. For example, a zh_TW locale turns name into name:zh-Hant. When the localized
   * value is empty, addr:street falls back to plain addr:street and any other key falls back to
   * name, whatever key was passed.
   */
  private String getLocalizedName(Feature feature, String name) {
    String result;
    Locale locale = Locale.getDefault();
    result = "";

    switch (Locale.getDefault().getLanguage()) {
      case "en":
        result = name + ":en";
        break;
      case "zh":
        result = locale.getCountry().equals("CN") ? name + ":zh-Hans" : name + ":zh-Hant";
        break;
      case "ja":
        result = name + ":ja";
        break;
      case "ko":
        result = name + ":ko";
        break;
      default:
        break;
    }

    if (name.equals("addr:street")) {
      if (getFeatureProperty(feature, result).isEmpty()) {
        result = name;
      }
    } else {
      if (getFeatureProperty(feature, result).isEmpty()) {
        result = NAME_KEY;
      }
    }

    return getFeatureProperty(feature, result);
  }

  /**
   * 生成楼层名与楼层id的对照表
   *
   * @param building 源
   * @param feature  可以从这个feature里提取数据
   */
  private void applyLevels(IndoorBuilding building, Feature feature) {
    // The three comma-separated lists are parallel by index. Only when all three have the same
    // length are the name-to-id map and floorNames filled; otherwise floorNames stays all null,
    // the map stays empty, and the ground floor is the first name.
    String[] levelNames = feature.getStringProperty(LEVEL_NAMES_KEY).split(",");
    String[] levelIds = feature.getStringProperty(LEVEL_IDS_KEY).split(",");
    String[] ordinals = feature.getStringProperty(ORDINALS_KEY).split(",");

    //默认地表层
    String groundFloor = levelNames[0];
    Map<String, String> map = new HashMap<>();
    String[] floorNames = new String[levelNames.length];
    if (levelNames.length == levelIds.length && levelIds.length == ordinals.length) {
      for (int i = 0; i < levelNames.length; i++) {
        // With a repeated level name, the later id overwrites the earlier one.
        map.put(levelNames[i], levelIds[i]);
        if ("0".equals(ordinals[i])) {
          groundFloor = levelNames[i];
        }

        // Names B1,L0,L1 with ordinals -1,0,1 give floorNames [L1,L0,B1] and ground floor L0,
        // while ordinals keep their original order.
        floorNames[levelNames.length - i - 1] = levelNames[i]; // 首层在前, 地下在后
      }
    }
    building.setFloorNames(floorNames);
    building.setOrdinals(ordinals);
    building.setFloorNameIdMap(map);
    building.setGroundFloor(groundFloor);
  }

  /**
   * A null building means no building is selected.
   */
  private void notifyBuildingSelected(IndoorBuilding indoorBuilding) {
    if (indoorListener != null) {
      indoorListener.onBuildingSelected(indoorBuilding);
    }
    if (!hasNotifiedBuilding) {
      hasNotifiedBuilding = true;
    }
  }

  private void notifyBuildingsChanged(Collection<IndoorBuilding> indoorBuildings) {
    if (indoorListener != null) {
      indoorListener.onCentralBuildingCollectionChange(indoorBuildings);
    }
  }

  private void notifyPoiClick(Poi poi) {
    if (indoorListener != null) {
      indoorListener.onIndoorPoiClick(poi);
    }
  }

  private void notifyZoomChanged(double zoom) {
    if (indoorListener != null) {
      indoorListener.onZoomChanged(zoom);
    }
  }

  private void notifyMapClick(com.bramerel.map.mapxusmap.api.map.model.LatLng latLng, String levelName, String buildingId, String levelId) {
    if (indoorListener != null) {
      indoorListener.onMapClick(latLng, levelName, buildingId, levelId);
    }
  }

  private void notifyMapLongClick(com.bramerel.map.mapxusmap.api.map.model.LatLng latLng, String levelName, String buildingId, String levelId) {
    if (indoorListener != null) {
      indoorListener.onMapLongClick(latLng, levelName, buildingId, levelId);
    }
  }

  /**
   * Each render, load, failure and camera event only schedules a debounced update, while camera
   * idle updates at once. Calling this again registers every listener a second time.
   */
  public void registerListeners() {
    mapView.addOnDidFinishRenderingFrameListener(new MapView.OnDidFinishRenderingFrameListener() {
      public void onDidFinishRenderingFrame(boolean fully) {
        scheduleUpdate();
      }
    });
    mapView.addOnWillStartLoadingMapListener(new MapView.OnWillStartLoadingMapListener() {
      public void onWillStartLoadingMap() {
        scheduleUpdate();
      }
    });
    mapView.addOnDidFinishLoadingMapListener(new MapView.OnDidFinishLoadingMapListener() {
      public void onDidFinishLoadingMap() {
        scheduleUpdate();
      }
    });
    mapView.addOnDidFinishRenderingMapListener(new MapView.OnDidFinishRenderingMapListener() {
      public void onDidFinishRenderingMap(boolean fully) {
        scheduleUpdate();
      }
    });
    mapView.addOnDidFailLoadingMapListener(new MapView.OnDidFailLoadingMapListener() {
      public void onDidFailLoadingMap(String errorMessage) {
        scheduleUpdate();
      }
    });
    mapView.addOnCameraDidChangeListener(new MapView.OnCameraDidChangeListener() {
      public void onCameraDidChange(boolean animated) {
        scheduleUpdate();
      }
    });
    mapView.addOnDidBecomeIdleListener(new MapView.OnDidBecomeIdleListener() {
      public void onDidBecomeIdle() {
        scheduleUpdate();
      }
    });

    mapboxMap.addOnCameraIdleListener(cameraIdleListener);
    mapboxMap.addOnMapClickListener(clickListener);
    mapboxMap.addOnMapLongClickListener(longClickListener);
  }

  /**
   * Turns off building selection by tap and the floor details in click events; camera tracking and
   * the POI lookup still run.
   */
  public void setQueryEnabled(boolean enabled) {
    queryEnabled = enabled;
  }

  /**
   * When off, the tracked building comes only from MapState and the centre of the view no longer
   * chooses it.
   */
  public void setAutoSelectEnabled(boolean enabled) {
    autoSelectEnabled = enabled;
  }

  /**
   * onBuildingSelected can receive null, both below the zoom threshold and when the selected
   * building has left the view.
   */
  public interface IndoorBuildingListener {
    void onBuildingSelected(IndoorBuilding building);

    void onCentralBuildingCollectionChange(Collection<IndoorBuilding> buildings);

    void onIndoorPoiClick(Poi poi);

    void onZoomChanged(double zoom);

    void onMapClick(com.bramerel.map.mapxusmap.api.map.model.LatLng latLng, String floorName, String buildingId, String floorId);

    void onMapLongClick(com.bramerel.map.mapxusmap.api.map.model.LatLng latLng, String floorName, String buildingId, String floorId);
  }
}
