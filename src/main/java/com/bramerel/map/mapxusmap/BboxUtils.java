/*
 * Formats a Bbox as minLon,minLat,maxLon,maxLat; for example, bounds from 100.0,20.0 to 101.0,21.0
 * give "100.0,20.0,101.0,21.0".
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.services.model.Bbox;

public class BboxUtils {

    public static String toBboxString(Bbox bbox) {
        StringBuffer bboxBuffer = new StringBuffer();
        bboxBuffer.append(bbox.getMinLon())
            .append(",")
            .append(bbox.getMinLat())
            .append(",")
            .append(bbox.getMaxLon())
            .append(",")
            .append(bbox.getMaxLat());
        return bboxBuffer.toString();
    }
}
