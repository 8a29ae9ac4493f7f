// Stand-in for the Mapbox Maps SDK 9.x CannotAddLayerException.
package com.mapbox.mapboxsdk.style.layers;

/** Thrown when a layer with the same id is already in the style. */
public class CannotAddLayerException extends RuntimeException {

  public CannotAddLayerException(String message) {
    super(message);
  }
}
