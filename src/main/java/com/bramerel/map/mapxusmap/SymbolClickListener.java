/*
 * Maps a click on a drawn map symbol back to its public SymbolMarker and passes that marker to the
 * manager's listeners. It scans the manager's tracked markers, matches each drawn Symbol by
 * equals, and looks the wrapper up by marker id.
 */
package com.bramerel.map.mapxusmap;

import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.bramerel.map.mapxusmap.api.map.model.overlay.SymbolMarker;

import java.util.List;

public class SymbolClickListener implements OnSymbolClickListener {
    public final StyleLoadedListener styleListener;

    public SymbolClickListener(StyleLoadedListener styleLoadedListener){
        this.styleListener=styleLoadedListener;
    }

    public boolean onSymbolClick(Symbol symbol) {
        List<SymbolMarkerImpl> markers = SymbolMarkerManager.getMarkerList(this.styleListener.markerManager);
        for (SymbolMarkerImpl symbolMarker : markers) {
            // A marker that is not drawn has no Symbol, so it cannot be the one clicked.
            if (symbolMarker.getOriginal() == null) {
                continue;
            }
            if (symbolMarker.getOriginal().equals(symbol)) {
                SymbolMarkerManager manager=this.styleListener.markerManager;
                // The loop does not stop at a match, so every marker whose Symbol equals the
                // clicked one is dispatched.
                manager.dispatchSymbolClick((SymbolMarker) SymbolMarkerManager.getSymbolMarkerMap(manager).get(symbolMarker.getId()));
            }
        }
        // Returns true whether or not any marker matched.
        return true;
    }

    @Override
    public boolean onAnnotationClick(Symbol annotation) {
        return onSymbolClick(annotation);
    }
}
