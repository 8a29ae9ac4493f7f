/*
 * Turns a planned PathDto into a lookup from a building-and-floor key to line segments, and keeps
 * the last indoor point as the destination. Each instruction's coordinates are cut into
 * consecutive segments tagged with that instruction's index. When a neighbouring instruction is an
 * upstairs or downstairs step, its segments are also added under the current instruction's key, so
 * a fix on either side of a floor change can still be matched. Navigation and RouteShortener read
 * the result through getlineSegmentWithKey and getEndPoint.
 */
package com.bramerel.map.mapxusmap.overlay.navi;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.api.services.model.planning.PathDto;
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants;
import com.bramerel.map.mapxusmap.overlay.utils.FeatureUtils;
import com.bramerel.map.mapxusmap.overlay.utils.WalkRouteOverlayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationPathDto {

    private  HashMap<String, List<BramerelLineSegment>> lineSegmentMaps;

    /**
     * terminal point
     */
    private LatLng endPoint;

    public NavigationPathDto(PathDto pathDto) {
        List<IndoorLatLng> indoorLatLng = pathDto.getIndoorPoints();
        // Requires at least one indoor point; an empty list makes index -1 throw.
        IndoorLatLng end = indoorLatLng.get(indoorLatLng.size() - 1);
        this.endPoint = new LatLng(end.getLat(), end.getLon());

        this.lineSegmentMaps = new HashMap<>();

        List<InstructionDto> instructions = pathDto.getInstructions();

        // Each coordinate is stored as [longitude, latitude], which is why segments are built with
        // element 1 as latitude.
        double[][] coordinates = pathDto.getPoints().getCoordinates();

        for (int i = 0; i < instructions.size(); i++) {
            InstructionDto instructionDto = instructions.get(i);
            //Instruction current
            String buildingFloorId = generateKeyUsingBuildingIdAndFloor(instructionDto.getBuildingId(), instructionDto.getFloor());

            int previousInstructionIndex = i - 1;
            List<BramerelLineSegment> previousLineSegments = new ArrayList<>();
            // The first instruction has no predecessor, so its previous list stays empty.
            if (previousInstructionIndex >= 0 && previousInstructionIndex < instructions.size()) {
                InstructionDto previousInstructionDto = instructions.get(previousInstructionIndex);
                if (previousInstructionDto.getSign() == WalkRouteOverlayConstants.SIGN_DOWNSTAIRS
                        || previousInstructionDto.getSign() == WalkRouteOverlayConstants.SIGN_UPSTAIRS) {
                    previousLineSegments = breakUpLineSegmentWithInstruction(previousInstructionDto, previousInstructionIndex, coordinates);
                }
            }

            List<BramerelLineSegment> currentInstructionLineSegments
                    = breakUpLineSegmentWithInstruction(instructionDto, i, coordinates);

            List<BramerelLineSegment> nextLineSegments = new ArrayList<>();
            int nextInstructionIndex = i + 1;
            if (nextInstructionIndex < instructions.size()) {
                InstructionDto nextInstructionDto = instructions.get(nextInstructionIndex);
                if (nextInstructionDto.getSign() == WalkRouteOverlayConstants.SIGN_DOWNSTAIRS
                        || nextInstructionDto.getSign() == WalkRouteOverlayConstants.SIGN_UPSTAIRS) {
                    nextLineSegments = breakUpLineSegmentWithInstruction(nextInstructionDto, nextInstructionIndex, coordinates);
                }
            }

            // Instructions on a floor already seen add to that floor's list instead of replacing
            // it. Stair segments can therefore appear more than once under one key.
            List<BramerelLineSegment> value = lineSegmentMaps.get(buildingFloorId);
            List<BramerelLineSegment> lineSegments = new ArrayList<>();
            if (value != null) {
                lineSegments.addAll(value);
            }

            // Order within a key is previous stairs, current instruction, then next stairs.
            lineSegments.addAll(previousLineSegments);
            lineSegments.addAll(currentInstructionLineSegments);
            lineSegments.addAll(nextLineSegments);
            lineSegmentMaps.put(buildingFloorId, lineSegments);
        }
    }

    /**
     * Any null or empty part maps to the single key "outdoor", so all such instructions share one
     * segment list; otherwise FeatureUtils builds the key.
     */
    public static String generateKeyUsingBuildingIdAndFloor(String buildingId, String floor) {
        if (buildingId == null || floor == null || buildingId.length() == 0 || floor.length() == 0) {
            return "outdoor";
        }
        return FeatureUtils.getBuildingIdFloor(buildingId, floor);
    }


    /**
     * n coordinates from the instruction's slice give n - 1 segments, each joining point i to
     * point i + 1; zero or one coordinate gives an empty list.
     */
    public List<BramerelLineSegment> breakUpLineSegmentWithInstruction(InstructionDto instructionDto, int index, double[][] coordinates) {
        List<double[]> instructionCoordinates = WalkRouteOverlayUtils.getCurrentInstructionCoordinates(instructionDto, coordinates);
        List<BramerelLineSegment> lineSegments = new ArrayList<>();
        for (int i = 0; i < instructionCoordinates.size(); i++) {
            if (i + 1 < instructionCoordinates.size()) {
                // Must be a valid line segment
                double[] start = instructionCoordinates.get(i);
                LatLng latLngStart = new LatLng(start[1], start[0]);
                double[] end = instructionCoordinates.get(i + 1);
                LatLng latLngEnd = new LatLng(end[1], end[0]);
                BramerelLineSegment bramerelLineSegment
                        = new BramerelLineSegment(latLngStart, latLngEnd, index);
                lineSegments.add(bramerelLineSegment);
            }
        }
        return lineSegments;
    }

    /**
     * Obtain the road network shape value of a certain floor
     *
     * @param key The key value of the road network is the key value of the map, and is composed of building id and floor
     * @return List<BramerelLineSegment> the road network shape value
     */
    public List<BramerelLineSegment> getlineSegmentWithKey(String key) {
        // Returns null for a key that was never built; callers treat null and empty alike as "no
        // projection".
        return this.lineSegmentMaps.get(key);
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

}
