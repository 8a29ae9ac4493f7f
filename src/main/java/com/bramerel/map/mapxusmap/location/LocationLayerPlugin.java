/*
 * Draws the indoor user location on the Mapbox map and drives camera following from it. The
 * constructor builds the display options, one GeoJSON feature and a CameraTracker, then subscribes
 * to an IndoorLocationController. Enabling the layer adds the icons, one source and five layers to
 * the style on first use and starts locating. Each location or compass callback rewrites
 * properties on the shared feature, pushes it to the source when the style has it, and forwards
 * the position or bearing to the tracker.
 */
package com.bramerel.map.mapxusmap.location;

import static com.bramerel.map.mapxusmap.LocationConstants.*;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bramerel.map.mapxusmap.CameraMoveListener;
import com.bramerel.map.mapxusmap.CameraOptions;
import com.bramerel.map.mapxusmap.CameraTracker;
import com.bramerel.map.mapxusmap.CameraTrackingListener;
import com.bramerel.map.mapxusmap.IndoorLocationController;
import com.bramerel.map.mapxusmap.LocationFeatureProvider;
import com.bramerel.map.mapxusmap.LocationLayerFactory;
import com.bramerel.map.mapxusmap.LocationLayerFilters;
import com.bramerel.map.mapxusmap.MapIconBitmapProvider;
import com.bramerel.map.mapxusmap.R;
import com.bramerel.map.mapxusmap.ViewModeConstants;
import com.bramerel.map.mapxusmap.api.map.FollowUserMode;
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider;
import com.bramerel.map.mapxusmap.overlay.utils.FeatureUtils;
import com.bramerel.map.mapxusmap.positioning.ErrorInfo;
import com.bramerel.map.mapxusmap.positioning.IndoorLocation;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProviderListener;
import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

/**
 * Shows the user location from an {@link IndoorLocationController} on the map: one GeoJSON source
 * and the location layers, visible only on the user's building and floor, and a
 * {@link CameraTracker} that moves the camera in the follow modes.
 */
