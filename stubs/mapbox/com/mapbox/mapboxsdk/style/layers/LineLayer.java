// Stand-in for the Mapbox Maps SDK 9.x LineLayer: a line layer on a source (source and filter in SourcedLayer).
package com.mapbox.mapboxsdk.style.layers;

/** A line layer. */
public class LineLayer extends SourcedLayer {

  public LineLayer(String layerId, String sourceId) {
    super(layerId, sourceId);
  }

  public LineLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }
}
