package com.bramerel.map.mapxusmap.positioning;

/**
 * Callbacks from an indoor positioning provider: start, stop, errors, location and compass
 * updates.
 */
public interface IndoorLocationProviderListener {
  /**
   * Notify that the interface to Bramerel positioning provider has been started.
   */
  void onProviderStarted();

  /**
   * Notify that the interface to Bramerel positioning provider has been stopped.
   */
  void onProviderStopped();

  /**
   * Notify that an error has occurred in the Bramerel positioning
   *
   * @param errorInfo error info
   */
  void onProviderError(ErrorInfo errorInfo);

  /**
   * Notify the change of the geographic coordinates and floor
   *
   * @param indoorLocation indoor location
   */
  void onIndoorLocationChange(IndoorLocation indoorLocation);

  /**
   * If the user points the phone in a different direction, this event will be raised
   *
   * @param bearing   orientation of the device to the geographic north pole
   * @param accuracy measurement accuracy
   */
  void onCompassChanged(float bearing, @SensorAccuracy.Accuracy int accuracy);
}
