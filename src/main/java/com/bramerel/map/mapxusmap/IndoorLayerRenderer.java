/*
 * Shows or hides outdoor layers drawn from the composite source and narrows indoor layers to one
 * building and level. collectBramerelLayers must run first, on a loaded style. It records the
 * layer ids that start with the prefix, gives building layers a has-building filter, and saves
 * each layer's filter. applyLevelFilter rebuilds filters from those saved copies on every call.
 * Filters and source ids are read and written by reflection, and a layer type without those
 * methods is skipped without error.
 */
package com.bramerel.map.mapxusmap;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mapbox.mapboxsdk.style.expressions.Expression.all;
import static com.mapbox.mapboxsdk.style.expressions.Expression.eq;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.match;
import static com.mapbox.mapboxsdk.style.expressions.Expression.step;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.expressions.Expression.zoom;
import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.Property.VISIBLE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

/**
 * Applies building and level filters to layers whose id starts with "bramerel", and toggles layers
 * drawn from the "composite" source.
 */
public class IndoorLayerRenderer {

    private static final String TAG = "MapIndoorRenderer";
    private MapboxMap mapboxMap;
    private Context context;
    private MapState mapState;

    private static final String LAYER_PREFIX = "bramerel";
    private static final String BUILDING_KEY = "building";
    private static final String COMPOSITE_SOURCE = "composite";
    private static final String LEVEL_REF_KEY = "ref:level";
    private static final String BUILDING_REF_KEY = "ref:building";

    /**
     * Zoom at which the building opacity step switches; below it every building feature is opaque.
     */
    private static final double ZOOM_THRESHOLD = 15.6;
    private PropertyValue<String> visibilityValue = null;
    private PropertyValue<String> visibilityValueOutdoor = null;


    /**
     * Each collected layer's filter as it stood at the end of collectBramerelLayers, keyed by
     * layer id; applyLevelFilter builds from these, not from the layer's current filter.
     */
    private Map<String, Expression> originalFilters = new HashMap<>();
    private List<String> bramerelLayerIds = new ArrayList<>();

    public IndoorLayerRenderer(MapboxMap mapboxMap, MapState mapState, Context context) {
        this.mapboxMap = mapboxMap;
        this.context = context;
        this.mapState = mapState;
    }

    private void hideOutdoorLayers() {
        for (Layer layer : mapboxMap.getStyle().getLayers()) {
            // BackgroundLayer is excluded before the source lookup. A layer whose source is not
            // composite, or whose type has no getSourceId, keeps its visibility.
            if (!(layer instanceof BackgroundLayer) && isCompositeLayer(layer)) {
                mapboxMap.getStyle().getLayer(layer.getId()).setProperties(visibility(NONE));
            }
        }
    }

    private void showOutdoorLayers() {
        for (Layer layer : mapboxMap.getStyle().getLayers()) {
            if (!(layer instanceof BackgroundLayer) && isCompositeLayer(layer)) {
                mapboxMap.getStyle().getLayer(layer.getId()).setProperties(visibility(VISIBLE));
            }
        }
    }

