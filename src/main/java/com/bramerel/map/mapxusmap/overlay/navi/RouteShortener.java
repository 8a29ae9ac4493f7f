/*
 * Shortens the drawn route so that it starts at the user's current position. The nearest route
 * segment on the user's floor is located in the full list of original points. Everything up to and
 * including that segment's start is dropped, and the user position is prepended. Instructions are
 * then rebuilt: the current one is re-measured and the later ones have their point intervals
 * shifted. Finally the new path goes to the listener and to two GeoJSON map sources. Every call
 * starts again from the original path, so repeated cuts do not build on each other.
 */
package com.bramerel.map.mapxusmap.overlay.navi;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.LineString;
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto;
import com.bramerel.map.mapxusmap.overlay.utils.DataSourceHelper;
import com.bramerel.map.mapxusmap.positioning.IndoorLocation;

import java.util.ArrayList;
import java.util.List;

public class RouteShortener {

    private OnPathChangeListener onPathChangeListener;

    private NavigationPathDto navigationPathDto;

    private PathDto originalPath;

    /**
     * Fixed copy of the original route points, converted from [longitude, latitude] pairs; every
     * cut is taken from this list.
     */
    private List<LatLng> originalPoints;

    public RouteShortener(NavigationPathDto navigationPathDto, PathDto originalPath, List<IndoorLatLng> indoorLatLngList) {
        this.navigationPathDto = navigationPathDto;
        this.originalPath = originalPath;
        this.originalPoints = new ArrayList<>();
        for (double[] coordinate : originalPath.getPoints().getCoordinates()) {
            originalPoints.add(new LatLng(coordinate[1], coordinate[0]));
        }
    }

