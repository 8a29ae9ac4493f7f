// Stand-in for the Mapbox Maps SDK 9.x CircleLayer: a circle layer on a source (source and filter in SourcedLayer).
package com.mapbox.mapboxsdk.style.layers;

/** A circle layer. */
public class CircleLayer extends SourcedLayer {

  public CircleLayer(String layerId, String sourceId) {
    super(layerId, sourceId);
  }

  public CircleLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }
}
