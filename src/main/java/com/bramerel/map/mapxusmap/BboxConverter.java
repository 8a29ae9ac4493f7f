/*
 * Converts from the project's LatLngBounds to Bbox, and from Bbox to Mapbox bounds. The north-east
 * corner maps to the maximum latitude and longitude, and the south-west corner to the minimum.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.LatLngBounds;
import com.bramerel.map.mapxusmap.api.services.model.Bbox;

public class BboxConverter {

    /**
     * LatLngBounds to Bbox
     */
    public static Bbox toBbox(LatLngBounds latLngBounds) {
        //正北、正东、正南、正西 依次
        LatLng southwest = latLngBounds.southwest;
        LatLng northeast = latLngBounds.northeast;
        Bbox bbox = new Bbox();
        bbox.setMaxLat(northeast.latitude);
        bbox.setMaxLon(northeast.longitude);
        bbox.setMinLat(southwest.latitude);
        bbox.setMinLon(southwest.longitude);
        return bbox;
    }

    /**
     * Bbox to LatLngBounds
     */
    public static com.mapbox.mapboxsdk.geometry.LatLngBounds toMapboxBounds(Bbox bbox) {
        // Mapbox's from takes north, east, south and west in that order, so the maximum values
        // come first.
        return com.mapbox.mapboxsdk.geometry.LatLngBounds.from(bbox.getMaxLat(), bbox.getMaxLon(),
                bbox.getMinLat(), bbox.getMinLon());
    }

}
