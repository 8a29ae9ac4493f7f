package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

import java.util.Collection;

/*
Callbacks triggered by the floor selector
 */
public interface FloorSelectorListener {

  /**
   * Positions are indexes into the current building's floor names.
   */
  void onFloorChanged(int previousPos, int currentPos);

  void onBuildingChanged(IndoorBuilding indoorBuilding);

  void onCentralBuildingCollectionChange(Collection<IndoorBuilding> indoorBuildings);

  /*
  Building selected from selector
   */
  void onBuildingSelected(IndoorBuilding indoorBuilding);

}
