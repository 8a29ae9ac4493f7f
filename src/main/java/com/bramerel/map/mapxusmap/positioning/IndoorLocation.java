package com.bramerel.map.mapxusmap.positioning;

import android.location.Location;

/**
 * IndoorLocation contain location and floor info.
 */
public class IndoorLocation extends Location {

  /**
   * A separate accuracy field is kept so getAccuracy returns exactly the last value set through
   * this class.
   */
  private String building;
  private String floor;
  private float accuracy;

  /**
   * Building and floor are not taken from the copied location; they come only from the arguments.
   */
  public IndoorLocation(Location location, String building, String floor) {
    super(location);
    this.accuracy = location.getAccuracy();
    this.building = building;
    this.floor = floor;
  }

  /**
   * Construct an indoor location
   * @param provider the name of the provider that generated this fix
   * @param latitude latitude
   * @param longitude longitude
   * @param floor the floor
   * @param building the buildingId
   * @param timestamp the indoor location fix time
   */
  public IndoorLocation(String provider, double latitude, double longitude, String floor,
      String building, long timestamp) {
    super(provider);
    this.setLatitude(latitude);
    this.setLongitude(longitude);
    this.setTime(timestamp);
    this.floor = floor;
    this.building = building;
  }

  /**
   * Get the position's floor
   *
   * @return floorId
   */
  public String getFloor() {
    return floor;
  }

  /**
   * Set the floor info
   *
   * @param floor floorId
   */
  public void setFloor(String floor) {
    this.floor = floor;
  }

  /**
   * Get the building info
   *
   * @return buildingId
   */
  public String getBuilding() {
    return building;
  }

  /**
   * Set the building info
   *
   * @param building buildingId
   */
  public void setBuilding(String building) {
    this.building = building;
  }

  @Override
  public float getAccuracy() {
    return accuracy;
  }

  @Override
  public void setAccuracy(float accuracy) {
    // Both the superclass and the local field are updated, so the two stay equal.
    super.setAccuracy(accuracy);
    this.accuracy = accuracy;
  }

  @Override
  public String toString() {
    return "IndoorLocation{" +
        "building='" + building + '\'' +
        ", floor='" + floor + '\'' +
        ", accuracy=" + accuracy +
        "} " + super.toString();
  }
}
