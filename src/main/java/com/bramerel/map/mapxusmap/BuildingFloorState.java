/*
 * Pairs an indoor building with a floor name as a mutable value whose equality and hash both use
 * both fields and accept nulls.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

public class BuildingFloorState {

  private IndoorBuilding building;
  private String floorName;

  public BuildingFloorState(IndoorBuilding activeBuilding) {
    this.building = activeBuilding;
  }

  public BuildingFloorState() {
  }

  public IndoorBuilding getBuilding() {
    return building;
  }

  public void setBuilding(IndoorBuilding activeBuilding) {
    this.building = activeBuilding;
  }

  public String getFloorName() {
    return floorName;
  }

  public void setFloorName(String activeFloorName) {
    this.floorName = activeFloorName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    BuildingFloorState that = (BuildingFloorState) o;

    // Two null buildings count as equal; a non-null building defers to IndoorBuilding.equals.
    if (building != null ? !building.equals(that.building) : that.building != null) {
      return false;
    }
    return floorName != null ? floorName.equals(that.floorName) : that.floorName == null;
  }

  @Override
  public int hashCode() {
    // Uses the usual 31-multiplier combination, with 0 for a null field, so a state with both
    // fields null hashes to 0.
    int result = building != null ? building.hashCode() : 0;
    result = 31 * result + (floorName != null ? floorName.hashCode() : 0);
    return result;
  }
}
