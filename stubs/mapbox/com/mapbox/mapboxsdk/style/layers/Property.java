// Stand-in for the Mapbox Maps SDK 9.x Property: the constant values the project uses.
package com.mapbox.mapboxsdk.style.layers;

/** Style property constants. */
public final class Property {

  public static final String VISIBLE = "visible";
  public static final String NONE = "none";
  public static final String ICON_ANCHOR_CENTER = "center";
  public static final String ICON_ANCHOR_BOTTOM = "bottom";
  public static final String ICON_ROTATION_ALIGNMENT_MAP = "map";
  public static final String CIRCLE_PITCH_ALIGNMENT_MAP = "map";
  public static final String LINE_CAP_ROUND = "round";
  public static final String LINE_JOIN_ROUND = "round";
  public static final String SYMBOL_PLACEMENT_LINE = "line";

  private Property() {
  }
}
