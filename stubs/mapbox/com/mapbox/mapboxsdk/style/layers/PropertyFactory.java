// Stand-in for the Mapbox Maps SDK 9.x PropertyFactory: the property builders the project uses,
// each keyed by its style-spec name.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.Locale;

/** Builds layer properties. */
public class PropertyFactory {

  private PropertyFactory() {
  }

  /**
   * Each builder in this stub returns a plain PropertyValue, whereas the Mapbox SDK returns the
   * PaintPropertyValue or LayoutPropertyValue subtype, depending on whether the property is a
   * paint or a layout property.
   */
  public static PropertyValue<Expression> circleColor(Expression value) {
    return new PropertyValue<>("circle-color", value);
  }

  public static PropertyValue<Expression> circleOpacity(Expression value) {
    return new PropertyValue<>("circle-opacity", value);
  }

  public static PropertyValue<Expression> circleRadius(Expression value) {
    return new PropertyValue<>("circle-radius", value);
  }

  public static PropertyValue<Expression> circleStrokeColor(Expression value) {
    return new PropertyValue<>("circle-stroke-color", value);
  }

  public static PropertyValue<String> circlePitchAlignment(String value) {
    return new PropertyValue<>("circle-pitch-alignment", value);
  }

  public static PropertyValue<Expression> fillOpacity(Expression value) {
    return new PropertyValue<>("fill-opacity", value);
  }

  public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
    return new PropertyValue<>("icon-allow-overlap", value);
  }

  public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
    return new PropertyValue<>("icon-ignore-placement", value);
  }

  public static PropertyValue<String> iconAnchor(String value) {
    return new PropertyValue<>("icon-anchor", value);
  }

  public static PropertyValue<String> iconImage(String value) {
    return new PropertyValue<>("icon-image", value);
  }

  public static PropertyValue<Expression> iconImage(Expression value) {
    return new PropertyValue<>("icon-image", value);
  }

  public static PropertyValue<Expression> iconOffset(Expression value) {
    return new PropertyValue<>("icon-offset", value);
  }

  public static PropertyValue<Expression> iconOpacity(Expression value) {
    return new PropertyValue<>("icon-opacity", value);
  }

  public static PropertyValue<Expression> iconRotate(Expression value) {
    return new PropertyValue<>("icon-rotate", value);
  }

  public static PropertyValue<String> iconRotationAlignment(String value) {
    return new PropertyValue<>("icon-rotation-alignment", value);
  }

  public static PropertyValue<Float> iconSize(Float value) {
    return new PropertyValue<>("icon-size", value);
  }

  public static PropertyValue<String> lineCap(String value) {
    return new PropertyValue<>("line-cap", value);
  }

  public static PropertyValue<Expression> lineColor(Expression value) {
    return new PropertyValue<>("line-color", value);
  }

  public static PropertyValue<Float[]> lineDasharray(Float[] value) {
    return new PropertyValue<>("line-dasharray", value);
  }

  public static PropertyValue<String> lineJoin(String value) {
    return new PropertyValue<>("line-join", value);
  }

  public static PropertyValue<Expression> lineOpacity(Expression value) {
    return new PropertyValue<>("line-opacity", value);
  }

  public static PropertyValue<Float> lineWidth(Float value) {
    return new PropertyValue<>("line-width", value);
  }

  public static PropertyValue<String> symbolPlacement(String value) {
    return new PropertyValue<>("symbol-placement", value);
  }

  public static PropertyValue<Float> symbolSpacing(Float value) {
    return new PropertyValue<>("symbol-spacing", value);
  }

  public static PropertyValue<Expression> textField(Expression value) {
    return new PropertyValue<>("text-field", value);
  }

  public static PropertyValue<String> visibility(String value) {
    return new PropertyValue<>("visibility", value);
  }

  /** The colour as an "rgba(r, g, b, a)" string. */
  public static PropertyValue<String> lineColor(int color) {
    return new PropertyValue<>("line-color", String.format(Locale.US, "rgba(%d, %d, %d, %s)",
        (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, ((color >>> 24) & 0xFF) / 255f));
  }
}