    /**
     * Works on any layer type with a public setFilter(Expression). If the type has none or the
     * call throws, the exception is swallowed and the filter stays as it was.
     */
    private void setLayerFilter(Layer layer, Expression filter) {
        Class<? extends Layer> layerClass = layer.getClass();
        try {
            Method mtd = layerClass.getMethod("setFilter", Expression.class);
            mtd.invoke(layer, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when the type has no getSourceId or the call fails, and isCompositeLayer then
     * treats the layer as not composite.
     */
    private String getLayerSourceId(Layer layer) {
        Class<? extends Layer> layerClass = layer.getClass();
        try {
            Method mtd = layerClass.getMethod("getSourceId");
            return (String) mtd.invoke(layer);
        } catch (Exception e) {
        }
        return null;
    }

    private boolean isCompositeLayer(Layer layer) {
        return COMPOSITE_SOURCE.equals(getLayerSourceId(layer));
    }

    /**
     * Returns the getFilter result as it is. Only a failed lookup or call returns new
     * Expression(null) instead.
     */
    private Expression getLayerFilter(Layer layer) {
        Class<? extends Layer> layerClass = layer.getClass();
        try {
            Method mtd = layerClass.getMethod("getFilter");
            return (Expression) mtd.invoke(layer);
        } catch (Exception e) {
        }
        return new Expression(null);
    }

    private void updateBuildingOpacity(String buildingId, String layerId) {
        if (mapboxMap.getStyle() == null) {
            return;
        }
        // Ids are compared ignoring case. The casts require bramerel-building-line to be a fill
        // layer and bramerel-building-line-color a line layer, and any other id leaves opacity
        // unchanged.
        if (layerId.toLowerCase().equals("bramerel-building-line")) {
            FillLayer layer = (FillLayer) mapboxMap.getStyle().getLayer(layerId);
            if (layer != null) {
                // Example with buildingId B: at zoom 15 every feature has opacity 1.0. At zoom 16
                // a feature whose id property equals B gets 0.0, and all others get the 1.0
                // default.
                layer.setProperties(fillOpacity(step(
                        zoom(),
                        literal(1.0f),
                        stop(
                                ZOOM_THRESHOLD,
                                match(
                                        get("id"),
                                        literal(1.0f),
                                        stop(
                                                buildingId,
                                                0.0f
                                        )
                                )
                        )
                )));
            }
        }
        if (layerId.toLowerCase().equals("bramerel-building-line-color")) {
            LineLayer layer = (LineLayer) mapboxMap.getStyle().getLayer(layerId);
            if (layer != null) {
                layer.setProperties(lineOpacity(step(
                        zoom(),
                        literal(1.0f),
                        stop(
                                ZOOM_THRESHOLD,
                                match(
                                        get("id"),
                                        literal(1.0f),
                                        stop(
                                                buildingId,
                                                0.0f
                                        )
                                )
                        )
                )));
            }
        }
    }

    /**
     * Needs a loaded style, because getStyle() is used without a null check. It replaces both the
     * id list and the saved map, so calling it again after a style change starts from scratch.
     */
    public void collectBramerelLayers() {
        bramerelLayerIds = new ArrayList<>();
        for (Layer layer : mapboxMap.getStyle().getLayers()) {
            if (layer.getId().startsWith(LAYER_PREFIX)) {
                bramerelLayerIds.add(layer.getId());
            }
        }
        // building layers only show features that carry a building property
        for (String id : bramerelLayerIds) {
            // The substring test ignores case, and the has-building filter replaces whatever
            // filter the layer had.
            if (id.toLowerCase().contains(BUILDING_KEY)) {
                Layer layer = mapboxMap.getStyle().getLayer(id);
                setLayerFilter(layer, Expression.has(BUILDING_KEY));
            }
        }

        // The snapshot is taken after the filters above are set, so building layers save the
        // has-building filter.
        originalFilters = new HashMap<>();
        for (String id : bramerelLayerIds) {
            Layer layer = mapboxMap.getStyle().getLayer(id);
            originalFilters.put(id, getLayerFilter(layer));
        }
    }

    public void setOutdoorVisibility(boolean hidden) {
        if (hidden) {
            hideOutdoorLayers();
        } else {
            showOutdoorLayers();
        }
        mapState.setHiddenOutdoor(hidden);
    }

    public void applyLevelFilter(String buildingId, String levelId) {
        if (mapboxMap == null) {
            return;
        }
        for (String id : bramerelLayerIds) {
            // Building and venue layers keep their filter and only get the opacity update, which
            // changes only the two building-line layers.
            if (!id.toLowerCase().startsWith("bramerel") || id.toLowerCase().contains("building") || id.toLowerCase().contains("venue")) {
                updateBuildingOpacity(buildingId, id);
                continue;
            }
            // Layers whose id starts with bramerel-level compare the level with the feature's id
            // property; all others use ref:level. Example: level L2, building B and no saved
            // filter give all(ref:level == L2, ref:building == B).
            String filterField = LEVEL_REF_KEY;
            if (id.startsWith("bramerel-level")) {
                filterField = "id";
            }

            Expression newExp;
            Expression exp = originalFilters.get(id);
            if (exp == null) {
                newExp =
                        all(eq(get(filterField), levelId),
                                eq(get(BUILDING_REF_KEY), buildingId));
            } else {
                // hack expression string to make it compatible
                String exp_str = exp.toString()
                        .replace("\"$type\"", "[\"geometry-type\"]")
                        .replace("\"unit\",", "[\"get\",\"unit\"],")
                        .replace("\"UnitSubtype\",", "[\"get\",\"UnitSubtype\"],")
                        .replace("\"!has\", \"place\"", "\"!\",[\"has\",\"place\"]")
                        .replace("\"!in\", \"name\", \"Structure\", \"Open to below\"", "\"!\",[\"in\", \"name\", [\"literal\", [\"Structure\", \"Open to below\"]]]")
                        .replace("\"!has\", \"restriction\"", "\"!\",[\"has\",\"restriction\"]")
                        .replace("\"!has\", \"display_restriction\"", "\"!\",[\"has\",\"display_restriction\"]")
                        .replace("\"category\"", "[\"get\",\"category\"]")
                        .replace("\"place\",", "[\"get\",\"place\"],")
                        .replace("\"name\",", "[\"get\",\"name\"],")
                        .replace("\"gate\"", "[\"get\",\"gate\"]");

                // The replacements match exact substrings of the saved filter's JSON text, spacing
                // included. For example, "!has", "place" becomes "!",["has","place"]. Text that
                // matches none of them is parsed unchanged.
                newExp = Expression.Converter.convert(exp_str);

                // Starting from the saved copy means a later call with another level replaces the
                // level condition instead of adding a second one.
                newExp = all(newExp,
                        eq(get(filterField), levelId),
                        eq(get(BUILDING_REF_KEY), buildingId));
            }

            Layer layer;
            Style mapboxMapStyle = mapboxMap.getStyle();
            if (mapboxMapStyle != null && (layer = mapboxMapStyle.getLayer(id)) != null) {
                // A null level returns from the whole method at the first filterable layer found
                // in the style, before any filter is set, so later layers are never visited.
                if (levelId == null) {
                    return;
                }
                setLayerFilter(layer, newExp);
            }
        }
    }
}
