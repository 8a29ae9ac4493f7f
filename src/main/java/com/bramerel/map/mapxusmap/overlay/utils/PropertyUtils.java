/*
 * Builds opacity property values for the route layers by matching a feature property against the
 * current view. Each method returns a match expression: its fallback gives the dimmed or hidden
 * opacity, and its stops give 1 to matching features. The building-floor variants compare
 * maphive-building-floor with buildingID + "-" + floor, and the sequence variants compare the
 * numeric sequence property. LayerHelper.changeLayerOpacity applies the building-floor results
 * with setProperties.
 */
package com.bramerel.map.mapxusmap.overlay.utils;

import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

/**
 * 构造路径图层透明度属性的工具类
 */
public class PropertyUtils {
    /**
     * 根据buildingID和floor生成symbol类layer的透明度，非当前楼层的透明度由hiddenTranslucentPaths决定
     */
    public static PropertyValue getSymbolLayerOpacityProperty(String buildingID, final String floor, boolean hiddenTranslucentPaths) {
        // Example: buildingID B1 and floor 2 build the key B1-2. Features tagged B1-2 or exactly -
        // stay at 1, and all others get 0.3, or 0 when hiddenTranslucentPaths is true. The key is
        // fixed inside the returned value, so it has to be built again when the floor changes.
        return PropertyFactory.iconOpacity(
                Expression.match(
                        Expression.get("maphive-building-floor"),
                        literal(hiddenTranslucentPaths ? 0.0f : 0.3f),
                        stop("-", 1.0f),
                        stop(buildingID + "-" + floor, 1.0f)
                )
        );
    }

    /**
     * 根据buildingID和floor生成connector layer的透明度，非当前楼层完全隐藏
     */
    public static PropertyValue getConnectorLayerOpacityProperty(String buildingID, final String floor) {
        // Same key as the symbol variant, but the fallback is always 0, so connector icons on
        // other floors disappear instead of dimming.
        return PropertyFactory.iconOpacity(
            Expression.match(
                Expression.get("maphive-building-floor"),
                literal(0.0f),
                stop("-", 1.0f),
                stop(buildingID + "-" + floor, 1.0f)
            )
        );
    }

    /**
     * 根据sequence生成connector layer的透明度，仅匹配的sequence可见
     */
    public static PropertyValue getConnectorLayerOpacityProperty(int sequence) {
        // The feature's sequence is compared with an int stop; only an equal value shows, and a
        // feature without sequence falls to the fallback 0.
        return PropertyFactory.iconOpacity(
                Expression.match(
                        Expression.get("sequence"),
                        literal(0.0f),
                        stop(sequence, 1)
                )
        );
    }

    /**
     * 根据buildingID和floor生成start点、end点layer的透明度
     */
    public static PropertyValue getStartEndLayerOpacityProperty(String buildingID, final String floor) {
        // The fallback stays at 0.3 whatever hiddenTranslucentPaths is, so start and end markers
        // on other floors remain faintly visible.
        return PropertyFactory.iconOpacity(
                Expression.match(
                        Expression.get("maphive-building-floor"),
                        literal(0.3f),
                        stop("-", 1.0f),
                        stop(buildingID + "-" + floor, 1.0f)
                )
        );
    }


    /**
     * 根据buildingID和floor生成line类layer的透明度，非当前楼层的透明度由hiddenTranslucentPaths决定
     */
    public static PropertyValue getLineLayerOpacityProperty(String buildingID, String floor, boolean hiddenTranslucentPaths) {
        // Line counterpart of getSymbolLayerOpacityProperty, with the same key and fallback rules
        // but producing lineOpacity.
        return PropertyFactory.lineOpacity(
                Expression.match(
                        Expression.get("maphive-building-floor"),
                        literal(hiddenTranslucentPaths ? 0.0f : 0.3f),
                        stop("-", 1),
                        stop(buildingID + "-" + floor, 1)
                )
        );
    }


    /**
     * 根据sequence生成line类layer的透明度，匹配的sequence不透明
     */
    public static PropertyValue getLineSequenceLayerOpacityProperty(int sequence) {
        // Unmatched sequences dim to 0.3 instead of hiding, unlike the connector sequence variant.
        return PropertyFactory.lineOpacity(
                Expression.match(
                        Expression.get("sequence"),
                        literal(0.3f),
                        stop(sequence, 1)
                )
        );
    }
}
