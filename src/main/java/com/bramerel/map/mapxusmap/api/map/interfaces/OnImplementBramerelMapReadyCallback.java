package com.bramerel.map.mapxusmap.api.map.interfaces;

/**
 * Internal form of the ready callback: hands over the map before it is wrapped for the app.
 */
public interface OnImplementBramerelMapReadyCallback {

    /**
     * MapViewProvider wraps only the first map delivered here.
     */
    void onBramerelMapReady(IBramerelMap bramerelMap);
}
