package com.bramerel.map.mapxusmap.api.map.interfaces;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;

/**
 * Called once the map and its first style are ready.
 */
public interface OnBramerelMapReadyCallback {

    /**
     * Receives the cached wrapper, so repeated requests get the same BramerelMap.
     */
    void onBramerelMapReady(BramerelMap bramerelMap);
}
