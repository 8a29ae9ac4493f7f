// Stand-in for the Mapbox Maps SDK 9.x PropertyValue: a style property's name and value.
package com.mapbox.mapboxsdk.style.layers;

/** A named layer property whose value is a constant or an expression. */
public class PropertyValue<T> {

  public final String name;
  public final T value;

  public PropertyValue(String name, T value) {
    this.name = name;
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
