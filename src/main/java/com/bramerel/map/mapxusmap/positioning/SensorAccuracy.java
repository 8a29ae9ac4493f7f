package com.bramerel.map.mapxusmap.positioning;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Accuracy levels for compass readings, ordered from -1 (no contact) up to 3 (high).
 */
public class SensorAccuracy {

  /**
   * Value returned for accuracy when the sensor is not in contact with the body
   */
  public static final int SENSOR_NO_CONTACT = -1;

  /**
   * This sensor is reporting data with unreliable accuracy, which calls for a recalibration
   */
  public static final int SENSOR_UNRELIABLE = 0;

  /**
   * This sensor is reporting data with low accuracy, calibration with the environment is needed
   */
  public static final int SENSOR_ACCURACY_LOW = 1;

  /**
   * This sensor is reporting data with an average level of accuracy, calibration with the
   * environment may improve the readings
   */
  public static final int SENSOR_ACCURACY_MEDIUM = 2;

  /**
   * This sensor is reporting data with maximum accuracy
   */
  public static final int SENSOR_ACCURACY_HIGH = 3;


  /**
   * Marks int parameters that should hold one of the constants above. It is kept only in source,
   * so nothing enforces it at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Accuracy {
  }
}