    public void cutFromTheLocationProjection(IndoorLocation indoorLocation, MapboxMap mapboxMap) {

        String keyFloor = NavigationPathDto.generateKeyUsingBuildingIdAndFloor(indoorLocation.getBuilding(), indoorLocation.getFloor());

        LatLng currentPoint = new LatLng(indoorLocation.getLatitude(),indoorLocation.getLongitude());

        // This aliases originalPoints; the list is only trimmed through a subList view and a copy
        // further down.
        List<LatLng> pointList = originalPoints;

        //One. Obtain the road network shape value of a certain floor
        List<BramerelLineSegment> segments = navigationPathDto.getlineSegmentWithKey(keyFloor);
        if (segments == null || segments.isEmpty()) {
            return;
        }

        BramerelLineSegment bramerelLineSegment = RoadNetworkProjection.findNearestLineSegment(segments, currentPoint);
        if (bramerelLineSegment == null) {
            return;
        }
        // The instruction index tagged on the segment selects the instruction the user is
        // currently on.
        int instructionIndex = bramerelLineSegment.getInstructionIndex();
        List<InstructionDto> instructions = originalPath.getInstructions();
        InstructionDto currentInstruction = instructions.get(instructionIndex);
        int index = 0;
        // Finds the first original point that matches the segment start, using six-decimal
        // truncation, and whose successor matches the segment end. If no pair matches, index ends
        // equal to the list size.
        for (LatLng pl : pointList) {
            LatLng p = new LatLng(pl.getLatitude(), pl.getLongitude());
            if (GeoFunctions.compareTwoPoints(p, bramerelLineSegment.getLatLngStart())) {

                LatLng pe = pointList.get(index + 1);
                LatLng pEnd = new LatLng(pe.getLatitude(), pe.getLongitude());
                if (GeoFunctions.compareTwoPoints(pEnd, bramerelLineSegment.getLatLngEnd())) {
                    break;
                }
            }
            index++;
        }
        // Guards the no-match case, so nothing is cut and no update is sent.
        if (index > pointList.size() - 2) {
            return;
        }
        // Example: points P0..P9 with the matched segment P3→P4 give index 3, which keeps P4..P9.
        pointList = pointList.subList(index + 1,pointList.size());

        LatLng userLatLng = new LatLng(currentPoint.getLatitude(),currentPoint.getLongitude());

        // subList is a view over originalPoints, so it is copied before the insert; inserting into
        // the view would change originalPoints for later calls.
        pointList = new ArrayList<>(pointList);
        // The raw user position is prepended, not its projection, giving [U, P4..P9] in the
        // example.
        pointList.add(0,userLatLng);

        double[][] newPoints = new double[pointList.size()][2];
        for (int i = 0; i < pointList.size(); i++) {
            newPoints[i][0] = pointList.get(i).getLongitude();
            newPoints[i][1] = pointList.get(i).getLatitude();
        }

        LineString lineString = new LineString();
        lineString.setCoordinates(newPoints);
        lineString.setType(originalPath.getPoints().getType());



        List<InstructionDto> newInstructions = new ArrayList<>();
        InstructionDto instructionFist = new InstructionDto();
        instructionFist.setBuildingId(currentInstruction.getBuildingId());
        instructionFist.setFloor(currentInstruction.getFloor());
        instructionFist.setStreetName(currentInstruction.getStreetName());
        instructionFist.setHeading(currentInstruction.getHeading());
        instructionFist.setSign(currentInstruction.getSign());
        instructionFist.setText(currentInstruction.getText());

        instructionFist.setType(currentInstruction.getType());
        // New point j (j ≥ 1) is original point j + index, so the end shifts by index. In the
        // example, an interval of [2,6] becomes [0,3], and new point 3 is P6.
        instructionFist.setInterval(new Integer[]{0,currentInstruction.getInterval()[1]-index});


        double distance = currentInstruction.getDistance();
        double distanceTemp = 0;

        // Sums the Turf length in metres of each new segment from the user to the instruction end;
        // with [0,3] that is U→P4, P4→P5 and P5→P6.
        for (int i = 0; i <= instructionFist.getInterval()[1] - 1; i++) {
            LatLng start = pointList.get(i);
            LatLng end = pointList.get(i+1);
            distanceTemp = distanceTemp + TurfMeasurement.distance(Point.fromLngLat(start.getLongitude(), start.getLatitude()),
                    Point.fromLngLat(end.getLongitude(), end.getLatitude()),
                    TurfConstants.UNIT_METERS);
        }
        instructionFist.setDistance(distanceTemp);
        if (currentInstruction.getTime() != 0) {
            // Keeps the instruction's original pace. For example, 50 m in 40 time units gives 0.8
            // per unit, so a remaining 20 m gets a time of 25.
            instructionFist.setTime((long)(distanceTemp / (distance / currentInstruction.getTime())));
        } else {
            instructionFist.setTime(currentInstruction.getTime());
        }
        newInstructions.add(instructionFist);

        // Instructions after the current one are copied with both interval ends shifted by index,
        // so [6,9] becomes [3,6]; instructions before the current one are dropped.
        if (instructionIndex != instructions.size() - 1) {
            for (int i = instructionIndex + 1; i < instructions.size(); i++) {
                InstructionDto instruction = instructions.get(i);
                int intervalStart = instruction.getInterval()[0];
                int intervalEnd = instruction.getInterval()[1];
                InstructionDto newInstruction = new InstructionDto();
                newInstruction.setBuildingId(instruction.getBuildingId());
                newInstruction.setFloor(instruction.getFloor());
                newInstruction.setStreetName(instruction.getStreetName());
                newInstruction.setDistance(instruction.getDistance());
                newInstruction.setHeading(instruction.getHeading());
                newInstruction.setSign(instruction.getSign());
                newInstruction.setText(instruction.getText());
                newInstruction.setTime(instruction.getTime());
                newInstruction.setType(instruction.getType());
                newInstruction.setInterval(new Integer[]{ intervalStart - index, intervalEnd - index });
                newInstructions.add(newInstruction);
            }
        }
        PathDto newPath = new PathDto();

        newPath.setBbox(originalPath.getBbox());
        newPath.setWeight(originalPath.getWeight());
        newPath.setInstructions(newInstructions);
        newPath.setPoints(lineString);
        long newTime = 0;
        double newDistance = 0;
        // Path totals are recomputed from the rebuilt instructions, so the shortened first
        // instruction is reflected in them.
        for (InstructionDto instructionDto:newInstructions){
            newTime = newTime + instructionDto.getTime();
            newDistance = newDistance + instructionDto.getDistance();
        }
        newPath.setDistance(newDistance);
        newPath.setTime(newTime);

        updateSource(newPath, mapboxMap);

    }

    /**
     * Notifies the listener first, then writes element 0 of the generated feature lists to the
     * route-line source and element 1 to the connector source. The map is not touched when the
     * style is not loaded, and a missing source is skipped.
     */
    public void updateSource(PathDto pathDto, MapboxMap mapboxMap) {

        if (onPathChangeListener != null) {
            onPathChangeListener.onPathChange(pathDto);
        }

        List<List<Feature>> featureListFloor
                = DataSourceHelper.generateFeature(pathDto);

        if (mapboxMap.getStyle() != null) {
            final GeoJsonSource geoJsonSourceFloor
                    = mapboxMap.getStyle().getSourceAs("maphive-route-line-source");

            final GeoJsonSource geoJsonSourceFloorConnector
                    = mapboxMap.getStyle().getSourceAs("maphive-route-connector-source");

            if (geoJsonSourceFloor != null) {
                geoJsonSourceFloor.setGeoJson(FeatureCollection.fromFeatures(featureListFloor.get(0)));
            }
            if (geoJsonSourceFloorConnector != null) {
                geoJsonSourceFloorConnector.setGeoJson(FeatureCollection.fromFeatures(featureListFloor.get(1)));
            }

        }

    }


    public interface OnPathChangeListener {
        void onPathChange(PathDto pathDto);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setOnPathChangeListener(OnPathChangeListener onPathChangeListener) {
        this.onPathChangeListener = onPathChangeListener;
    }

}
