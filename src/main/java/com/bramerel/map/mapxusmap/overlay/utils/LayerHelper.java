/*
 * Builds and restyles the Mapbox layers that draw a walking route: start and end markers,
 * connector icons, direction arrows, the route line and two dashed supplement lines. A LayerHelper
 * holds the map, the context and a set of styling settings. changeDefaultLayerRes overwrites those
 * settings and uploads replacement icons, and addDefaultImage uploads the bundled icons. addLayer
 * builds every layer from the current settings and stacks it into the style, and
 * changeLayerOpacity later fades each route layer by building and floor through PropertyUtils.
 * Settings are read only when addLayer or changeLayerOpacity runs, so changeDefaultLayerRes must
 * come first to affect colors, sizes, spacing and dash visibility, and every call that touches the
 * style is skipped while getStyle() returns null.
 */
package com.bramerel.map.mapxusmap.overlay.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants;
import com.bramerel.map.mapxusmap.overlay.model.WalkRouteResource;

import java.util.HashMap;

/**
 * 用于操作路径规划相关的Layer
 */
public class LayerHelper {

    /**
     * Target map; each method reads its current style through getStyle() at call time instead of
     * keeping a reference to it.
     */
    private MapboxMap mapboxMap;
    /**
     * Used only to load drawables when building the default and replacement icon bitmaps.
     */
    private Context context;

    //以下属性在实例化对象时为默认值，changeDefaultLayerRes接口传入资源中的元素值如果不为0或null将会赋值给此处属性，后续绘制layer以及修改layer属性值时会一直沿用
    private int outdoorLineColor = -10827125;
    /**
     * Also the fallback of that match, so a segment with a missing or unknown maphive-line_color
     * is drawn in this color.
     */
    private int indoorLineColor = -11947565;
    /**
     * Shared by both dashed supplement line layers.
     */
    private int dashLineColor = -6908266;
    /**
     * Passed to symbolSpacing of the arrow layer, setting the distance between repeated arrow
     * icons along the line.
     */
    private float arrowSymbolSpacing = 1f;
    private float connectorIconSize = 1f;
    /**
     * Applied by createSymbolLayer to every symbol layer it builds; the connector and arrow layers
     * then override it with their own sizes.
     */
    private float startEndIconSize = 1f;
    private float arrowIconSize = 0.5f;
    /**
     * Read once in addLayer: false still adds the dash layer, but with visibility none.
     */
    private boolean isAddStartDash = true;
    private boolean isAddEndDash = true;
    /**
     * When true, line layers and symbol layers other than start, end and connector get opacity 0
     * instead of 0.3 off the current building floor.
     */
    private boolean hiddenTranslucentPaths = false;

    public LayerHelper(MapboxMap mapboxMap, Context context) {
        this.mapboxMap = mapboxMap;
        this.context = context;
    }

    /**
     * 向地图添加默认图片
     */
    public void addDefaultImage() {
        // The bitmaps are decoded even when there is no style; in that case they are dropped and
        // no image is registered, with no retry.
        HashMap<String, Bitmap> images = ResourceUtils.getDefaultImageMap(context);
        if (mapboxMap.getStyle() != null) {
            // Keys are the image names the layers look up, such as start-marker and end-marker
            // used by addLayer.
            mapboxMap.getStyle().addImagesAsync(images);
        }
    }

    /**
     * 根据用户传入的资源替换默认图片和样式，值为0或null的项保持原值
     */
    public void changeDefaultLayerRes(WalkRouteResource walkRouteResource) {
        // Only resources with a nonzero id are in this map, so unset icons keep whatever bitmap is
        // already registered under their name.
        HashMap<String, Bitmap> images = ResourceUtils.getChangedImageMap(walkRouteResource, context);
        if (mapboxMap.getStyle() != null) {
            mapboxMap.getStyle().addImagesAsync(images);
        }
        // Zero means not set, so a color, size or spacing of exactly zero cannot be chosen through
        // this method.
        if (walkRouteResource.getOutdoorLineColor() != 0) {
            outdoorLineColor = walkRouteResource.getOutdoorLineColor();
        }
        if (walkRouteResource.getIndoorLineColor() != 0) {
            indoorLineColor = walkRouteResource.getIndoorLineColor();
        }
        if (walkRouteResource.getDashLineColor() != 0) {
            dashLineColor = walkRouteResource.getDashLineColor();
        }
        if (walkRouteResource.getArrowSymbolSpacing() != 0) {
            arrowSymbolSpacing = walkRouteResource.getArrowSymbolSpacing();
        }
        if (walkRouteResource.getStartEndIconSize() != 0) {
            startEndIconSize = walkRouteResource.getStartEndIconSize();
        }
        if (walkRouteResource.getArrowIconSize() != 0) {
            arrowIconSize = walkRouteResource.getArrowIconSize();
        }
        if (walkRouteResource.getConnectorIconSize() != 0) {
            connectorIconSize = walkRouteResource.getConnectorIconSize();
        }
        // The flags are nullable wrappers: null keeps the current setting, so false must be passed
        // explicitly to hide a dash line.
        if (walkRouteResource.isAddStartDash() != null) {
            isAddStartDash = walkRouteResource.isAddStartDash();
        }
        if (walkRouteResource.isAddEndDash() != null) {
            isAddEndDash = walkRouteResource.isAddEndDash();
        }
        if (walkRouteResource.getHiddenTranslucentPaths() != null) {
            hiddenTranslucentPaths = walkRouteResource.getHiddenTranslucentPaths();
        }
    }

