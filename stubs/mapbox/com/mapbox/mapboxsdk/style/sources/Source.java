// Stand-in for the Mapbox Maps SDK 9.x Source (natively backed in the real SDK): an id.
package com.mapbox.mapboxsdk.style.sources;

/** A style source. */
public abstract class Source {

  private final String id;

  protected Source(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