public class LocationLayerPlugin implements IndoorLocationProviderListener, CameraTrackingListener,
        CameraMoveListener {

    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final IBramerelMap bramerelMap;
    private final CameraOptions options;
    private final CameraTracker cameraTracker;
    private final LocationLayerFactory layerFactory = new LocationLayerFactory();
    private IndoorLocationController controller;
    private Feature locationFeature;
    /**
     * Last reported position, kept so a new follow mode can move the camera at once; null until
     * the first update.
     */
    private IndoorLatLng lastLatLng;
    private boolean enabled;

    /**
     * The map view provider is not used; the plugin works on the map and view directly.
     */
    public LocationLayerPlugin(MapView mapView, MapboxMap mapboxMap, IBramerelMap bramerelMap,
                               MapboxMapViewProvider mapViewProvider,
                               IndoorLocationController controller) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.bramerelMap = bramerelMap;
        // Converts dp values to pixels: at density 2, the 6dp value becomes 12 px and the 25dp
        // drag becomes 50 px.
        float density = mapView.getContext().getResources().getDisplayMetrics().density;
        // A blue dot on a white stroke, grey when stale; a drag past 25dp (400dp with several
        // fingers) ends following
        options = new CameraOptions(0.15f, Color.parseColor("#4A90E2"),
                R.drawable.mapbox_user_stroke_icon, null, R.drawable.mapbox_user_icon, null,
                R.drawable.mapbox_user_icon, null, R.drawable.mapbox_user_icon, null,
                R.drawable.mapbox_user_stroke_icon, null, R.drawable.mapbox_user_bearing_icon, null,
                null, null, null, Color.GRAY, Color.LTGRAY, 6 * density,
                true, STALE_TIMEOUT_MS, null, 18d, 2d, 1f, 0.6f,
                25 * density, 400 * density, null, 1.1f);
        // Built before any location arrives; onIndoorLocationChange later replaces its geometry
        // but keeps its properties.
        locationFeature = new LocationFeatureProvider().ensureLocationFeature(null, options);
        // The plugin serves as both the tracking and the move listener of the tracker; options
        // must exist first, since the tracker takes them.
        cameraTracker = new CameraTracker(mapView.getContext(), mapboxMap, bramerelMap, this,
                options, this);
        // Runs last, after locationFeature and cameraTracker exist, because a location delivered
        // to this listener uses both.
        setIndoorLocationController(controller);
    }

    /**
     * Stops and leaves the current controller's provider, then listens to the new one.
     */
    public void setIndoorLocationController(IndoorLocationController controller) {
        // Null only on the first call, from the constructor, so there is nothing to detach then.
        if (this.controller != null) {
            this.controller.removeLocationListener(this);
            this.controller.stopLocating();
        }
        this.controller = controller;
        // The new controller is not started here; onStart or setLocationLayerEnabled(true) starts
        // it.
        controller.addLocationListener(this);
    }

    public void restartLocationUpdates() {
        controller.stopLocating();
        controller.startLocating();
    }

    /**
     * Adds the source and layers on first use, shows or hides them, and starts or stops updates.
     */
    public void setLocationLayerEnabled(final boolean enabled) {
        this.enabled = enabled;
        // The callback runs once the style is loaded, possibly after this method returns, so
        // visibility can change later than the start or stop below.
        mapboxMap.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                // A missing source means the images, source and layers were never added to this
                // style, so they are added only once; Mapbox rejects a second source with the same
                // id.
                if (style.getSource(LOCATION_SOURCE_ID) == null) {
                    addLocationLayers(style);
                }
                // Each layer is hidden with visibility NONE rather than removed, so re-enabling
                // only flips the visibility back.
                for (String layerId : LAYER_IDS) {
                    style.getLayer(layerId).setProperties(
                            PropertyFactory.visibility(enabled ? Property.VISIBLE : Property.NONE));
                }
            }
        });
        // Location updates start or stop at once, without waiting for the style.
        if (enabled) {
            onStart();
        } else {
            onStop();
        }
    }

    public boolean isLocationLayerEnabled() {
        return enabled;
    }

    private void addLocationLayers(Style style) {
        // Each image is registered under an id that a feature property below names, so the symbol
        // layers pick their icons by property.
        MapIconBitmapProvider bitmaps = new MapIconBitmapProvider(mapView.getContext());
        style.addImage(LOCATION_ICON_ID, bitmaps.createTintedBitmap(
                options.foregroundDrawable(), options.foregroundTintColor()));
        style.addImage(STROKE_ICON_ID, bitmaps.createTintedBitmap(
                options.backgroundDrawable(), options.backgroundTintColor()));
        style.addImage(STALE_ICON_ID, bitmaps.createTintedBitmap(
                options.foregroundDrawableStale(), options.foregroundStaleTintColor()));
        style.addImage(BACKGROUND_STALE_ICON_ID, bitmaps.createTintedBitmap(
                options.backgroundDrawableStale(), options.backgroundStaleTintColor()));
        style.addImage(BEARING_ICON_ID, bitmaps.createTintedBitmap(
                options.bearingDrawable(), options.bearingTintColor()));
        style.addImage(SHADOW_ICON_ID, bitmaps.createUserIconBitmap(options));

        locationFeature.addStringProperty(FOREGROUND_ICON_PROPERTY, LOCATION_ICON_ID);
        locationFeature.addStringProperty(BACKGROUND_ICON_PROPERTY, STROKE_ICON_ID);
        locationFeature.addStringProperty(FOREGROUND_STALE_ICON_PROPERTY, STALE_ICON_ID);
        locationFeature.addStringProperty(BACKGROUND_STALE_ICON_PROPERTY, BACKGROUND_STALE_ICON_ID);
        // The bearing layer draws the icon named by the shadow icon property
        locationFeature.addStringProperty(SHADOW_ICON_PROPERTY, BEARING_ICON_ID);
        // Colour as #RRGGBB without alpha, e.g. 0xFF4A90E2 becomes #4A90E2; transparency comes
        // from the alpha property instead.
        locationFeature.addStringProperty(ACCURACY_COLOR_PROPERTY,
                String.format("#%06X", 0xFFFFFF & options.accuracyColor()));
        locationFeature.addNumberProperty(ACCURACY_ALPHA_PROPERTY, options.accuracyAlpha());
        // A zero radius keeps the accuracy circle invisible until the first location sets a real
        // one.
        locationFeature.addNumberProperty(ACCURACY_RADIUS_PROPERTY, 0f);
        // The same [0, 0] array serves both icon offsets, so neither icon is shifted from the
        // point.
        JsonArray noOffset = new JsonArray();
        noOffset.add(0f);
        noOffset.add(0f);
        locationFeature.addProperty(FOREGROUND_ICON_OFFSET_PROPERTY, noOffset);
        locationFeature.addProperty(SHADOW_ICON_OFFSET_PROPERTY, noOffset);
        // The source is created from the current feature, so a location received before enabling
        // is shown at once.
        style.addSource(layerFactory.createLocationSource(locationFeature));

        // Bottom to top; shown only on the building and floor on screen until the next floor
        // change, which the camera tracker handles
        CameraPosition shown = bramerelMap.getCameraPosition();
        PropertyValue<?>[] circle = LocationLayerFilters.circleLayerProperty(shown.buildingId, shown.floor);
        PropertyValue<?>[] symbol = LocationLayerFilters.symbolLayerProperty(shown.buildingId, shown.floor);
        // Only the accuracy layer takes the circle properties; the four icon layers share the
        // symbol ones, both built for the camera's building and floor at this moment.
        addLayer(style, layerFactory.createAccuracyLayer(), circle);
        addLayer(style, layerFactory.createLocationLayer(SHADOW_LAYER_ID), symbol);
        addLayer(style, layerFactory.createLocationLayer(STROKE_LAYER_ID), symbol);
        addLayer(style, layerFactory.createLocationLayer(LOCATION_LAYER_ID), symbol);
        addLayer(style, layerFactory.createLocationLayer(BEARING_LAYER_ID), symbol);
    }

    private static void addLayer(Style style, Layer layer, PropertyValue<?>[] properties) {
        layer.setProperties(properties);
        style.addLayer(layer);
    }

    private void updateSource() {
        // getStyle gives null while no style is loaded, and the source is absent until the layer
        // is first enabled; in both cases the push is skipped, but locationFeature keeps the data
        // for later.
        Style style = mapboxMap.getStyle();
        GeoJsonSource source = style == null ? null : style.<GeoJsonSource>getSourceAs(LOCATION_SOURCE_ID);
        if (source != null) {
            source.setGeoJson(locationFeature);
        }
    }

    @Override
    public void onIndoorLocationChange(IndoorLocation location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // A new Feature is built because a Feature's geometry cannot be changed; passing the old
        // properties along keeps the icon ids, colours and compass bearing set earlier.
        locationFeature = Feature.fromGeometry(Point.fromLngLat(lon, lat), locationFeature.properties());
        locationFeature.addNumberProperty(GPS_BEARING_PROPERTY, location.getBearing());
        // Building, floor and their combination follow as strings; the accuracy radius is metres
        // divided by metres per pixel at this latitude, e.g. 10 m at 0.5 m per pixel gives a 20 px
        // circle.
        locationFeature.addStringProperty(LOCATION_BUILDING_PROPERTY,
                FeatureUtils.getBuildingId(location.getBuilding()));
        locationFeature.addStringProperty(LOCATION_FLOOR_PROPERTY,
                FeatureUtils.getFloor(location.getFloor()));
        locationFeature.addStringProperty(LOCATION_BUILDING_FLOOR_PROPERTY,
                FeatureUtils.getBuildingIdFloor(location.getBuilding(), location.getFloor()));
        // The accuracy circle's radius is in pixels
        locationFeature.addNumberProperty(ACCURACY_RADIUS_PROPERTY, location.getAccuracy()
                / mapboxMap.getProjection().getMetersPerPixelAtLatitude(lat));
        // Each fresh location marks the point as not stale.
        locationFeature.addBooleanProperty(LOCATION_STALE_PROPERTY, false);
        updateSource();
        // Stored for setFollowUserMode, which replays it when following is switched on.
        lastLatLng = new IndoorLatLng(lat, lon, location.getFloor(), location.getBuilding());
        cameraTracker.onLatLngChanged(lastLatLng);
    }

    @Override
    public void onCompassChanged(float bearing, int accuracy) {
        // Only the compass property changes; position and accuracy stay as the last location left
        // them.
        locationFeature.addNumberProperty(COMPASS_BEARING_PROPERTY, bearing);
        updateSource();
        cameraTracker.onCompassBearingChanged(bearing);
    }

    /**
     * FOLLOW_USER tracks the location, FOLLOW_USER_AND_HEADING also turns the camera with the
     * compass, anything else leaves the camera alone. A followed camera goes to the last location
     * at once.
     */
    public void setFollowUserMode(int followUserMode) {
        // E.g. FOLLOW_USER becomes TRACKING and FOLLOW_USER_AND_HEADING becomes TRACKING_COMPASS;
        // any other value becomes NONE.
        cameraTracker.setCameraMode(followUserMode == FollowUserMode.FOLLOW_USER ? ViewModeConstants.TRACKING
                : followUserMode == FollowUserMode.FOLLOW_USER_AND_HEADING ? ViewModeConstants.TRACKING_COMPASS
                : ViewModeConstants.NONE);
        // Replaying the last fix moves the camera without waiting for the next update; before the
        // first fix there is nothing to move to.
        if (lastLatLng != null) {
            cameraTracker.onLatLngChanged(lastLatLng);
        }
    }

    /**
     * A gesture that ends tracking drops the camera mode, so this then reports NONE.
     */
    public int getFollowUserMode() {
        // The reverse of the mapping in setFollowUserMode, so either follow mode reads back
        // unchanged unless the tracker has changed it since.
        switch (cameraTracker.getCameraMode()) {
            case ViewModeConstants.TRACKING:
                return FollowUserMode.FOLLOW_USER;
            case ViewModeConstants.TRACKING_COMPASS:
                return FollowUserMode.FOLLOW_USER_AND_HEADING;
            default:
                return FollowUserMode.NONE;
        }
    }

    public void onStart() {
        controller.startLocating();
    }

    public void onStop() {
        controller.stopLocating();
    }

    /**
     * Provider start, stop and errors leave the layer and camera as they are.
     */
    @Override
    public void onProviderStarted() {
    }

    @Override
    public void onProviderStopped() {
    }

    @Override
    public void onProviderError(ErrorInfo errorInfo) {
    }

    /**
     * The tracker's tracking and move events are ignored here; getFollowUserMode reads the mode
     * from the tracker when asked.
     */
    @Override
    public void onCameraTrackingChanged(int cameraTrackingMode) {
    }

    @Override
    public void onCameraTrackingDismissed() {
    }

    @Override
    public void onInvalidateCameraMove() {
    }
}
