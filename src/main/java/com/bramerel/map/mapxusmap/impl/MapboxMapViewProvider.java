/*
 * Wraps a Mapbox MapView so it can serve as the indoor map. The constructors call init, which adds
 * fallback fonts by reflection and then asks for the map asynchronously; once it is ready,
 * initMapComponents builds the floor selector, BramerelMapImpl, layer renderer, options applier
 * and building tracker, which all share stateHolder, indoorStateHolder, listenerHub and
 * clickDispatcher. Tracker events reach the floor selector layout through mapEventListener, and
 * the layout reports building and floor changes back through floorChangeListener, which updates
 * the level filter and state and then notifies listeners. Ready callbacks wait until the first
 * style load, and each style change reloads layers and reapplies outdoor visibility and the
 * current floor filter.
 */
package com.bramerel.map.mapxusmap.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.bramerel.map.mapxusmap.BuildingFloorState;
import com.bramerel.map.mapxusmap.CacheVersionChecker;
import com.bramerel.map.mapxusmap.FloorSelectorListener;
import com.bramerel.map.mapxusmap.FloorSelectorView;
import com.bramerel.map.mapxusmap.IndoorBuildingTracker;
import com.bramerel.map.mapxusmap.IndoorFloorSelectorLayout;
import com.bramerel.map.mapxusmap.IndoorLayerRenderer;
import com.bramerel.map.mapxusmap.LanguageLabelUpdater;
import com.bramerel.map.mapxusmap.LogoView;
import com.bramerel.map.mapxusmap.MapClickDispatcher;
import com.bramerel.map.mapxusmap.MapOptionsApplier;
import com.bramerel.map.mapxusmap.MapState;
import com.bramerel.map.mapxusmap.BramerelListenerHub;
import com.bramerel.map.mapxusmap.BramerelMapImpl;
import com.bramerel.map.mapxusmap.BramerelUiSettings;
import com.bramerel.map.mapxusmap.R;
import com.bramerel.map.mapxusmap.ServerConfig;
import com.bramerel.map.mapxusmap.api.map.MapViewProvider;
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap;
import com.bramerel.map.mapxusmap.api.map.interfaces.OnImplementBramerelMapReadyCallback;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMapOptions;
import com.bramerel.map.mapxusmap.api.map.model.Poi;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MapboxMapViewProvider extends MapViewProvider {
    private static final String TAG = "MapboxMapViewProvider";
    /**
     * Comma-separated family list added after any ideograph fonts already set on the view's
     * options.
     */
    private static final String fallbackFontFamily = "Arial Unicode MS,Open Sans";
    /**
     * Zoom threshold: below it, onZoomChanged clears the selected building.
     */
    private static double defaultZoom = 14D;

    private BramerelMapImpl bramerelMapCore;
    private MapView mapView;
    private MapboxMap mapboxMap;
    private BramerelUiSettings uiSettings;
    private IndoorFloorSelectorLayout floorSelectorLayout;
    private LanguageLabelUpdater languageController;
    private BramerelMapOptions bramerelMapOptions;
    private Context context;
    /**
     * Callbacks queued by getImplMapAsync before the first style load. A copy-on-write list lets
     * notifyReadyCallbacks iterate while other callers add.
     */
    private CopyOnWriteArrayList<OnImplementBramerelMapReadyCallback> readyCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Selected building and its current floor, or null when no building is selected; the style
     * reload paths use it to reapply the level filter.
     */
    private BuildingFloorState indoorBuildingInfo = null;
    private MapClickDispatcher clickDispatcher = new MapClickDispatcher();
    private BramerelListenerHub listenerHub = new BramerelListenerHub();
    private MapState stateHolder = new MapState();
    private BuildingFloorState indoorStateHolder = new BuildingFloorState();
    private IndoorLayerRenderer layerRenderer;
    private IndoorBuildingTracker buildingTracker;
    /**
     * False until the first style has finished loading after initMapComponents; it decides whether
     * getImplMapAsync answers at once or queues the callback.
     */
    private AtomicBoolean styleLoaded = new AtomicBoolean(false);

    private FloorSelectorListener floorChangeListener = new FloorSelectorListener() {
        @Override
        public void onFloorChanged(int oldIndex, int newIndex) {
            // With no building or no floor names, only the floor name is cleared; no filter is
            // applied and no listener is called.
            if (indoorBuildingInfo == null || indoorBuildingInfo.getBuilding().getFloorNames() == null) {
                indoorStateHolder.setFloorName(null);
                return;
            }

            String[] floorNames = indoorBuildingInfo.getBuilding().getFloorNames();
            // An index past the end is ignored and leaves all state unchanged. For example, with
            // names {"B1","1F","2F"}, index 1 selects "1F" and index 3 does nothing.
            if (newIndex >= floorNames.length) {
                return;
            }

            String newFloorName = floorNames[newIndex];

            // The level filter is given the floor id looked up from the floor name, not the name
            // itself.
            layerRenderer.applyLevelFilter(
                indoorBuildingInfo.getBuilding().getBuildingId(),
                indoorBuildingInfo.getBuilding().getFloorNameIdMap().get(newFloorName)
            );

            indoorBuildingInfo.setFloorName(newFloorName);

            // The state holders are updated before the listener hub fires, so listeners that read
            // state see the new floor.
            stateHolder.setFloor(newFloorName);
            indoorStateHolder.setFloorName(newFloorName);
            listenerHub.notifyFloorChange(indoorBuildingInfo.getBuilding(), newFloorName);
        }

        @Override
        public void onBuildingSelected(IndoorBuilding focusedBuilding) {

        }

        @Override
        public void onBuildingChanged(IndoorBuilding newBuilding) {
            // Each new building gets a fresh BuildingFloorState, so no floor name carries over
            // from the previous building.
            if (newBuilding == null) {
                indoorBuildingInfo = null;
            } else {
                indoorBuildingInfo = new BuildingFloorState(newBuilding);
            }
            indoorStateHolder.setBuilding(newBuilding);
            listenerHub.notifyBuildingChange(newBuilding);
        }

        @Override
        public void onCentralBuildingCollectionChange(Collection<IndoorBuilding> newBuildings) {
            listenerHub.notifyCentralBuildingChange(newBuildings);
        }
    };

    /**
     * Receives events from IndoorBuildingTracker: building events go to the floor selector layout,
     * which reports them back through floorChangeListener, and click events go straight to
     * clickDispatcher.
     */
    private IndoorBuildingTracker.IndoorBuildingListener mapEventListener = new IndoorBuildingTracker.IndoorBuildingListener() {
        @Override
        public void onBuildingSelected(IndoorBuilding newBuilding) {
            floorSelectorLayout.setCurrentBuilding(newBuilding);
        }

        @Override
        public void onCentralBuildingCollectionChange(Collection<IndoorBuilding> newBuildings) {
            floorSelectorLayout.setBuildingList(newBuildings);
        }

        @Override
        public void onIndoorPoiClick(Poi bramerelIndoorPoi) {
            clickDispatcher.notifyIndoorPoiClick(bramerelIndoorPoi);
        }

        @Override
        public void onZoomChanged(double currentZoom) {
            // Below the default zoom, a selected building is dropped by switching to null, and the
            // floor selector reports that change back through onBuildingChanged.
            if (currentZoom < defaultZoom) {
                // Nothing is done when no building is selected, so zooming out does not reset the
                // selector again and again.
                if (indoorBuildingInfo != null) {
                    floorSelectorLayout.setCurrentBuilding(null);
                }
            }
        }

        @Override
        public void onMapClick(LatLng latLng, String floor, String buildingId, String floorId) {
            clickDispatcher.notifyMapClick(latLng, floor, buildingId, floorId);
        }

        @Override
        public void onMapLongClick(LatLng latLng, String floor, String buildingId, String floorId) {
            clickDispatcher.notifyMapLongClick(latLng, floor, buildingId, floorId);
        }
    };

    /**
     * Uses default BramerelMapOptions; like the other constructor, options are applied only after
     * the map is ready.
     */
    public MapboxMapViewProvider(Context context, MapView mapboxMapview) {
        this.mapView = mapboxMapview;
        this.context = context;
        this.bramerelMapOptions = new BramerelMapOptions();
        init();
    }

    public MapboxMapViewProvider(Context context, MapView mapboxMapview, BramerelMapOptions bramerelMapOptions) {
        this.bramerelMapOptions = bramerelMapOptions;
        this.mapView = mapboxMapview;
        this.context = context;
        init();
    }

    // Appends the fallback fonts to the map view's ideograph font family through reflection
    private void applyLocalIdeographFont(MapView view) {
        // Reads the view's private mapboxMapOptions field by reflection, so this depends on that
        // field name existing in MapView.
        Class clazz = view.getClass();

        try {
            Field optionsField = clazz.getDeclaredField("mapboxMapOptions");

            optionsField.setAccessible(true);

            MapboxMapOptions options = (MapboxMapOptions) optionsField.get(view);

            String originalFontFamiliy = options.getLocalIdeographFontFamily();

            // Example: an existing family "Noto Sans" becomes "Noto Sans,Arial Unicode MS,Open
            // Sans"; an empty one becomes just the fallback list.
            if (TextUtils.isEmpty(originalFontFamiliy)) {
                options.localIdeographFontFamily(fallbackFontFamily);
            } else {
                options.localIdeographFontFamily(
                        originalFontFamiliy
                                .concat(",")
                                .concat(fallbackFontFamily)
                );
            }

        } catch (NoSuchFieldException e) {
            // font family is left unchanged
        } catch (IllegalAccessException e) {
            // font family is left unchanged
        }
    }


    /**
     * Precondition: mapboxMap is already assigned; init's onMapReady sets it just before calling
     * this method.
     */
    private void initMapComponents() {
        CacheVersionChecker versionChecker = new CacheVersionChecker(this.context);
        versionChecker.checkCacheVersion();

        styleLoaded.set(false);

        // The built-in Mapbox logo and attribution are turned off and LogoView is attached in
        // their place.
        UiSettings defaultSettings = mapboxMap.getUiSettings();
        defaultSettings.setAttributionEnabled(false);
        defaultSettings.setLogoEnabled(false);
        LogoView logoView = new LogoView(context);
        logoView.attachTo(mapView);
        floorSelectorLayout = new IndoorFloorSelectorLayout(context);
        uiSettings = new BramerelUiSettings(mapboxMap.getUiSettings(), mapView, floorSelectorLayout, logoView);
        uiSettings.setBramerelFloorSelector(new FloorSelectorView(context));
        // The floor selector has to exist before BramerelMapImpl receives it, and the floor listener
        // is attached here.
        floorSelectorLayout.attach(stateHolder, mapView, floorChangeListener);

        // BramerelMapImpl gets the same state holders, listener hub and click dispatcher as this
        // provider, so state changed on either side is seen by both.
        bramerelMapCore = new BramerelMapImpl(mapboxMap, mapView, uiSettings,
                this, floorSelectorLayout, stateHolder, indoorStateHolder, listenerHub, clickDispatcher);

        this.layerRenderer = new IndoorLayerRenderer(mapboxMap, stateHolder, context);
        MapOptionsApplier optionsApplier = new MapOptionsApplier(
                this.context,
                mapView,
                mapboxMap,
                bramerelMapCore,
                this,
                layerRenderer
        );
        // Runs after layerRenderer and bramerelMapCore exist, because the applier is given both.
        optionsApplier.applyOptions(this.bramerelMapOptions);

        // Needs the symbol marker manager from bramerelMapCore, so it must come after that object
        // is built.
        buildingTracker = new IndoorBuildingTracker(mapView, mapboxMap, stateHolder, mapEventListener, bramerelMapCore.getSymbolMarkerManager());
        buildingTracker.registerListeners();
        languageController = new LanguageLabelUpdater(mapboxMap);

        // Runs on every style load, not only the first one.
        mapView.addOnDidFinishLoadingStyleListener(new MapView.OnDidFinishLoadingStyleListener() {
            @Override
            public void onDidFinishLoadingStyle() {
                // Only the first load collects layers, sets the label language from the options
                // and fires the queued ready callbacks.
                if (!styleLoaded.get()) {
                    styleLoaded.set(true);
                    layerRenderer.collectBramerelLayers();
                    languageController.updateLabelLanguage(bramerelMapOptions.getLanguage());
                    notifyReadyCallbacks(bramerelMapCore);
                }

                // Runs only when the loaded style's URI differs from the stored URL; styles that
                // loadStyle loads with the stored URL get the same work from its OnStyleLoaded
                // callback.
                if (mapboxMap.getStyle() != null
                        && !mapboxMap.getStyle().getUri().equals(stateHolder.getStyleUrl())) {
                    layerRenderer.collectBramerelLayers();

                    if (layerRenderer != null) {
                        layerRenderer.setOutdoorVisibility(stateHolder.isHiddenOutdoor());
                    }
                    if (indoorBuildingInfo != null) {
                        layerRenderer.applyLevelFilter(
                            indoorBuildingInfo.getBuilding().getBuildingId(),
                            indoorBuildingInfo.getBuilding().getFloorNameIdMap().get(
                                indoorBuildingInfo.getFloorName()
                            )
                        );
                    }
                }
            }
        });
    }

    /**
     * A stored URL takes precedence over a stored style id.
     */
    private void applyStoredStyle() {
        if (!TextUtils.isEmpty(stateHolder.getStyleUrl())) {
            loadStyle(stateHolder.getStyleUrl());
        } else if (stateHolder.getStyleId() != null) {
            applyDefaultStyle(stateHolder.getStyleId());
        }
    }

    /**
     * Called once, on the first style load; the queued callbacks are not cleared afterwards.
     */
    private void notifyReadyCallbacks(IBramerelMap bramerelMap) {
        for (OnImplementBramerelMapReadyCallback readyCallback : readyCallbacks) {
            // Null callbacks are skipped. Callers after the ready event are answered by
            // getImplMapAsync.
            if (readyCallback != null) {
                readyCallback.onBramerelMapReady(bramerelMap);
            }
        }
    }

    /**
     * Turns the id into a URL through ServerConfig and stores that URL, so the style-load listener
     * sees it as the requested style.
     */
    private void applyDefaultStyle(Integer styleId) {
        String styleUrl = ServerConfig.getInstance().getStyleUrl(styleId);
        stateHolder.setStyleUrl(styleUrl);
        loadStyle(styleUrl);
    }

    /**
     * Does nothing before the map is ready; the stored URL is loaded later by init's onMapReady.
     */
    private void loadStyle(String styleUrl) {
        if (mapboxMap != null) {
            mapboxMap.setStyle(styleUrl, new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(@NonNull Style style) {
                    layerRenderer.collectBramerelLayers();
                    if (layerRenderer != null) {
                        layerRenderer.setOutdoorVisibility(stateHolder.isHiddenOutdoor());
                    }
                    if (indoorBuildingInfo != null) {
                        layerRenderer.applyLevelFilter(
                            indoorBuildingInfo.getBuilding().getBuildingId(),
                            indoorBuildingInfo.getBuilding().getFloorNameIdMap().get(
                                indoorBuildingInfo.getFloorName()
                            )
                        );
                    }
                }
            });
        }
    }

    @Override
    public void getImplMapAsync(OnImplementBramerelMapReadyCallback onMapReadyCallback) {
        // Once the map is ready, a new caller gets it at once.
        if (styleLoaded.get()) {
            onMapReadyCallback.onBramerelMapReady(bramerelMapCore);
        } else {
            addReadyCallback(onMapReadyCallback);
        }
    }

    @Override
    public void init() {
        applyLocalIdeographFont(mapView);
        // The Mapbox map arrives asynchronously, and everything that needs it is built in the
        // callback.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {
                // Only a style set before the map was ready leaves a URL here. The options then
                // load their style, and the stored one is loaded after it, so it is the one shown.
                String styleUrl = stateHolder.getStyleUrl();
                Integer styleId = stateHolder.getStyleId();
                // Assigned before initMapComponents, which reads this field.
                MapboxMapViewProvider.this.mapboxMap = mapboxMap;
                initMapComponents();
                if (!TextUtils.isEmpty(styleUrl)) {
                    // Writes back the id and URL captured before initMapComponents, so
                    // applyStoredStyle loads those values.
                    stateHolder.setStyleId(styleId).setStyleUrl(styleUrl);
                    applyStoredStyle();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    /**
     * The id is stored even if no load happens, so getStyle reports it.
     */
    @Override
    public void setStyle(Integer styleId) {
        this.stateHolder.setStyleId(styleId);
        if (mapView != null) {
            applyDefaultStyle(styleId);
        }
    }

    @Override
    public Integer getStyle() {
        return this.stateHolder.getStyleId();
    }

    /**
     * The URL is built from two string resources plus a style path ending in customStyle. The
     * style id in stateHolder is left unchanged, so getStyle still returns the earlier id.
     */
    @Override
    public void setCustomStyle(String customStyle) {
        if (mapView != null) {
            String styleUrl = String.format("%s%s%s", context.getString(R.string.digtal_map_base_url_prefix),
                    context.getString(R.string.digtal_map_base_url_suffix),
                    "brm/api/v3/style/" + customStyle);
            stateHolder.setStyleUrl(styleUrl);
            loadStyle(styleUrl);
        }
    }

    /**
     * languageController exists only after initMapComponents has run.
     */
    @Override
    public void setLanguage(String language) {
        this.languageController.updateLabelLanguage(language);
    }

    /**
     * buildingTracker exists only after initMapComponents has run; the flag turns automatic
     * building selection on or off.
     */
    @Override
    public void setBuildingAutoSwitch(boolean autoSwitch) {
        buildingTracker.setAutoSelectEnabled(autoSwitch);
    }

    /**
     * Passes the flag to the tracker's setQueryEnabled, which also needs initMapComponents to have
     * run.
     */
    @Override
    public void setBuildingGestureSwitch(boolean gestureSwitch) {
        buildingTracker.setQueryEnabled(gestureSwitch);
    }

    /**
     * Duplicates and nulls are accepted; nulls are skipped when the callbacks are notified.
     */
    public void addReadyCallback(OnImplementBramerelMapReadyCallback callback) {
        readyCallbacks.add(callback);
    }

    /**
     * Passes the flag only to the renderer; stateHolder is not updated here, so style reloads use
     * the value stored there.
     */
    public void setHiddenOutdoor(boolean isHiddenOutdoor) {
        layerRenderer.setOutdoorVisibility(isHiddenOutdoor);
    }
}
