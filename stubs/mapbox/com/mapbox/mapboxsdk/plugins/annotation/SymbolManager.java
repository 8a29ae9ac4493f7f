// Stand-in for the Mapbox annotation plugin (v9) SymbolManager. Keeps for real: its GeoJSON
// source and symbol layer in the style (ids mapbox-android-symbol-source-N / -layer-N, added
// again after a style reload), one feature per symbol, the layer's overlap settings, and taps
// on a symbol calling the click listeners.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Creates, updates and deletes symbols on one layer of the map. */
public class SymbolManager {

  private static int managers;

  private final MapboxMap mapboxMap;
  private final GeoJsonSource source;
  private final SymbolLayer layer;
  private final Map<Long, Symbol> symbols = new LinkedHashMap<>();
  private final List<OnSymbolClickListener> clickListeners = new CopyOnWriteArrayList<>();
  private Style style;
  private long nextId;

  public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
    int n = managers++;
    this.mapboxMap = mapboxMap;
    this.style = style;
    source = new GeoJsonSource("mapbox-android-symbol-source-" + n);
    layer = new SymbolLayer("mapbox-android-symbol-layer-" + n, source.getId());
    addToStyle();
    mapboxMap.addOnMapClickListener(this::onMapClick);
    mapView.addOnDidFinishLoadingStyleListener(() -> {
      Style current = mapboxMap.getStyle();
      if (current != null && current != this.style) {
        this.style = current;
        addToStyle();
      }
    });
  }

  private void addToStyle() {
    if (style.getSource(source.getId()) == null) {
      style.addSource(source);
    }
    if (style.getLayer(layer.getId()) == null) {
      style.addLayer(layer);
    }
  }

  public String getLayerId() {
    return layer.getId();
  }

  public Symbol create(SymbolOptions options) {
    Symbol symbol = new Symbol(nextId++, options);
    symbols.put(symbol.getId(), symbol);
    updateSource();
    return symbol;
  }

  public void delete(Symbol symbol) {
    if (symbols.remove(symbol.getId()) != null) {
      updateSource();
    }
  }

  /** Shows the symbol's changed fields. */
  public void update(Symbol symbol) {
    if (symbols.containsKey(symbol.getId())) {
      updateSource();
    }
  }

  public void setIconAllowOverlap(Boolean value) {
    layer.setProperties(PropertyFactory.iconAllowOverlap(value));
  }

  public void setIconIgnorePlacement(Boolean value) {
    layer.setProperties(PropertyFactory.iconIgnorePlacement(value));
  }

  public void addClickListener(OnSymbolClickListener listener) {
    clickListeners.add(listener);
  }

  private void updateSource() {
    List<Feature> features = new ArrayList<>();
    for (Symbol symbol : symbols.values()) {
      features.add(symbol.toFeature());
    }
    source.setGeoJson(FeatureCollection.fromFeatures(features));
  }

  /** A tap on the top symbol under the point goes to every listener; true if one consumed it. */
  private boolean onMapClick(LatLng point) {
    PointF pixel = mapboxMap.getProjection().toScreenLocation(point);
    List<Feature> hits = mapboxMap.queryRenderedFeatures(pixel, layer.getId());
    Symbol symbol = hits.isEmpty() ? null
        : symbols.get(hits.get(0).getNumberProperty("id").longValue());
    boolean consumed = false;
    if (symbol != null) {
      // Every listener gets the tap even after one returns true, unlike the real plugin, which
      // stops at the first listener that consumes it.
      for (OnSymbolClickListener listener : clickListeners) {
        consumed |= listener.onAnnotationClick(symbol);
      }
    }
    return consumed;
  }
}
