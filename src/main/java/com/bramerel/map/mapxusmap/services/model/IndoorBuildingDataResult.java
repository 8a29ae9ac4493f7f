/*
 * Holds the indoor building list returned by the map API, together with the inherited total, which
 * toString prints beside the list.
 */
package com.bramerel.map.mapxusmap.services.model;

import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo;

import java.util.List;

/**
 * map api return indoor building list data
 */
public class IndoorBuildingDataResult extends ListDataResult {

  /**
   * Stays null until setBuildings is called.
   */
  private List<IndoorBuildingInfo> buildings;

  public List<IndoorBuildingInfo> getBuildings() {
    return buildings;
  }

  public void setBuildings(List<IndoorBuildingInfo> buildings) {
    this.buildings = buildings;
  }

  @Override
  public String toString() {
    return "IndoorBuildingDataResult{" +
        "total=" + total +
        ", buildings=" + buildings +
        '}';
  }
}
