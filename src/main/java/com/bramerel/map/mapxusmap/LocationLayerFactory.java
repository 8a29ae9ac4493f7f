/*
 * Builds the GeoJSON source and the style layers that draw the user location indicator: several
 * symbol layers plus one accuracy circle, all styled by data-driven expressions that read feature
 * properties. Every symbol layer comes from createLocationLayer, and the id passed in decides,
 * through match expressions on that id, which properties the layer reads. The layers name their
 * source by id, so they render only once a source with that id is in the style.
 */
package com.bramerel.map.mapxusmap;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

/**
 * Builds the source and layers that draw the user location; every layer reads per-feature
 * properties from the single source named "bramerel-location-source".
 */
public class LocationLayerFactory {

    private static final String EMPTY_STRING = "";

    /**
     * The id must match the one every layer names; the options are left at their defaults.
     */
    public GeoJsonSource createLocationSource(Feature features) {
        GeoJsonOptions options = new GeoJsonOptions();
        return new GeoJsonSource("bramerel-location-source", features, options);
    }

    public Layer createLocationLayer(String id) {

        // Each match below tests the layer's own id as a literal, so every property settles on one
        // branch per layer. A layer with id "bramerel-location-bearing-layer", for example,
        // rotates by the compass-bearing property and shows the image named by the shadow-icon
        // property. Any unlisted id falls to the defaults: no rotation, an empty image and a zero
        // offset.
        Layer locationLayer = new SymbolLayer(id, "bramerel-location-source");
        // Overlap and ignore-placement keep the indicator drawn when it collides with other
        // symbols, without hiding them. Map rotation alignment makes the bearing relative to the
        // map rather than the screen.
        locationLayer.setProperties(
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                PropertyFactory.iconRotate(
                        Expression.match(
                                Expression.literal(id),
                                Expression.literal(Float.valueOf(0.0F)),
                                Expression.stop("bramerel-location-layer", Expression.get("bramerel-property-gps-bearing")),
                                Expression.stop("bramerel-location-stroke-layer", Expression.get("bramerel-property-gps-bearing")),
                                Expression.stop("bramerel-location-shadow", Expression.get("bramerel-property-gps-bearing")),
                                Expression.stop("bramerel-location-bearing-layer", Expression.get("bramerel-property-compass-bearing"))
                        )
                ),
                PropertyFactory.iconImage(
                        Expression.match(
                                Expression.literal(id),
                                Expression.literal(""),
                                Expression.stop("bramerel-location-layer",
                                        Expression.switchCase(
                                                Expression.get("bramerel-property-location-stale"),
                                                Expression.get("bramerel-property-foreground-stale-icon"),
                                                Expression.get("bramerel-property-foreground-icon")
                                        )
                                ),
                                Expression.stop("bramerel-location-stroke-layer",
                                        Expression.switchCase(
                                                Expression.get("bramerel-property-location-stale"),
                                                Expression.get("bramerel-property-background-stale-icon"),
                                                Expression.get("bramerel-property-background-icon")
                                        )
                                ),
                                Expression.stop("bramerel-location-shadow", Expression.literal("bramerel-location-shadow-icon")),
                                Expression.stop("bramerel-location-bearing-layer", Expression.get("bramerel-property-shadow-icon"))
                        )
                ),
                PropertyFactory.iconOffset(
                        Expression.match(
                                Expression.literal(id),
                                Expression.literal(new Float[]{Float.valueOf(0.0F), Float.valueOf(0.0F)}),
                                Expression.stop(
                                        Expression.literal("bramerel-location-layer"),
                                        Expression.get("bramerel-property-foreground-icon-offset")
                                ),
                                Expression.stop(Expression.literal("bramerel-location-shadow"), Expression.get("bramerel-property-shadow-icon-offset"))
                        )
                )
        );
        return locationLayer;
    }

    public Layer createAccuracyLayer() {
        // Radius, colour and opacity come from feature properties, and the stroke reuses the fill
        // colour. Map pitch alignment lays the circle flat on a tilted map.
        CircleLayer accuracyLayer = new CircleLayer("bramerel-location-accuracy-layer", "bramerel-location-source");
        accuracyLayer.withProperties(
                PropertyFactory.circleRadius(Expression.get("bramerel-property-accuracy-radius")),
                PropertyFactory.circleColor(Expression.get("bramerel-property-accuracy-color")),
                PropertyFactory.circleOpacity(Expression.get("bramerel-property-accuracy-alpha")),
                PropertyFactory.circleStrokeColor(Expression.get("bramerel-property-accuracy-color")),
                PropertyFactory.circlePitchAlignment(Property.CIRCLE_PITCH_ALIGNMENT_MAP));
        return accuracyLayer;

    }
}
