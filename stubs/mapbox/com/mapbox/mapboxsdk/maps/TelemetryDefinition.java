// Stand-in for the Mapbox Maps SDK 9.x telemetry interface; only the member the project calls.
package com.mapbox.mapboxsdk.maps;

/** Telemetry switches. */
public interface TelemetryDefinition {

  /** Turns the user's telemetry on or off. */
  void setUserTelemetryRequestState(boolean enabled);
}
