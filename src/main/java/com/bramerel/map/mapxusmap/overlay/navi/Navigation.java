/*
 * Snaps each incoming indoor fix onto the route segments stored for the fix's building and floor,
 * using RoadNetworkProjection, and remembers the last snapped point. When a fix cannot be snapped,
 * the last snapped point is reused a limited number of times; after that the raw fix is returned
 * and the exceeded listener is notified. The reach listener fires when the snapped or held point
 * is within distanceToDestination metres of the path's end point. Call updateIndoorLatLon once per
 * new fix, since count and previousLocation carry state between calls.
 */
package com.bramerel.map.mapxusmap.overlay.navi;

import com.mapbox.geojson.Point;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;
import com.bramerel.map.mapxusmap.positioning.IndoorLocation;

public class Navigation {

    public static final String TAG = "Navigation";

    /**
     * Largest allowed gap between a fix and its projection; a larger gap makes getProjectedResult
     * return null, which counts as a drift.
     */
    private double maximumDrift = 20;

    private int numberOfAllowedDrifts = 3;

    /**
     * Number of consecutive fixes that could not be snapped since the last one that could; reset
     * to 0 on every successful projection.
     */
    private int count;

    /**
     * Reach threshold in metres, because it is compared with Turf distances measured in
     * TurfConstants.UNIT_METERS.
     */
    private double distanceToDestination = 1;

    private OnReachListener onReachListener;

    private OnDriftsNumberExceededListener onDriftsNumberExceededListener;

    private NavigationPathDto pathDto;

    private IndoorLocation previousLocation;

    public Navigation(NavigationPathDto pathDto) {
        this.pathDto = pathDto;
        this.previousLocation = null;
        this.count = 0;
    }

    public Navigation(NavigationPathDto pathDto, int maximumDrift, int numberOfAllowedDrifts) {
        this.maximumDrift = maximumDrift;
        this.numberOfAllowedDrifts = numberOfAllowedDrifts;
        this.pathDto = pathDto;
        this.previousLocation = null;
        this.count = 0;
    }

    /**
     * 实现针对平面网络路径的實時坐标定位
     *
     * @param bramerelIndoorLocation 历史采样位置点
     * @return IndoorLocation 投影后的位置点
     */
    private IndoorLocation calculateNewLatLon(IndoorLocation bramerelIndoorLocation) {
        // Null or empty building or floor yields the "outdoor" key, so such fixes are matched
        // against the shared outdoor segment list.
        String keyFloor = NavigationPathDto.generateKeyUsingBuildingIdAndFloor(bramerelIndoorLocation.getBuilding(), bramerelIndoorLocation.getFloor());

        // Null when the key has no segments, when no segment qualifies as nearest, or when the
        // projection lies farther than maximumDrift from the fix.
        IndoorLocation bramerelResult = RoadNetworkProjection.getProjectedResult(pathDto, bramerelIndoorLocation, keyFloor, maximumDrift);

        if (bramerelResult != null) {

			/*
			 Reset the number of detections when the point is in the range
			*/
            count = 0;

            previousLocation = bramerelResult;

            // The reach check runs on every successful update, so onReach can fire repeatedly
            // while the user stays near the end.
            if (TurfMeasurement.distance(
                    Point.fromLngLat(bramerelResult.getLongitude(), bramerelResult.getLatitude()),
                    Point.fromLngLat(pathDto.getEndPoint().longitude, pathDto.getEndPoint().latitude),
                    TurfConstants.UNIT_METERS) < distanceToDestination) {
                if (onReachListener != null) {
                    onReachListener.onReach();
                }
            }
            return bramerelResult;

        } else if (previousLocation == null) {
            // Before any fix has been snapped there is nothing to hold, so the raw fix passes
            // through and count is left unchanged.
            return bramerelIndoorLocation;
        } else {

            // While drifting, the reach check uses the held point rather than the raw fix.
            if (TurfMeasurement.distance(Point.fromLngLat(previousLocation.getLongitude(),
                            previousLocation.getLatitude()),
                    Point.fromLngLat(pathDto.getEndPoint().longitude, pathDto.getEndPoint().latitude),
                    TurfConstants.UNIT_METERS) < distanceToDestination) {
                if (onReachListener != null) {
                    onReachListener.onReach();
                }
            }

            // Strict comparison allows numberOfAllowedDrifts + 1 held results. With the default of
            // 3, failures one to four raise count to 4 and return the held point, and the fifth
            // calls onExceeded. Count is not reset here, so every later failure also calls
            // onExceeded until a projection succeeds.
            if (count > numberOfAllowedDrifts) {
                if (onDriftsNumberExceededListener != null) {
                    onDriftsNumberExceededListener.onExceeded();
                }
                return bramerelIndoorLocation;
            } else {
                count = count + 1;
                return previousLocation;
            }

        }
    }


    /**
     * Returns null when no path was supplied; otherwise returns the snapped, held or raw location
     * chosen by calculateNewLatLon.
     */
    public IndoorLocation updateIndoorLatLon(IndoorLocation location) {

        if (pathDto == null) {
            return null;
        }
        return calculateNewLatLon(location);
    }

    public void setMaximumDrift(double maximumDrift) {
        this.maximumDrift = maximumDrift;
    }

    public void setNumberOfAllowedDrifts(int numberOfAllowedDrifts) {
        this.numberOfAllowedDrifts = numberOfAllowedDrifts;
    }

    public void setOnDriftsNumberExceededListener(OnDriftsNumberExceededListener onDriftsNumberExceededListener) {
        this.onDriftsNumberExceededListener = onDriftsNumberExceededListener;
    }

    public void setOnReachListener(OnReachListener onReachListener) {
        this.onReachListener = onReachListener;
        // Resets the threshold to 1 m, replacing any value set through the two-argument overload.
        this.distanceToDestination = 1;
    }

    /**
     * 设置到达终点的判断距离，单位为米
     *
     * @param onReachListener
     */
    public void setOnReachListener(OnReachListener onReachListener, double distanceToDestination) {
        this.onReachListener = onReachListener;
        this.distanceToDestination = distanceToDestination;
    }

    // listener interface
    public interface OnDriftsNumberExceededListener {
        void onExceeded();
    }

    public interface OnReachListener {
        void onReach();
    }
}
