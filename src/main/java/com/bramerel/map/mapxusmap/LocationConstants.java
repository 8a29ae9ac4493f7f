/*
 * Holds fixed identifiers and timing values for showing a location on the map: a source id,
 * property keys, layer ids, icon image ids, and intervals and limits. Every member is a static
 * constant, and the class cannot be instantiated.
 */
package com.bramerel.map.mapxusmap;

public final class LocationConstants {
    public static final String LOCATION_SOURCE_ID = "bramerel-location-source";
    /**
     * Property keys all carry the bramerel-property prefix and are distinct strings, so no two
     * kinds of value share a key.
     */
    public static final String GPS_BEARING_PROPERTY = "bramerel-property-gps-bearing";
    public static final String COMPASS_BEARING_PROPERTY = "bramerel-property-compass-bearing";
    public static final String LOCATION_STALE_PROPERTY = "bramerel-property-location-stale";
    public static final String ACCURACY_RADIUS_PROPERTY = "bramerel-property-accuracy-radius";
    public static final String ACCURACY_COLOR_PROPERTY = "bramerel-property-accuracy-color";
    public static final String ACCURACY_ALPHA_PROPERTY = "bramerel-property-accuracy-alpha";
    public static final String FOREGROUND_ICON_OFFSET_PROPERTY = "bramerel-property-foreground-icon-offset";
    public static final String SHADOW_ICON_OFFSET_PROPERTY = "bramerel-property-shadow-icon-offset";
    public static final String FOREGROUND_ICON_PROPERTY = "bramerel-property-foreground-icon";
    public static final String BACKGROUND_ICON_PROPERTY = "bramerel-property-background-icon";
    public static final String FOREGROUND_STALE_ICON_PROPERTY =
            "bramerel-property-foreground-stale-icon";
    public static final String BACKGROUND_STALE_ICON_PROPERTY =
            "bramerel-property-background-stale-icon";
    public static final String SHADOW_ICON_PROPERTY = "bramerel-property-shadow-icon";
    public static final String LOCATION_FLOOR_PROPERTY = "bramerel-property-location-floor";
    public static final String LOCATION_BUILDING_PROPERTY = "bramerel-property-location-building";
    public static final String LOCATION_BUILDING_FLOOR_PROPERTY =
            "bramerel-property-location-building-floor";
    public static final String SHADOW_LAYER_ID = "bramerel-location-shadow";
    public static final String LOCATION_LAYER_ID = "bramerel-location-layer";
    public static final String STROKE_LAYER_ID = "bramerel-location-stroke-layer";
    public static final String ACCURACY_LAYER_ID = "bramerel-location-accuracy-layer";
    public static final String BEARING_LAYER_ID = "bramerel-location-bearing-layer";
    /**
     * Collects the five layer ids above in a fixed order: shadow, location, stroke, accuracy,
     * bearing.
     */
    public static final String[] LAYER_IDS = new String[]{
            SHADOW_LAYER_ID,
            LOCATION_LAYER_ID,
            STROKE_LAYER_ID,
            ACCURACY_LAYER_ID,
            BEARING_LAYER_ID
    };

    /**
     * Image ids, kept distinct from the layer ids so an icon name never equals a layer name.
     */
    public static final String LOCATION_ICON_ID = "bramerel-location-icon";
    public static final String STROKE_ICON_ID = "bramerel-location-stroke-icon";
    public static final String STALE_ICON_ID = "bramerel-location-stale-icon";
    public static final String BACKGROUND_STALE_ICON_ID =
            "bramerel-location-background-stale-icon";
    public static final String SHADOW_ICON_ID = "bramerel-location-shadow-icon";
    public static final String BEARING_ICON_ID = "bramerel-location-bearing-icon";

    /**
     * Durations and intervals below are in milliseconds.
     */
    public static final long ANIMATION_DURATION_MS = 750;
    public static final long ANIMATION_DURATION_SHORT_MS = 750;
    public static final long UPDATE_INTERVAL_MS = 1000;
    public static final long FAST_INTERVAL_MS = 250;
    /**
     * 1250 ms is one regular update interval (1000) plus one fast interval (250).
     */
    public static final long STALE_TIMEOUT_MS = 1250;
    /**
     * 500000 meters is 500 km.
     */
    public static final double MAX_ACCURACY_METERS = 500000d;
    public static final int DEFAULT_RADIUS = 100;

    private LocationConstants() {
        // Empty constructor to prevent instantiation
    }
}
