package com.bramerel.map.mapxusmap.overlay.navi;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;

/**
 * @description: Line segment class, the minimum unit of navigation
 */
public class BramerelLineSegment {

    /**
     * starting point
     */
    private LatLng latLngStart;

    /**
     * end point
     */
    private LatLng latLngEnd;

    /**
     * The line segment corresponds to the instruction in the path
     */
    private int instructionIndex;

    /**
     * Constructor
     *
     * @param latLngStart     The starting point
     * @param latLngEnd       The end point
     * @param instructionIndex The instruction corresponding to this line segment
     */
    public BramerelLineSegment(LatLng latLngStart, LatLng latLngEnd, int instructionIndex) {
        this.latLngStart = latLngStart;
        this.latLngEnd = latLngEnd;
        this.instructionIndex = instructionIndex;
    }

    /**
     * Calculating the projection point of a point on a line segment
     *
     * @param point Any point
     * @return LatLng Projection points
     */
    public LatLng projectionOfThePoint(LatLng point) {
        LatLng projection;
        // An input that matches an endpoint is returned as is, which avoids rounding drift from
        // the projection formula at the ends.
        if (GeoFunctions.compareTwoPoints(point, latLngStart) || GeoFunctions.compareTwoPoints(point, latLngEnd)) {
            projection = point;
        } else {
            double projectionFactor = projectionFactorOfThePoint(point);
            // Interpolates along the infinite line through the segment, so a factor outside 0..1
            // yields a point beyond an endpoint.
            double lat = latLngStart.getLatitude() + projectionFactor * (latLngEnd.getLatitude() - latLngStart.getLatitude());
            double lon = latLngStart.getLongitude() + projectionFactor * (latLngEnd.getLongitude() - latLngStart.getLongitude());
            projection = new LatLng(lat, lon);
        }
        return projection;
    }

    /**
     * Calculating the nearest point of a point to a line (on or off a line)
     *
     * @param point Any point
     * @return LatLng The nearest point on the line segment
     */
    public LatLng closestPointToThePoint(LatLng point) {
        LatLng closestPoint;
        double projectionFactor = projectionFactorOfThePoint(point);
        // A factor strictly between 0 and 1 means the foot of the perpendicular lies inside the
        // segment. Otherwise the nearer endpoint is returned, and on equal distances the end point
        // is chosen.
        if (projectionFactor > 0 && projectionFactor < 1) {
            closestPoint = projectionOfThePoint(point);
        } else {
            double startDistance = GeoFunctions.arithmeticDistanceBetweenPoints(latLngStart, point);
            double endDistance = GeoFunctions.arithmeticDistanceBetweenPoints(latLngEnd, point);
            closestPoint = startDistance < endDistance ? latLngStart : latLngEnd;
        }
        return closestPoint;
    }

    /**
     * Calculating the vertical distance from a point to a line segment
     *
     * @param point Any point
     * @return double Distance from the point to the line segment
     */
    public double distancePerpendicularFromThePoint(LatLng point) {
        double deltaLat = latLngEnd.getLatitude() - latLngStart.getLatitude();
        double deltaLon = latLngEnd.getLongitude() - latLngStart.getLongitude();
        double squaredLength = deltaLat * deltaLat + deltaLon * deltaLon;
        // Computes the cross product divided by the squared length, times the length, which equals
        // cross divided by length. The result is in degree units. A zero-length segment gives
        // division by zero and so NaN or infinity.
        return Math.abs(((latLngStart.getLongitude() - point.getLongitude()) * (deltaLat)
                - (latLngStart.getLatitude() - point.getLatitude()) * (deltaLon)) / squaredLength)
                * Math.sqrt(squaredLength);
    }

    /**
     * Calculating the projection factor (scalar product) from a point to a line segment
     *
     * @param point Observing points
     * @return double
     */
    public double projectionFactorOfThePoint(LatLng point) {
        double result;
        // Endpoint matches use the 6-decimal comparison, so they short-circuit to exactly 0 or 1.
        if (GeoFunctions.compareTwoPoints(point, latLngStart)) {
            result = 0;
        } else if (GeoFunctions.compareTwoPoints(point, latLngEnd)) {
            result = 1;
        } else {
            double x2MinusX1 = latLngEnd.getLatitude() - latLngStart.getLatitude();
            double y2MinusY1 = latLngEnd.getLongitude() - latLngStart.getLongitude();
            double squaredLength = (x2MinusX1 * x2MinusX1 + y2MinusY1 * y2MinusY1);
            // A degenerate segment whose start equals its end gets factor 0, which avoids dividing
            // by zero.
            if (squaredLength <= 0) {
                result = 0;
            } else {
                // The dot product of (point - start) with (end - start), divided by the squared
                // length. For a segment from (0,0) to (2,0) and the point (1,5), this gives 2/4 =
                // 0.5.
                result = ((point.getLatitude() - latLngStart.getLatitude()) * (x2MinusX1) + (point.getLongitude() - latLngStart.getLongitude()) * (y2MinusY1)) / squaredLength;
            }
        }
        return result;
    }

    public int getInstructionIndex() {
        return instructionIndex;
    }

    public LatLng getLatLngStart() {
        return latLngStart;
    }

    public LatLng getLatLngEnd() {
        return latLngEnd;
    }
}
