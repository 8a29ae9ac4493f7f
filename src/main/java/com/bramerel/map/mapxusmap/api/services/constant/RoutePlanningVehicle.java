/*
 * String values for the travel mode of a route, foot or wheelchair. Vehicle is a source-only
 * StringDef that lint uses to check annotated Strings.
 */
package com.bramerel.map.mapxusmap.api.services.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 路径规划交通工具值
 */
public class RoutePlanningVehicle {
    public static final String FOOT = "foot";
    public static final String WHEELCHAIR = "wheelchair";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            FOOT,WHEELCHAIR
    })

    public @interface Vehicle {
    }
}
