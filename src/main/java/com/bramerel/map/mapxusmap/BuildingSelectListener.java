package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

/**
 * What a FloorSelector reports: a floor picked on its wheel (old and new positions) or a building
 * picked from its list.
 */
public interface BuildingSelectListener {
    /**
     * Both values are positions on the floor wheel: the one selected before the pick and the one
     * selected after it.
     */
    void onFloorChanged(int oldPos, int newPos);

    void onBuildingSelected(IndoorBuilding building);
}
