// Stand-in for the Mapbox Maps SDK 9.x CannotAddSourceException.
package com.mapbox.mapboxsdk.style.sources;

/** Thrown when a source with the same id is already in the style. */
public class CannotAddSourceException extends RuntimeException {

  public CannotAddSourceException(String message) {
    super(message);
  }
}
