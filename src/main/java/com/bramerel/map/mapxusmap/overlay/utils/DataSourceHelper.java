/*
 * Turns the first path of a route response into GeoJSON sources on the map style. These are
 * walking lines, floor-connector points, start and end points, and start and end supplement lines.
 * addDataSource first clears the overlay's known layers and sources, then builds and adds the
 * sources; removeFromMap is that clearing step alone. Coordinates are read as arrays with
 * longitude at index 0 and latitude at index 1. Sources are added only while the map has a style.
 */
package com.bramerel.map.mapxusmap.overlay.utils;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;
import com.bramerel.map.mapxusmap.api.services.model.planning.RouteResponseDto;
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants;

import java.util.ArrayList;
import java.util.List;

public class DataSourceHelper {
    public MapboxMap mapboxMap;
    public RouteResponseDto routeResponseDto;
    public RoutePlanningPoint startPoint;
    public RoutePlanningPoint endPoint;

    public DataSourceHelper(RouteResponseDto routeResponseDto, MapboxMap mapboxMap, RoutePlanningPoint startPoint,
                            RoutePlanningPoint endPoint) {
        this.mapboxMap = mapboxMap;
        this.routeResponseDto = routeResponseDto;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Splits instructions by sign: upstairs and downstairs become connector points, and everything
     * else becomes a line. The result holds lines at index 0 and connectors at index 1, and each
     * feature's "sequence" is its instruction index.
     */
    public static List<List<Feature>> generateFeature(PathDto pathDto) {
        List<InstructionDto> instructions = pathDto.getInstructions();
        // Sized for the case where every instruction is a line.
        List<Feature> lineFeatures = new ArrayList<>(instructions.size());
        List<Feature> connectorFeatures = new ArrayList<>();
        for (int i = 0; i < instructions.size(); i++) {
            InstructionDto current = instructions.get(i);
            List<double[]> coordinates = WalkRouteOverlayUtils
                    .getCurrentInstructionCoordinates(current, pathDto.getPoints().getCoordinates());
            // A connector gives two points. The first coordinate is tagged with this instruction's
            // building and floor, and the last coordinate with the next instruction's, so each end
            // belongs to its own floor. Both points carry this instruction's sign and type for the
            // icon; for example, stairs at index 4 yield sequences 4 and 5.
            if (current.getSign() == WalkRouteOverlayConstants.SIGN_DOWNSTAIRS
                    || current.getSign() == WalkRouteOverlayConstants.SIGN_UPSTAIRS) {
                // Latitude is index 1 and longitude index 0, matching createConnectorFeature's
                // lat-then-lng parameter order.
                Feature feature = FeatureUtils.createConnectorFeature(coordinates.get(0)[1],
                        coordinates.get(0)[0], current, current.getSign(), current.getType());
                feature.addNumberProperty("sequence", i);
                connectorFeatures.add(feature);
                // Needs a following instruction, so a connector is expected never to be the last
                // instruction.
                InstructionDto next = instructions.get(i + 1);
                feature = FeatureUtils.createConnectorFeature(coordinates.get(coordinates.size() - 1)[1],
                        coordinates.get(coordinates.size() - 1)[0], next, current.getSign(), current.getType());
                feature.addNumberProperty("sequence", i + 1);
                connectorFeatures.add(feature);
            } else {
                List<Point> points = new ArrayList<>();
                for (double[] point : coordinates) {
                    points.add(Point.fromLngLat(point[0], point[1]));
                }
                Feature feature = FeatureUtils.createLineFeature(points, current);
                feature.addNumberProperty("sequence", i);
                lineFeatures.add(feature);
            }
        }
        List<List<Feature>> features = new ArrayList<>();
        features.add(lineFeatures);
        features.add(connectorFeatures);
        return features;
    }

    /**
     * The start and end points each get a one-point source tagged with their building and floor.
     */
    private void addStartEndSource(MapboxMap mapboxMap) {
        if (mapboxMap.getStyle() != null) {
            mapboxMap.getStyle().addSource(new GeoJsonSource("maphive-route-start-source",
                    FeatureUtils.createStartEndFeature(startPoint)));
            mapboxMap.getStyle().addSource(new GeoJsonSource("maphive-route-end-source",
                    FeatureUtils.createStartEndFeature(endPoint)));
        }
    }

    /**
     * Uses the first and last instructions, so the path needs at least one instruction; with
     * exactly one, both supplement lines come from it.
     */
    private void addSupplementLineSource(PathDto pathDto) {
        List<Feature> startInstructionSLFeatureList = new ArrayList<>();
        List<Feature> endInstructionSLFeatureList = new ArrayList<>();
        double[][] allCoordinates = pathDto.getPoints().getCoordinates();
        List<InstructionDto> instructions = pathDto.getInstructions();
        addInstrcutionSupplementLine(startInstructionSLFeatureList, allCoordinates, instructions.get(0), true);
        addInstrcutionSupplementLine(endInstructionSLFeatureList, allCoordinates, instructions.get(instructions.size() - 1), false);

        GeoJsonSource supplementSourceStart = new GeoJsonSource("maphive-route-start-supplement-line-source"
                , FeatureCollection.fromFeatures(startInstructionSLFeatureList));
        GeoJsonSource supplementSourceEnd = new GeoJsonSource("maphive-route-end-supplement-line-source"
                , FeatureCollection.fromFeatures(endInstructionSLFeatureList));

        if (mapboxMap.getStyle() != null) {
            mapboxMap.getStyle().addSource(supplementSourceStart);
            mapboxMap.getStyle().addSource(supplementSourceEnd);
        }
    }

    /**
     * Builds a line feature from the instruction's first coordinate, tagged with the instruction's
     * building and floor. It then appends the start or end point, chosen by isBegin, to the same
     * point list.
     */
    private void addInstrcutionSupplementLine(List<Feature> supplementLineFeatureList, double[][] allCoordinates,
                                              InstructionDto current, boolean isBegin) {
        List<double[]> coordinates = WalkRouteOverlayUtils
                .getCurrentInstructionCoordinates(current, allCoordinates);
        List<Point> points = new ArrayList<>();
        points.add(Point.fromLngLat(coordinates.get(0)[0], coordinates.get(0)[1]));
        supplementLineFeatureList.add(FeatureUtils.createLineFeature(points, current));

        RoutePlanningPoint point = isBegin ? startPoint : endPoint;
        points.add(Point.fromLngLat(point.getLon(), point.getLat()));
    }

    public void addDataSource() {
        // Clearing first means a second call does not add sources whose ids are already in the
        // style.
        removeFromMap();
        PathDto pathDto = routeResponseDto.getPaths().get(0);
        List<List<Feature>> features = generateFeature(pathDto);

        GeoJsonSource lineSource = new GeoJsonSource("maphive-route-line-source",
                FeatureCollection.fromFeatures(features.get(0)));
        GeoJsonSource connectorSource = new GeoJsonSource("maphive-route-connector-source",
                FeatureCollection.fromFeatures(features.get(1)));
        if (mapboxMap.getStyle() != null) {
            mapboxMap.getStyle().addSource(lineSource);
            mapboxMap.getStyle().addSource(connectorSource);
        }
        addStartEndSource(mapboxMap);
        addSupplementLineSource(pathDto);
    }

    public void removeFromMap() {
        // Layers are removed before sources so that no source is still in use by a layer when it
        // is removed. With no style loaded, nothing happens.
        if (mapboxMap.getStyle() != null) {
            //route
            mapboxMap.getStyle().removeLayer("maphive-route-indoor-line-layer");
            mapboxMap.getStyle().removeLayer("maphive-route-indoor-arrow-layer");
            mapboxMap.getStyle().removeLayer("maphive-route-indoor-connector-layer");
            mapboxMap.getStyle().removeLayer("maphive-route-indoor-start-layer");
            mapboxMap.getStyle().removeLayer("maphive-route-indoor-end-layer");
            mapboxMap.getStyle().removeLayer("maphive-route-indoor-start-supplement-line-layer");
            mapboxMap.getStyle().removeLayer("maphive-route-indoor-end-supplement-line-layer");
            mapboxMap.getStyle().removeSource("maphive-route-line-source");
            mapboxMap.getStyle().removeSource("maphive-route-start-source");
            mapboxMap.getStyle().removeSource("maphive-route-end-source");
            mapboxMap.getStyle().removeSource("maphive-route-start-supplement-line-source");
            mapboxMap.getStyle().removeSource("maphive-route-end-supplement-line-source");
            mapboxMap.getStyle().removeSource("maphive-route-connector-source");
        }
    }
}
