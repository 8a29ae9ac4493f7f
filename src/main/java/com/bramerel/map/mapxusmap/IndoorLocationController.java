/*
 * Wraps an optional IndoorLocationProvider: with none, the listener and start/stop calls do
 * nothing, while the started flag keeps repeated start or stop calls from reaching the provider
 * twice.
 */
package com.bramerel.map.mapxusmap;

import android.annotation.SuppressLint;

import com.bramerel.map.mapxusmap.positioning.IndoorLocation;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProviderListener;

public class IndoorLocationController {

  private IndoorLocationProvider locationProvider;

  /**
   * Reflects only calls made through this class; isProviderStarted asks the provider itself.
   */
  private boolean started = false;

  public IndoorLocationController(IndoorLocationProvider locationProvider) {
    this.locationProvider = locationProvider;
  }

  public void addLocationListener(IndoorLocationProviderListener listener) {
    if (locationProvider != null) {
      locationProvider.addListener(listener);
    }
  }

  public void removeLocationListener(IndoorLocationProviderListener listener) {
    if (locationProvider != null) {
      locationProvider.removeListener(listener);
    }
  }

  public void startLocating() {
    if (locationProvider == null) {
      return;
    }
    if (!started) {
      locationProvider.start();
      started = true;
    }
  }

  public void stopLocating() {
    if (locationProvider == null) {
      return;
    }
    if (started) {
      locationProvider.stop();
      started = false;
    }
  }

  public boolean hasProvider() {
    return locationProvider != null;
  }

  public boolean isProviderStarted() {
    // This and the two getters below dereference the provider without a null check, so call them
    // only when hasProvider is true.
    return locationProvider.isStarted();
  }

  @SuppressLint("MissingPermission")
  public IndoorLocation getLastIndoorLocation() {
    return locationProvider.getLastLocation();
  }

  public float getLastCompass() {
    return locationProvider.getLastCompass();
  }
}
