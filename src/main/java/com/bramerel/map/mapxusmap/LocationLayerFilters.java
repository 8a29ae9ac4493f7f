package com.bramerel.map.mapxusmap;

import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;

import com.bramerel.map.mapxusmap.overlay.utils.FeatureUtils;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

/**
 * Layer properties that show the user location only on the building and floor shown. The
 * location feature carries the key building + "-" + floor; the key "-" (no building) shows on
 * every floor.
 */
public final class LocationLayerFilters {

    private LocationLayerFilters() {
    }

    /**
     * Keeps the location feature of that building and floor.
     */
    public static Expression buildingFloorFilter(String buildingId, String floor) {
        // This is an exact match on the key, so unlike the opacity expressions it does not keep
        // the "-" feature.
        return Expression.eq(get(LocationConstants.LOCATION_BUILDING_FLOOR_PROPERTY),
                FeatureUtils.getBuildingIdFloor(buildingId, floor));
    }

    /**
     * The icon is fully opaque for the shown key or "-", and transparent for any other key.
     */
    public static PropertyValue<?>[] symbolLayerProperty(String buildingId, String floor) {
        return new PropertyValue<?>[]{
                PropertyFactory.iconOpacity(opacity(buildingId, floor, literal(1f)))};
    }

    /**
     * On the shown floor the circle keeps the alpha the feature carries.
     */
    public static PropertyValue<?>[] circleLayerProperty(String buildingId, String floor) {
        return new PropertyValue<?>[]{PropertyFactory.circleOpacity(
                opacity(buildingId, floor, get(LocationConstants.ACCURACY_ALPHA_PROPERTY)))};
    }

    // Match labels must be unique, so "-" is given once when the shown key is "-" too
    private static Expression opacity(String buildingId, String floor, Expression shown) {
        String key = FeatureUtils.getBuildingIdFloor(buildingId, floor);
        Expression.Stop[] stops = "-".equals(key)
                ? new Expression.Stop[]{stop("-", shown)}
                : new Expression.Stop[]{stop("-", shown), stop(key, shown)};
        // The 0 is the match fallback. A feature whose key names another floor or building stays
        // in the layer but draws invisible.
        return Expression.match(get(LocationConstants.LOCATION_BUILDING_FLOOR_PROPERTY), literal(0f), stops);
    }
}
