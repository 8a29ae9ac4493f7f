package com.bramerel.map.mapxusmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Camera modes of the location layer: TRACKING modes follow the location, NONE modes leave the
 * camera where it is; COMPASS and GPS modes turn it to the compass or the GPS bearing.
 */
public final class ViewModeConstants {
  public static final int NONE = 8;
  public static final int NONE_COMPASS = 16;
  public static final int NONE_GPS = 22;
  public static final int TRACKING = 24;
  public static final int TRACKING_COMPASS = 32;
  public static final int TRACKING_GPS = 34;
  public static final int TRACKING_GPS_NORTH = 36;

  private ViewModeConstants() {
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface ViewModeDef {
  }
}
