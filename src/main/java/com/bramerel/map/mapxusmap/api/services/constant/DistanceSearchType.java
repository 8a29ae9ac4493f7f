/*
 * String constants for the geometry type of a distance search. The source-retention StringDef lets
 * lint restrict String values annotated with Type to these two.
 */
package com.bramerel.map.mapxusmap.api.services.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 位置查询常量
 */
public class DistanceSearchType {

    public static final String POINT = "Point";
    public static final String POLYGON = "Polygon";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            POINT,
            POLYGON,
    })

    public @interface Type {
    }
}
