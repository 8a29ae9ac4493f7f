/*
 * Builds the GeoJSON features of a walking route and tags each with its building, its floor, a
 * combined building-floor key and a line-colour key. Null building ids and floors become empty
 * strings before tagging, and an empty building id marks a feature as outdoor.
 */
package com.bramerel.map.mapxusmap.overlay.utils;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants;

import java.util.List;

public class FeatureUtils {
    /**
     * Joins the two parts with a dash after turning nulls into empty strings. For example, ("b1",
     * "L2") gives "b1-L2" and (null, "L2") gives "-L2", the same format as the
     * "maphive-building-floor" property.
     */
    public static String getBuildingIdFloor(String buildingId, String floor) {
        buildingId = buildingId == null ? "" : buildingId;
        floor = floor == null ? "" : floor;
        return buildingId + "-" + floor;
    }

    public static String getBuildingId(String buildingId) {
        return buildingId == null ? "" : buildingId;
    }

    public static String getFloor(String floor) {
        return floor == null ? "" : floor;
    }

    /**
     * Point geometry at the planning point, tagged with that point's building and floor.
     */
    public static Feature createStartEndFeature(RoutePlanningPoint point) {
        Feature feature = Feature.fromGeometry(Point.fromLngLat(point.getLon(), point.getLat()));
        return createFeature(feature, getBuildingId(point.getBuildingId()), getFloor(point.getFloor()));
    }

    /**
     * The line takes its building and floor from the instruction.
     */
    public static Feature createLineFeature(List<Point> routeCoordinates, InstructionDto instructionDto) {
        Feature feature = Feature.fromGeometry(LineString.fromLngLats(routeCoordinates));
        return createFeature(feature, getBuildingId(instructionDto.getBuildingId()), getFloor(instructionDto.getFloor()));
    }

    /**
     * Here lat comes before lng, the reverse of Point.fromLngLat. The icon name is the type plus
     * "_up" or "_down" from the sign; for example, "escalator" with the upstairs sign gives
     * "escalator_up". A null type, another type or another sign adds no icon property.
     */
    public static Feature createConnectorFeature(double lat, double lng, InstructionDto instructionDto, int sign, String type) {
        Feature sourcePointFeature = Feature.fromGeometry(Point.fromLngLat(lng, lat));
        sourcePointFeature = createFeature(sourcePointFeature, getBuildingId(instructionDto.getBuildingId()), getFloor(instructionDto.getFloor()));
        if (type != null) {
            if (type.equals("elevator") && sign == WalkRouteOverlayConstants.SIGN_UPSTAIRS) {
                sourcePointFeature.addStringProperty("maphive-connector-type-icon",
                        "elevator_up");
            } else if (type.equals("elevator") && sign == WalkRouteOverlayConstants.SIGN_DOWNSTAIRS) {
                sourcePointFeature.addStringProperty("maphive-connector-type-icon",
                        "elevator_down");
            } else if (type.equals("escalator") && sign == WalkRouteOverlayConstants.SIGN_UPSTAIRS) {
                sourcePointFeature.addStringProperty("maphive-connector-type-icon",
                        "escalator_up");
            } else if (type.equals("escalator") && sign == WalkRouteOverlayConstants.SIGN_DOWNSTAIRS) {
                sourcePointFeature.addStringProperty("maphive-connector-type-icon",
                        "escalator_down");
            } else if (type.equals("ramp") && sign == WalkRouteOverlayConstants.SIGN_UPSTAIRS) {
                sourcePointFeature.addStringProperty("maphive-connector-type-icon",
                        "ramp_up");
            } else if (type.equals("ramp") && sign == WalkRouteOverlayConstants.SIGN_DOWNSTAIRS) {
                sourcePointFeature.addStringProperty("maphive-connector-type-icon",
                        "ramp_down");
            } else if (type.equals("stairs") && sign == WalkRouteOverlayConstants.SIGN_UPSTAIRS) {
                sourcePointFeature.addStringProperty("maphive-connector-type-icon",
                        "stairs_up");
            } else if (type.equals("stairs") && sign == WalkRouteOverlayConstants.SIGN_DOWNSTAIRS) {
                sourcePointFeature.addStringProperty("maphive-connector-type-icon",
                        "stairs_down");
            }
        }
        return sourcePointFeature;
    }

    /**
     * buildingId and floor must be non-null, as the other builders ensure through getBuildingId
     * and getFloor. The combined property repeats getBuildingIdFloor's format. An empty building
     * id gives "outdoor_line", and any other gives "indoor_line".
     */
    public static Feature createFeature(Feature feature, String buildingId, String floor) {
        feature.addStringProperty("maphive-buildingId", buildingId);
        feature.addStringProperty("maphive-floor", floor);
        feature.addStringProperty("maphive-building-floor", buildingId + "-" + floor);

        if (buildingId.isEmpty()) {
            feature.addStringProperty("maphive-line_color", "outdoor_line");
        } else {
            feature.addStringProperty("maphive-line_color", "indoor_line");
        }

        return feature;
    }
}