    /**
     * Builds but does not add a symbol layer with the shared marker defaults. imageExpression is
     * either a String naming one image for all features or an Expression evaluated per feature;
     * any other type fails the cast with ClassCastException.
     */
    public SymbolLayer createSymbolLayer(String layerID, String sourceId, Object imageExpression) {
        SymbolLayer symbolLayer = new SymbolLayer(layerID, sourceId);
        PropertyValue iconImage;
        if (imageExpression instanceof String) {
            iconImage = PropertyFactory.iconImage((String) imageExpression);
        } else {
            iconImage = PropertyFactory.iconImage((Expression) imageExpression);
        }
        // The bottom anchor places the icon's bottom edge on the feature's coordinate, and overlap
        // is allowed so icons are not dropped when they collide. Later setProperties calls on the
        // returned layer replace any of these values.
        symbolLayer.setProperties(
                iconImage,
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
                PropertyFactory.iconSize(startEndIconSize),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.symbolSpacing(1f)
        );
        return symbolLayer;
    }

    /**
     * 在map上添加路径规划所需的所有layer
     */
    public void addLayer() {
        //start点Marker绘制所需layer
        SymbolLayer startLayer = createSymbolLayer("maphive-route-indoor-start-layer", "maphive-route-start-source", "start-marker");
        // end点Marker绘制所需layer
        SymbolLayer endLayer = createSymbolLayer("maphive-route-indoor-end-layer", "maphive-route-end-source", "end-marker");

        // indoor connector绘制所需layer
        SymbolLayer connectorLayer = createSymbolLayer("maphive-route-indoor-connector-layer", "maphive-route-connector-source", Expression.get("maphive-connector-type-icon"));
        // Replaces the startEndIconSize set by createSymbolLayer; each feature's icon comes from
        // its maphive-connector-type-icon property.
        connectorLayer.setProperties(
                PropertyFactory.iconSize(connectorIconSize)
        );
        // indoor arrow绘制所需layer
        SymbolLayer arrowLayer = createSymbolLayer("maphive-route-indoor-arrow-layer", "maphive-route-line-source", "east-blue-arrow-01");
        // Line placement repeats the arrow image along the geometry of the shared line source
        // every arrowSymbolSpacing, centered on the line instead of the bottom anchor set earlier.
        arrowLayer.setProperties(
                PropertyFactory.symbolPlacement(Property.SYMBOL_PLACEMENT_LINE),
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_CENTER),
                PropertyFactory.symbolSpacing(arrowSymbolSpacing),
                PropertyFactory.iconSize(arrowIconSize)
        );
        // 路线线条绘制所需layer，按室内外区分颜色
        LineLayer indoorLineLayer = new LineLayer("maphive-route-indoor-line-layer", "maphive-route-line-source");

