// Stand-in for the Mapbox Maps SDK 9.x BackgroundLayer: no source and no filter (as in the real
// SDK, which the project's reflection relies on).
package com.mapbox.mapboxsdk.style.layers;

/** The background layer. */
public class BackgroundLayer extends Layer {

  public BackgroundLayer(String layerId) {
    super(layerId);
  }
}
