package com.bramerel.map.mapxusmap.overlay.navi;

import android.location.Location;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.positioning.IndoorLocation;

import java.util.List;

public class RoadNetworkProjection {
    /**
     * @param pathDto    Road network paths, including shapes and instructions on different floors
     * @param userPosition The real position of the user acquired by the positioning source
     * @param keyFloor      Path key value (floor)
     * @param maximumDrift  Maximum allowed distance between the user position and its projection
     * @return IndoorLocation Position points after projection onto the route
     */
    public static IndoorLocation getProjectedResult(NavigationPathDto pathDto, IndoorLocation userPosition, String keyFloor, double maximumDrift) {
        IndoorLocation projectionLocation = null;

        // A null result from the projection means there are no segments for this floor or no
        // segment accepted the point. The caller treats both cases as off route.
        LatLng lp = getProjectionLatLon(pathDto, userPosition, keyFloor);
        if (lp != null) {
            Location projectionLocationTemp = new Location("BramerelPositioning");
            projectionLocationTemp.setLatitude(lp.getLatitude());
            projectionLocationTemp.setLongitude(lp.getLongitude());
            projectionLocationTemp.setTime(System.currentTimeMillis());

            // The distance check uses Location.distanceTo in meters. maximumDrift is therefore in
            // meters, and a projection farther than that from the user rejects the fix.
            if(new IndoorLocation(projectionLocationTemp,userPosition.getFloor(),userPosition.getBuilding()).distanceTo(userPosition) > maximumDrift){
                return null;
            }

            // The building and floor arguments here are in the opposite order from the
            // IndoorLocation built for the drift check above.
            projectionLocation = new IndoorLocation(projectionLocationTemp, userPosition.getBuilding(), userPosition.getFloor());
        }


        return projectionLocation;
    }

    /**
     * @param pathDto 路径实例
     * @param indoorLocation 真实位置 包括平面位置信息
     * @param keyFloor 从平面位置中获取到的楼层key值
     * @return LatLng 投影后的位置点
     */
    public static LatLng getProjectionLatLon(NavigationPathDto pathDto,
                                             IndoorLocation indoorLocation, String keyFloor) {

        List<BramerelLineSegment> segments;
        //One. Obtain the road network shape value of a certain floor
        segments = pathDto.getlineSegmentWithKey(keyFloor);
        if (segments == null || segments.isEmpty()) {
            return null;
        }

        LatLng currentPoint = new LatLng(indoorLocation.getLatitude() , indoorLocation.getLongitude());

        BramerelLineSegment bramerelLineSegment
                = findNearestLineSegment(segments, currentPoint);
        if (bramerelLineSegment == null) {
            return null;
        }

        return bramerelLineSegment.projectionOfThePoint(currentPoint);
    }

    /**
     * Calculating the nearest segment (value passed in) to a point based on the set of segments
     *
     * @param segments 地板路网形状值
     * @param currentPoint 观测点
     * @return BramerelLineSegment  与观测点最近的线段
     */
    public static BramerelLineSegment findNearestLineSegment(List<BramerelLineSegment> segments, LatLng currentPoint) {

        BramerelLineSegment result = null;

        // Nearest distance
        double nearestDistance = Double.MAX_VALUE;

        for (BramerelLineSegment bramerelLineSegment : segments) {
            // Projection point of the point on the line segment
            LatLng projectionLatLng = bramerelLineSegment.projectionOfThePoint(currentPoint);
            // The nearest point of the point to the line segment
            LatLng latLng = bramerelLineSegment.closestPointToThePoint(currentPoint);

            // A segment counts only when its unclamped projection equals its clamped closest
            // point, meaning the point falls within the segment's span. Segments whose
            // perpendicular foot lies outside are skipped, so the result can be null even when
            // segments exist.
            if (GeoFunctions.compareTwoPoints(projectionLatLng, latLng)) {
                // Distance
                double distance = bramerelLineSegment.distancePerpendicularFromThePoint(currentPoint);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    result = bramerelLineSegment;

                }
            }
        }

        return result;
    }
}