        // match reads maphive-line_color: outdoor_line gets outdoorLineColor, while indoor_line
        // and any other value get indoorLineColor through the fallback argument. The colors are
        // captured now, so a later changeDefaultLayerRes call does not recolor this layer.
        indoorLineLayer.setProperties(
                PropertyFactory.lineWidth(7f),
                PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                PropertyFactory.lineColor(
                        Expression.match(
                                Expression.get("maphive-line_color"),
                                Expression.color(indoorLineColor),
                                Expression.stop("outdoor_line", Expression.color(outdoorLineColor)),
                                Expression.stop("indoor_line", Expression.color(indoorLineColor))
                        )
                )
        );
        // 添加起点虚线绘制所需layer
        LineLayer startSupplementLineLayer = new LineLayer("maphive-route-indoor-start-supplement-line-layer", "maphive-route-start-supplement-line-source");
        // A dash array of {1, 1} makes each dash and gap as long as the line width, here 7.
        // Visibility is fixed from isAddStartDash when the layer is built.
        startSupplementLineLayer.setProperties(
                PropertyFactory.lineWidth(7f),
                PropertyFactory.lineColor(dashLineColor),
                PropertyFactory.visibility(isAddStartDash ? Property.VISIBLE : Property.NONE),
                PropertyFactory.lineDasharray(new Float[]{1f, 1f})
        );
        // 添加结束虚线绘制所需layer
        LineLayer endSupplementLineLayer = new LineLayer("maphive-route-indoor-end-supplement-line-layer", "maphive-route-end-supplement-line-source");
        // Same styling as the start dash, but it reads its own source and isAddEndDash.
        endSupplementLineLayer.setProperties(
                PropertyFactory.lineWidth(7f),
                PropertyFactory.lineColor(dashLineColor),
                PropertyFactory.visibility(isAddEndDash ? Property.VISIBLE : Property.NONE),
                PropertyFactory.lineDasharray(new Float[]{1f, 1f})
        );
        // 将所有layer添加到map
        if (mapboxMap.getStyle() != null) {
            // 添加start及end marker点layer
            mapboxMap.getStyle().addLayerBelow(startLayer, WalkRouteOverlayConstants.OVERLAY_BELOW_LAYER_ID);
            // Each addLayerBelow puts the layer directly under the named layer, so the calls must
            // run in this order. The stack from the top is end marker, start marker, connector,
            // arrow, route line, end dash, start dash, all under OVERLAY_BELOW_LAYER_ID.
            mapboxMap.getStyle().addLayerBelow(endLayer, WalkRouteOverlayConstants.OVERLAY_BELOW_LAYER_ID);
            // 添加connector layer
            mapboxMap.getStyle().addLayerBelow(connectorLayer, "maphive-route-indoor-start-layer");
            // 添加arrow layer
            mapboxMap.getStyle().addLayerBelow(arrowLayer, "maphive-route-indoor-connector-layer");
            // 添加线条layer
            mapboxMap.getStyle().addLayerBelow(indoorLineLayer, "maphive-route-indoor-arrow-layer");
            // 起点虚线layer
            mapboxMap.getStyle().addLayerBelow(startSupplementLineLayer, "maphive-route-indoor-line-layer");
            // 终点虚线layer
            mapboxMap.getStyle().addLayerBelow(endSupplementLineLayer, "maphive-route-indoor-line-layer");
        }
    }

    /**
     * 根据当前建筑和楼层修改各路径layer的透明度
     */
    public void changeLayerOpacity(String buildingID, String floor) {
        // Only ids in WALK_OVERLAY_LAYERS are restyled, and ids not on the map are skipped, so
        // calling this before addLayer changes nothing.
        for (String id : WalkRouteOverlayConstants.WALK_OVERLAY_LAYERS) {
            if (mapboxMap.getStyle() == null) {
                continue;
            }
            Layer layer = mapboxMap.getStyle().getLayerAs(id);
            if (layer == null) {
                continue;
            }
            // Symbol layers are told apart by id: start and end dim to 0.3 off the current floor,
            // the connector hides, and any other symbol layer follows hiddenTranslucentPaths.
            if (layer instanceof SymbolLayer) {
                if (layer.getId().equals("maphive-route-indoor-start-layer") || layer.getId().equals("maphive-route-indoor-end-layer")) {
                    layer.setProperties(
                            PropertyUtils.getStartEndLayerOpacityProperty(buildingID, floor)
                    );
                } else if (layer.getId().equals("maphive-route-indoor-connector-layer")) {
                    layer.setProperties(
                            PropertyUtils.getConnectorLayerOpacityProperty(buildingID, floor)
                    );
                } else {
                    layer.setProperties(
                            PropertyUtils.getSymbolLayerOpacityProperty(buildingID, floor, hiddenTranslucentPaths)
                    );
                }
            }
            // Every line layer in the list gets the same rule; layers of any other type are left
            // unchanged.
            if (layer instanceof LineLayer) {
                layer.setProperties(
                        PropertyUtils.getLineLayerOpacityProperty(buildingID, floor, hiddenTranslucentPaths)
                );
            }
        }
    }
}
