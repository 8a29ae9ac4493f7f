package com.bramerel.map.mapxusmap.positioning;

/**
 * A source of indoor positions that the app implements and hands to
 * {@code BramerelMap.setLocationProvider}. The map starts and stops it and listens to it through
 * {@link IndoorLocationProviderListener}.
 */
public interface IndoorLocationProvider {

  /**
   * Listeners added here receive locations and errors through IndoorLocationProviderListener.
   */
  void addListener(IndoorLocationProviderListener listener);

  void removeListener(IndoorLocationProviderListener listener);

  void start();

  void stop();

  boolean isStarted();

  IndoorLocation getLastLocation();

  float getLastCompass();
}
