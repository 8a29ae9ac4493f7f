/*
 * Shared integer size and spacing constants plus a marker annotation kept only in source; the
 * private constructor blocks instantiation.
 */
package com.bramerel.map.mapxusmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MapConstants {
    public static final int DEFAULT_SIZE = 18;
    public static final int PADDING = 4;
    public static final int MARGIN = 8;

    private MapConstants() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagDef {
    }
}
