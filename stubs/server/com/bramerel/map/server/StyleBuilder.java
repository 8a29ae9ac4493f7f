/*
 * Finds a style by its numeric id or by its name, ignoring case, and builds a version 8 style
 * whose five GeoJSON sources are rebuilt from the map data on every call. The name and background
 * colour come from the style entry, while the sources and the rest of the fixed layer list are the
 * same for every style. Each footprint, area and POI square is closed by repeating the first point
 * of its ring.
 */
package com.bramerel.map.server;

// Stands in for the project's map server: its map styles (brm/api/v3/style/{id or name}), each a
// Mapbox GL style whose GeoJSON sources carry the buildings, levels, rooms and POIs of map-data.json.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class StyleBuilder {

    private StyleBuilder() {
    }

    /** The style with this id or name (styles differ in their background colour), or null. */
    static JsonObject style(MapData data, String idOrName, String baseUrl) {
        for (MapData.Style s : data.styles) {
            if (String.valueOf(s.id).equals(idOrName) || s.name.equalsIgnoreCase(idOrName)) {
                return build(data, s, baseUrl);
            }
        }
        return null;
    }

    private static JsonObject build(MapData data, MapData.Style s, String baseUrl) {
        JsonObject style = new JsonObject();
        style.addProperty("version", 8);
        style.addProperty("name", s.name);
        style.addProperty("glyphs", baseUrl + "fonts/{fontstack}/{range}.pbf");
        JsonObject sources = new JsonObject();
        sources.add("composite", source(outdoor(data)));
        sources.add("indoor-buildings", source(buildings(data)));
        sources.add("indoor-levels", source(levels(data)));
        sources.add("indoor-units", source(units(data)));
        sources.add("indoor-pois", source(pois(data)));
        style.add("sources", sources);
        // Bottom to top. Indoor layers carry no filter: the library sets them per floor.
        JsonArray layers = new JsonArray();
        layers.add(layer("background", "background", null, "{'background-color':'" + s.background + "'}", null));
        layers.add(layer("outdoor-fill", "fill", "composite", "{'fill-color':'#cfe8c6'}", null));
        layers.add(layer("outdoor-label", "symbol", "composite", "{'text-color':'#3d6b35'}", label(11)));
        layers.add(layer("bramerel-venue-fill", "fill", "indoor-buildings", "{'fill-color':'#efe6d5','fill-opacity':0.5}", null));
        layers.add(layer("bramerel-building-line", "fill", "indoor-buildings", "{'fill-color':'#e4dccb'}", null));
        layers.add(layer("bramerel-building-line-color", "line", "indoor-buildings", "{'line-color':'#8a7f6b','line-width':2}", null));
        layers.add(layer("bramerel-level-fill", "fill", "indoor-levels", "{'fill-color':'#fbfaf7'}", null));
        layers.add(layer("bramerel-unit-fill", "fill", "indoor-units", "{'fill-color':'#fde3c4','fill-outline-color':'#c9a57a'}", null));
        layers.add(layer("bramerel-poi", "symbol", "indoor-pois", "{'text-color':'#333333'}", label(12)));
        layers.add(layer("bramerel-building-name", "symbol", "indoor-buildings", "{'text-color':'#5a4a2f'}", label(14)));
        style.add("layers", layers);
        return style;
    }

    private static JsonObject label(int size) {
        return JsonParser.parseString("{'text-field':['get','name'],'text-font':['Open Sans Regular'],"
                + "'text-size':" + size + "}").getAsJsonObject();
    }

    private static JsonObject layer(String id, String type, String source, String paint, JsonObject layout) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        if (source != null) {
            o.addProperty("source", source);
        }
        if (layout != null) {
            o.add("layout", layout);
        }
        o.add("paint", JsonParser.parseString(paint));
        return o;
    }

    private static JsonObject source(JsonArray features) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "FeatureCollection");
        data.add("features", features);
        JsonObject o = new JsonObject();
        o.addProperty("type", "geojson");
        o.add("data", data);
        return o;
    }

    private static JsonObject feature(JsonElement geometry, JsonObject properties) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "Feature");
        o.add("geometry", geometry);
        o.add("properties", properties);
        return o;
    }

    /** A closed polygon from an open ring of [lon,lat]. */
    private static JsonObject polygon(double[][] ring) {
        JsonArray coordinates = new JsonArray();
        for (int i = 0; i <= ring.length; i++) {
            JsonArray p = new JsonArray();
            p.add(ring[i % ring.length][0]);
            p.add(ring[i % ring.length][1]);
            coordinates.add(p);
        }
        JsonArray rings = new JsonArray();
        rings.add(coordinates);
        JsonObject o = new JsonObject();
        o.addProperty("type", "Polygon");
        o.add("coordinates", rings);
        return o;
    }

    private static JsonObject point(double lon, double lat) {
        JsonObject o = new JsonObject();
        JsonArray coordinates = new JsonArray();
        coordinates.add(lon);
        coordinates.add(lat);
        o.addProperty("type", "Point");
        o.add("coordinates", coordinates);
        return o;
    }

    /** prefix = the default value, prefix:lang = the others ("name", "name:en", ...). */
    private static void localized(JsonObject properties, String prefix, Map<String, String> values) {
        if (values == null) {
            return;
        }
        values.forEach((lang, v) -> properties.addProperty(lang.equals("default") ? prefix : prefix + ":" + lang, v));
    }

    private static JsonArray outdoor(MapData data) {
        JsonArray features = new JsonArray();
        for (MapData.Area a : data.areas) {
            JsonObject p = new JsonObject();
            p.addProperty("name", a.name);
            p.addProperty("class", a.kind);
            features.add(feature(polygon(a.ring), p));
        }
        return features;
    }

    /** Levels bottom-up in level_names / level_ids / ordinals. */
    private static JsonArray buildings(MapData data) {
        JsonArray features = new JsonArray();
        for (MapData.Building b : data.buildings) {
            JsonObject p = new JsonObject();
            p.addProperty("id", b.id);
            p.addProperty("building", "yes");
            localized(p, "name", b.name);
            localized(p, "addr:street", b.address);
            p.addProperty("type", b.type);
            p.addProperty("ref:venue", b.venueId);
            p.addProperty("layer", 0);
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            StringBuilder ordinals = new StringBuilder();
            for (MapData.Floor f : b.floors) {
                String sep = names.length() == 0 ? "" : ",";
                names.append(sep).append(f.code);
                ids.append(sep).append(f.id);
                ordinals.append(sep).append(f.ordinal);
            }
            p.addProperty("level_names", names.toString());
            p.addProperty("level_ids", ids.toString());
            p.addProperty("ordinals", ordinals.toString());
            features.add(feature(polygon(b.footprint), p));
        }
        return features;
    }

    private static JsonArray levels(MapData data) {
        JsonArray features = new JsonArray();
        for (MapData.Building b : data.buildings) {
            for (MapData.Floor f : b.floors) {
                JsonObject p = new JsonObject();
                p.addProperty("id", f.id);
                p.addProperty("name", f.code);
                p.addProperty("ref:building", b.id);
                features.add(feature(polygon(b.footprint), p));
            }
        }
        return features;
    }

    /** One square room of the POI's radius around each POI that has one. */
    private static JsonArray units(MapData data) {
        JsonArray features = new JsonArray();
        for (MapData.Poi poi : data.pois) {
            if (poi.radius == null) {
                continue;
            }
            double dLat = poi.radius / 111195.0;
            double dLon = dLat / Math.cos(Math.toRadians(poi.lat));
            JsonObject p = new JsonObject();
            localized(p, "name", poi.name);
            p.addProperty("ref:level", MapData.floor(data.building(poi.building), poi.floor).id);
            p.addProperty("ref:building", poi.building);
            features.add(feature(polygon(new double[][] {{poi.lon - dLon, poi.lat - dLat},
                    {poi.lon + dLon, poi.lat - dLat}, {poi.lon + dLon, poi.lat + dLat},
                    {poi.lon - dLon, poi.lat + dLat}}), p));
        }
        return features;
    }

    private static JsonArray pois(MapData data) {
        JsonArray features = new JsonArray();
        for (MapData.Poi poi : data.pois) {
            JsonObject p = new JsonObject();
            localized(p, "name", poi.name);
            p.addProperty("osm:ref", poi.id);
            p.addProperty("ref:level", MapData.floor(data.building(poi.building), poi.floor).id);
            p.addProperty("ref:building", poi.building);
            p.addProperty("place", poi.category[0]);
            localized(p, "accessibility_detail", poi.accessibilityDetail);
            features.add(feature(point(poi.lon, poi.lat), p));
        }
        return features;
    }
}
