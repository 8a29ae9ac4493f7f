// Stand-in for the Mapbox Maps SDK 9.x Style (natively backed in the real SDK). Keeps for real:
// the URL, the layers in order (bottom to top), the sources by id and the images by name.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A loaded map style: layers, sources and images. */
public class Style {

  private final String uri;
  private final List<Layer> layers = new ArrayList<>();
  private final Map<String, Source> sources = new LinkedHashMap<>();
  private final Map<String, Bitmap> images = new HashMap<>();
  /** The style JSON's center/zoom/bearing/pitch, or null. */
  CameraPosition defaultCamera;

  Style(String uri) {
    this.uri = uri;
  }

  /** The URL the style was loaded from. */
  public String getUri() {
    return uri;
  }

  /** All layers, bottom to top. */
  public List<Layer> getLayers() {
    return new ArrayList<>(layers);
  }

  public Layer getLayer(String layerId) {
    for (Layer layer : layers) {
      if (layer.getId().equals(layerId)) {
        return layer;
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public <T extends Layer> T getLayerAs(String layerId) {
    return (T) getLayer(layerId);
  }

  /** Adds the layer on top. */
  public void addLayer(Layer layer) {
    addLayerAt(layer, layers.size());
  }

  /** Adds the layer just below {@code below}, or on top when there is no such layer. */
  public void addLayerBelow(Layer layer, String below) {
    Layer anchor = getLayer(below);
    addLayerAt(layer, anchor == null ? layers.size() : layers.indexOf(anchor));
  }

  private void addLayerAt(Layer layer, int index) {
    if (getLayer(layer.getId()) != null) {
      throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
    }
    layers.add(index, layer);
  }

  /** Removes the layer; false if there is none with this id. */
  public boolean removeLayer(String layerId) {
    return layers.remove(getLayer(layerId));
  }

  public void addSource(Source source) {
    if (sources.containsKey(source.getId())) {
      throw new CannotAddSourceException("Source " + source.getId() + " already exists");
    }
    sources.put(source.getId(), source);
  }

  public Source getSource(String sourceId) {
    return sources.get(sourceId);
  }

  @SuppressWarnings("unchecked")
  public <T extends Source> T getSourceAs(String sourceId) {
    return (T) sources.get(sourceId);
  }

  /** Removes the source unless a layer still uses it; false if absent or in use. */
  public boolean removeSource(String sourceId) {
    for (Layer layer : layers) {
      if (sourceId.equals(sourceIdOf(layer))) {
        return false;
      }
    }
    return sources.remove(sourceId) != null;
  }

  public void addImage(String name, Bitmap image) {
    images.put(name, image);
  }

  public void addImage(String name, Drawable drawable) {
    images.put(name, BitmapUtils.getBitmapFromDrawable(drawable));
  }

  /** Adds or replaces the images (at once, here). */
  public void addImagesAsync(HashMap<String, Bitmap> images) {
    this.images.putAll(images);
  }

  /** The image added under this name, or null. */
  public Bitmap getImage(String name) {
    // Only images added through this class are found here, unlike the real SDK, which also returns
    // the images of the style's sprite.
    return images.get(name);
  }

  /** The source id of a sourced layer, else null. */
  static String sourceIdOf(Layer layer) {
    return layer instanceof SymbolLayer ? ((SymbolLayer) layer).getSourceId()
        : layer instanceof LineLayer ? ((LineLayer) layer).getSourceId()
        : layer instanceof FillLayer ? ((FillLayer) layer).getSourceId()
        : layer instanceof CircleLayer ? ((CircleLayer) layer).getSourceId() : null;
  }

  /** The filter of a sourced layer, else null. */
  static Expression filterOf(Layer layer) {
    return layer instanceof SymbolLayer ? ((SymbolLayer) layer).getFilter()
        : layer instanceof LineLayer ? ((LineLayer) layer).getFilter()
        : layer instanceof FillLayer ? ((FillLayer) layer).getFilter()
        : layer instanceof CircleLayer ? ((CircleLayer) layer).getFilter() : null;
  }

  /** Called once with the style when it has loaded. */
  public interface OnStyleLoaded {

    void onStyleLoaded(Style style);
  }
}
