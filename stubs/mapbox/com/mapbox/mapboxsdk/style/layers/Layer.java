// Stand-in for the Mapbox Maps SDK 9.x Layer (natively backed in the real SDK). Keeps for real:
// the id, the properties by style-spec name, and (for the sourced layer types) source id and
// filter.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.LinkedHashMap;
import java.util.Map;

/** A style layer. */
public abstract class Layer {

  private final String id;
  private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();
  String sourceId;
  Expression filter;

  protected Layer(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /** Sets each property under its style-spec name, replacing an earlier value. */
  public void setProperties(PropertyValue<?>... values) {
    for (PropertyValue<?> value : values) {
      properties.put(value.name, value);
    }
  }

  /** The {@code visibility} property ("visible" unless set). */
  @SuppressWarnings("unchecked")
  public PropertyValue<String> getVisibility() {
    PropertyValue<?> value = properties.get("visibility");
    return value != null ? (PropertyValue<String>) value
        : new PropertyValue<>("visibility", Property.VISIBLE);
  }

  /** The property set under this style-spec name (e.g. "icon-opacity"), or null. */
  public PropertyValue<?> getPropertyValue(String name) {
    return properties.get(name);
  }
}
