/*
 * Orders IndoorBuilding objects by ascending layer, treating a null layer as 0.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;

import java.util.Comparator;

/**
 * Raw comparator: both arguments are cast, so any object other than an IndoorBuilding throws
 * ClassCastException.
 */
public class IndoorBuildingLayerComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareLayers((IndoorBuilding) o1, (IndoorBuilding) o2);
    }

    public int compareLayers(IndoorBuilding indoorBuilding1, IndoorBuilding indoorBuilding2) {
        int layer1, layer2;
        if (indoorBuilding1.getLayer() == null) {
            layer1 = 0;
        } else {
            layer1 = indoorBuilding1.getLayer();
        }

        if (indoorBuilding2.getLayer() == null) {
            layer2 = 0;
        } else {
            layer2 = indoorBuilding2.getLayer();
        }

        // The sign of the difference gives the order; for example, layers 3 and null give 3 - 0 =
        // 3, so the second building sorts first.
        return layer1 - layer2;
    }

}
