package com.bramerel.map.mapxusmap;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import java.util.ArrayList;
import java.util.List;

public class LayerIdUtils {

    public static String[] getSymbolLayerIds(MapboxMap map){
        List<Layer> layers = map.getStyle().getLayers();
        List<String> ids = new ArrayList<>();
        for(Layer layer : layers){
            // Keeps symbol layers whose id starts with "m" or with the indoor prefix "bramerel";
            // requires the style to be loaded, since getStyle() is dereferenced directly.
            if((layer.getId().startsWith("m") || layer.getId().startsWith("bramerel")) && layer instanceof SymbolLayer){
                ids.add(layer.getId());
            }
        }
        return ids.toArray(new String[0]);
    }
}
