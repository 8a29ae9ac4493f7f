// Stand-in for the Mapbox Maps SDK 9.x FillLayer: a fill layer on a source (source and filter in SourcedLayer).
package com.mapbox.mapboxsdk.style.layers;

/** A fill layer. */
public class FillLayer extends SourcedLayer {

  public FillLayer(String layerId, String sourceId) {
    super(layerId, sourceId);
  }

  public FillLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }
}
