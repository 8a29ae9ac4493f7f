package com.bramerel.map.mapxusmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The values fall into groups: shapes 8 and 16, sizes 22 and 24, states 32 to 36.
 */
public final class ViewModeConstants {
  public static final int SHAPE_SQUARE = 8;
  public static final int SHAPE_ROUND = 16;
  public static final int SIZE_LARGE = 22;
  public static final int SIZE_XLARGE = 24;
  public static final int STATE_OPEN = 32;
  public static final int STATE_CLOSED = 34;
  public static final int STATE_HIDDEN = 36;

  private ViewModeConstants() {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface ViewModeDef {
  }
}
