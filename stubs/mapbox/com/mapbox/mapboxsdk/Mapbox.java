// Stand-in for the Mapbox Maps SDK 9.x entry point (the real SDK needs its native renderer).
// Keeps the singleton; telemetry is an object that does nothing.
package com.mapbox.mapboxsdk;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.TelemetryDefinition;

/** The SDK singleton, started once per process. */
public final class Mapbox {

  private static Mapbox instance;
  private static final TelemetryDefinition TELEMETRY = enabled -> { };

  private Mapbox() {
  }

  /** Starts the SDK on the first call; later calls return the same instance. */
  public static synchronized Mapbox getInstance(Context context, String accessToken) {
    // Ignores the access token, which the real SDK keeps.
    if (instance == null) {
      instance = new Mapbox();
    }
    return instance;
  }

  /** Telemetry that records nothing. */
  public static TelemetryDefinition getTelemetry() {
    return TELEMETRY;
  }
}
