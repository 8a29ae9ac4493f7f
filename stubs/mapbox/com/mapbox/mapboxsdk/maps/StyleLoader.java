// Part of the stand-in for the Mapbox Maps SDK 9.x: fetches a style JSON (and the GeoJSON data
// URLs it names) through the HttpRequestUtil client and builds the Style. The real SDK does this
// natively. Only GeoJSON sources are built; other source types and vector tiles are left out.
package com.mapbox.mapboxsdk.maps;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SourcedLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Loads a style from its URL; runs off the main thread. */
final class StyleLoader {

  private StyleLoader() {
  }

  /** Fetches and parses the style; throws on any HTTP or parse failure. */
  static Style load(String url) throws IOException {
    // The sprite and glyphs the style names are not fetched here, unlike the real SDK, which loads
    // both with the style.
    JsonObject root = JsonParser.parseString(fetch(url)).getAsJsonObject();
    Style style = new Style(url);
    if (root.has("sources")) {
      for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("sources").entrySet()) {
        JsonObject source = entry.getValue().getAsJsonObject();
        if (!"geojson".equals(string(source, "type")) || !source.has("data")) {
          continue;
        }
        JsonElement data = source.get("data");
        if (data.isJsonPrimitive()) {
          HttpUrl base = HttpUrl.parse(url);
          String dataUrl = data.getAsString();
          HttpUrl resolved = base == null ? null : base.resolve(dataUrl);
          data = JsonParser.parseString(fetch(resolved == null ? dataUrl : resolved.toString()));
        }
        style.addSource(new GeoJsonSource(entry.getKey(), toFeatures(data.getAsJsonObject())));
      }
    }
    if (root.has("layers")) {
      for (JsonElement element : root.getAsJsonArray("layers")) {
        Layer layer = toLayer(element.getAsJsonObject());
        if (layer != null) {
          style.addLayer(layer);
        }
      }
    }
    if (root.has("center") || root.has("zoom")) {
      JsonArray center = root.has("center") ? root.getAsJsonArray("center") : null;
      style.defaultCamera = new CameraPosition(
          center == null ? new LatLng(0, 0)
              : new LatLng(center.get(1).getAsDouble(), center.get(0).getAsDouble()),
          number(root, "zoom"), number(root, "pitch"), number(root, "bearing"));
    }
    return style;
  }

  private static String fetch(String url) throws IOException {
    Request request = new Request.Builder().url(url).build();
    try (Response response = HttpRequestUtil.getOkHttpClient().newCall(request).execute()) {
      if (!response.isSuccessful() || response.body() == null) {
        throw new IOException("HTTP " + response.code() + " for " + url);
      }
      return response.body().string();
    }
  }

  private static FeatureCollection toFeatures(JsonObject geoJson) {
    String type = string(geoJson, "type");
    if ("FeatureCollection".equals(type)) {
      // one by one, so that a feature without properties gets an empty object, not null
      List<Feature> features = new ArrayList<>();
      for (JsonElement feature : geoJson.getAsJsonArray("features")) {
        features.add(Feature.fromJson(feature.toString()));
      }
      return FeatureCollection.fromFeatures(features);
    }
    if ("Feature".equals(type)) {
      return FeatureCollection.fromFeature(Feature.fromJson(geoJson.toString()));
    }
    return FeatureCollection.fromFeature(Feature.fromJson(
        "{\"type\":\"Feature\",\"properties\":{},\"geometry\":" + geoJson + "}"));
  }

  /** The layer of a style-JSON layer object, or null for a type left out here. */
  private static Layer toLayer(JsonObject json) {
    String id = string(json, "id");
    String source = string(json, "source");
    Expression filter = json.has("filter") ? Expression.Converter.convert(json.get("filter")) : null;
    Layer layer;
    switch (String.valueOf(string(json, "type"))) {
      case "fill":
        layer = new FillLayer(id, source);
        break;
      case "line":
        layer = new LineLayer(id, source);
        break;
      case "symbol":
        layer = new SymbolLayer(id, source);
        break;
      case "circle":
        layer = new CircleLayer(id, source);
        break;
      case "background":
        layer = new BackgroundLayer(id);
        break;
      default:
        // Raster, heatmap, hillshade and fill-extrusion layers are dropped here, unlike the real
        // SDK, which builds them.
        return null;
    }
    if (layer instanceof SourcedLayer) {
      ((SourcedLayer) layer).setFilter(filter);
    }
    for (String group : new String[] {"layout", "paint"}) {
      if (json.has(group)) {
        for (Map.Entry<String, JsonElement> p : json.getAsJsonObject(group).entrySet()) {
          layer.setProperties(new PropertyValue<>(p.getKey(), toValue(p.getValue())));
        }
      }
    }
    return layer;
  }

  /**
   * A property value: String, Boolean, Float, Float[] (number arrays), an Expression (other
   * arrays, printed back as the same JSON), or the JSON object itself (old-style functions).
   */
  private static Object toValue(JsonElement value) {
    if (value.isJsonPrimitive()) {
      JsonPrimitive p = value.getAsJsonPrimitive();
      return p.isString() ? p.getAsString() : p.isBoolean() ? (Object) p.getAsBoolean()
          : (Object) p.getAsFloat();
    }
    if (value.isJsonArray()) {
      JsonArray array = value.getAsJsonArray();
      boolean numbers = true;
      for (JsonElement e : array) {
        numbers &= e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
      }
      if (numbers) {
        Float[] result = new Float[array.size()];
        for (int i = 0; i < result.length; i++) {
          result[i] = array.get(i).getAsFloat();
        }
        return result;
      }
      return Expression.Converter.convert(array);
    }
    return value;
  }

  private static String string(JsonObject json, String key) {
    return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
  }

  private static double number(JsonObject json, String key) {
    return json.has(key) ? json.get(key).getAsDouble() : 0;
  }
}
