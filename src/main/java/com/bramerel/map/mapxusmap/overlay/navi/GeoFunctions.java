package com.bramerel.map.mapxusmap.overlay.navi;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;

import java.math.BigDecimal;

/**
 * @description: Geographic information calculation function class
 */
public class GeoFunctions {

    /**
     * Calculating the computational distance between two points
     *
     * @param point1 The starting point
     * @param point2 The end point
     * @return double The calculation method is not the real distance, but mainly for the calculation of relative size.
     */
    public static double arithmeticDistanceBetweenPoints(LatLng point1, LatLng point2) {
        // Treats degrees of latitude and longitude as plane coordinates, so the result is only
        // good for ranking which of several points is closer, not for meters.
        double deltaLat = point1.getLatitude() - point2.getLatitude();
        double deltaLng = point1.getLongitude() - point2.getLongitude();
        return Math.sqrt(deltaLat * deltaLat + deltaLng * deltaLng);
    }

    /**
     * 判断两个点是不是一个点
     *
     * @param point1 位置点1
     * @param point2 位置点2
     * @return boolean
     */
    public static boolean compareTwoPoints(LatLng point1, LatLng point2) {
        // Truncates each coordinate to 6 decimal places before comparing, so points differing only
        // below that digit count as the same point. For example, 22.1234569 and 22.1234561 both
        // become 22.123456.
        double latPoint1 = BigDecimal.valueOf(point1.getLatitude()).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        double latPoint2 = BigDecimal.valueOf(point2.getLatitude()).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        double lonPoint1 = BigDecimal.valueOf(point1.getLongitude()).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        double lonPoint2 = BigDecimal.valueOf(point2.getLongitude()).setScale(6, BigDecimal.ROUND_DOWN).doubleValue();
        return latPoint1 == latPoint2 ? lonPoint1 == lonPoint2 ? true : false : false;
    }

}
