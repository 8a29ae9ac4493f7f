// Stand-in for the Mapbox Maps SDK 9.x SymbolLayer: a symbol layer on a source (source and filter in SourcedLayer).
package com.mapbox.mapboxsdk.style.layers;

/** A symbol layer. */
public class SymbolLayer extends SourcedLayer {

  public SymbolLayer(String layerId, String sourceId) {
    super(layerId, sourceId);
  }

  public SymbolLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }
}
