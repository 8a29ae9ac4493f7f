/*
 * Finishes marker setup once the map style is ready. It creates a SymbolManager for that style,
 * stores it in the SymbolMarkerManager, makes symbols draw regardless of collisions, and attaches
 * the click listener. Drawing in SymbolMarkerManager uses the SymbolManager set here, so it
 * depends on this callback having run first.
 */
package com.bramerel.map.mapxusmap;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;

public class StyleLoadedListener implements Style.OnStyleLoaded {
    public final SymbolMarkerManager markerManager;
    public final MapView mapView;
    public final MapboxMap mapboxMap;

    public StyleLoadedListener(SymbolMarkerManager markerManager,MapView mapView,MapboxMap mapboxMap){
        this.markerManager=markerManager;
        this.mapView=mapView;
        this.mapboxMap=mapboxMap;
    }

    @Override
    public void onStyleLoaded(@NonNull Style style) {
        markerManager.setSymbolManager(markerManager,new SymbolManager(mapView, mapboxMap, style));
        // Overlap is allowed and placement is ignored, so every marker icon is drawn even where it
        // collides with other symbols or labels.
        markerManager.getSymbolManager(markerManager).setIconAllowOverlap(true);
        markerManager.getSymbolManager(markerManager).setIconIgnorePlacement(true);
        // The click listener receives this object so it can reach markerManager.
        markerManager.getSymbolManager(markerManager).addClickListener(new SymbolClickListener(this));
    }

}
