/*
 * Collects the string keys and numbers that name a walk route overlay's map sources, layers,
 * feature properties and icons, so code that adds layers and code that reads or styles features
 * refer to the same identifiers. Every member is static; OVERLAY_BELOW_LAYER_ID and
 * WALK_OVERLAY_LAYERS are not final, so reassigning either at runtime changes the value every
 * later reader sees.
 */
package com.bramerel.map.mapxusmap.overlay.constant;

public class WalkRouteOverlayConstants {

    /**
     * 用户位置定位图层
     */
    public static String OVERLAY_BELOW_LAYER_ID = "bramerel-location-accuracy-layer";

    /**
     * Six source names are defined here against seven layer names below; the arrow layer has no
     * source of its own in this class.
     */
    public static final String ROUTE_LINE_SOURCE_NAME = "maphive-route-line-source";
    public static final String ROUTE_CONNECTOR_SOURCE_NAME = "maphive-route-connector-source";
    public static final String ROUTE_START_SOURCE_NAME = "maphive-route-start-source";
    public static final String ROUTE_END_SOURCE_NAME = "maphive-route-end-source";
    public static final String ROUTE_START_SUPPLEMENT_LINE_SOURCE_NAME = "maphive-route-start-supplement-line-source";
    public static final String ROUTE_END_SUPPLEMENT_LINE_SOURCE_NAME = "maphive-route-end-supplement-line-source";

    /**
     * Each of these layer names appears once in WALK_OVERLAY_LAYERS, so a new layer name added
     * here must also be added to that array to be part of the set.
     */
    public static final String ROUTE_INDOOR_LINE_LAYER_NAME = "maphive-route-indoor-line-layer";
    public static final String ROUTE_INDOOR_ARROW_LAYER_NAME = "maphive-route-indoor-arrow-layer";
    public static final String ROUTE_INDOOR_CONNECTOR_LAYER_NAME = "maphive-route-indoor-connector-layer";
    public static final String ROUTE_INDOOR_START_LAYER_NAME = "maphive-route-indoor-start-layer";
    public static final String ROUTE_INDOOR_END_LAYER_NAME = "maphive-route-indoor-end-layer";
    public static final String ROUTE_START_INDOOR_SUPPLEMENT_LINE_LAYER_NAME = "maphive-route-indoor-start-supplement-line-layer";
    public static final String ROUTE_END_INDOOR_SUPPLEMENT_LINE_LAYER_NAME = "maphive-route-indoor-end-supplement-line-layer";

    // 属性，该连接关联到的 building id
    public static final String BUILDINGID_PROPERTY = "maphive-buildingId";
    // 属性，该连接关联到的楼层编码
    public static final String FLOOR_PROPERTY = "maphive-floor";
    public static final String BUILDINGID_FLOOR_PROPERTY = "maphive-building-floor";
    // 属性，连接icon类型和方向
    public static final String CONNECTOR_TYPE_ICON_PROPERTY = "maphive-connector-type-icon";
    // 属性，覆盖物线的颜色
    public static final String LINE_COLOR= "maphive-line_color";

    /**
     * Unlike the other property keys, this one carries no "maphive-" prefix.
     */
    public static final String PROPERTY_SEQUENCE = "sequence";

    /**
     * 路径覆盖物图层集合
     */
    public static String[] WALK_OVERLAY_LAYERS = {
            // 路径线
            ROUTE_INDOOR_LINE_LAYER_NAME,
            // 连接线
            ROUTE_INDOOR_CONNECTOR_LAYER_NAME,
            // 方向箭头
            ROUTE_INDOOR_ARROW_LAYER_NAME,
            // 起点和终点
            ROUTE_INDOOR_START_LAYER_NAME,
            ROUTE_INDOOR_END_LAYER_NAME,
            // 路径辅助线(起点和终点)
            ROUTE_START_INDOOR_SUPPLEMENT_LINE_LAYER_NAME,
            ROUTE_END_INDOOR_SUPPLEMENT_LINE_LAYER_NAME};



    /**
     * The two values share the same magnitude and differ only in sign.
     */
    public static final int SIGN_UPSTAIRS = 100;
    public static final int SIGN_DOWNSTAIRS = -100;


    // 垂直方向线连接类型
    public static final String TYPE_ELEVATOR = "elevator";
    /**
     * Connector type strings are lowercase, one per kind of vertical connection, and each has an
     * up and a down icon name below.
     */
    public static final String TYPE_ESCALATOR = "escalator";
    public static final String TYPE_RAMP = "ramp";
    public static final String TYPE_STAIRS = "stairs";

    public static final String CONNECTOR_ICON_NAME_ELEVATOR_UP = "elevator_up";
    public static final String CONNECTOR_ICON_NAME_ELEVATOR_DOWN = "elevator_down";
    public static final String CONNECTOR_ICON_NAME_ESCALATOR_UP = "escalator_up";
    public static final String CONNECTOR_ICON_NAME_ESCALATOR_DOWN = "escalator_down";
    public static final String CONNECTOR_ICON_NAME_RAMP_UP = "ramp_up";
    public static final String CONNECTOR_ICON_NAME_RAMP_DOWN = "ramp_down";
    public static final String CONNECTOR_ICON_NAME_STAIRS_UP = "stairs_up";
    public static final String CONNECTOR_ICON_NAME_STAIRS_DOWN = "stairs_down";
    /**
     * This is the only icon name with no up or down variant, and it is not paired with any
     * connector type above.
     */
    public static final String CONNECTOR_ICON_NAME_BUILDING_GATE = "building_gate";

    public static final String ROUTE_INDOOR_START_ICON_NAME = "start-marker";
    public static final String ROUTE_INDOOR_END_ICON_NAME = "end-marker";
    public static final String ROUTE_INDOOR_ARROW_ICON_NAME = "east-blue-arrow-01";

    public static final String OUTDOOR_LINE = "outdoor_line";
    public static final String INDOOR_LINE = "indoor_line";

    /**
     * Coordinate pairs are indexed longitude first, latitude second; for a pair [114.1, 22.3],
     * index 0 gives the longitude 114.1 and index 1 gives the latitude 22.3.
     */
    public static final int POINT_COORDINATE_LAT_INDEX = 1;
    public static final int POINT_COORDINATE_LNG_INDEX = 0;

}
