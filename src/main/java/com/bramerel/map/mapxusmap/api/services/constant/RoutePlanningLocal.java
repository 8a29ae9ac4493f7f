/*
 * Deprecated locale strings for route-planning results. The Local annotation limits annotated
 * Strings to the three values through lint. The route methods take a plain String and do not
 * enforce them.
 */
package com.bramerel.map.mapxusmap.api.services.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 路径规划本地化值
 *
 * @deprecated
 */
@Deprecated
public class RoutePlanningLocal {
    public static final String ZH_CN = "zh-cn";
    public static final String ZH_HK = "zh-hk";
    public static final String EN = "en";
    /**
     * Source retention only; lint checks values annotated with Local, and nothing happens at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            ZH_CN,ZH_HK,EN
    })

    /**
     * @deprecated
     *
     */
    @Deprecated
    public @interface Local {
    }
}
