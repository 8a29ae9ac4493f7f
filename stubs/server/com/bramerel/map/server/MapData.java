package com.bramerel.map.server;

// Stands in for the project's map server: its data store (buildings, floors, POIs, walk graph),
// read from map-data.json beside this class, and the JSON shapes the server answers with.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MapData {

    private static final double EARTH_RADIUS = 6371008.8;

    /** {"tile": N}, served as version.json. */
    Map<String, Integer> version;
    /** Extra metres per floor between a POI and the caller for sort=ActualDistance. */
    double floorChangeMetres;
    /** Extra route weight (metres) for taking a floor connector, by connector type. */
    Map<String, Double> connectorCost;
    List<Style> styles;
    /** Category key -> title per language. */
    Map<String, Map<String, String>> categories;
    List<Building> buildings;
    List<Poi> pois;
    /** Outdoor walk nodes (no building, no floor) and the edges joining the buildings' entrances. */
    Walk outdoor;
    /** Outdoor polygons of the base map (source "composite"). */
    List<Area> areas;

    static final class Style {
        int id;
        String name;
        String background;
    }

    static final class Building {
        String id;
        String type;
        String venueId;
        String region;
        /** Floor code of the ground floor. */
        String groundFloor;
        Map<String, String> name;
        Map<String, String> venueName;
        /** Street address per language. */
        Map<String, String> address;
        /** Outer ring [lon,lat], not closed. */
        double[][] footprint;
        /** Bottom to top. */
        List<Floor> floors;
        Walk walk;
    }

    static final class Floor {
        /** The level id. */
        String id;
        /** The floor name, e.g. GF. */
        String code;
        int ordinal;
    }

    static final class Walk {
        List<Node> nodes = new ArrayList<>();
        /** [from, to] within a floor, or [from, to, type] for a floor connector. */
        List<String[]> edges = new ArrayList<>();
    }

    static final class Node {
        String id;
        double lon;
        double lat;
        /** Floor code; "" outdoors. */
        String floor = "";
        /** Set on load; "" outdoors. */
        transient String building = "";
    }

    static final class Poi {
        String id;
        String building;
        /** Floor code. */
        String floor;
        String[] category;
        Map<String, String> name;
        Map<String, String> accessibilityDetail;
        double lon;
        double lat;
        long osmRefId;
        /** Half-width in metres of the POI's room, when it has one (unit polygon, Polygon distances). */
        Double radius;
        String description;
        String openingHours;
        String website;
        String phone;
        String email;
    }

    static final class Area {
        String name;
        String kind;
        double[][] ring;
    }

    static MapData load() {
        try (Reader reader = new InputStreamReader(
                MapData.class.getResourceAsStream("map-data.json"), StandardCharsets.UTF_8)) {
            MapData data = new Gson().fromJson(reader, MapData.class);
            for (Building b : data.buildings) {
                for (Node n : b.walk.nodes) {
                    n.building = b.id;
                }
            }
            return data;
        } catch (Exception e) {
            throw new IllegalStateException("map-data.json cannot be read", e);
        }
    }

    Building building(String id) {
        for (Building b : buildings) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** The floor of a building given by its code or its level id, or null. */
    static Floor floor(Building b, String codeOrId) {
        for (Floor f : b.floors) {
            if (f.code.equalsIgnoreCase(codeOrId) || f.id.equals(codeOrId)) {
                return f;
            }
        }
        return null;
    }

    /** [minLon, minLat, maxLon, maxLat] of a building's footprint. */
    static double[] bbox(Building b) {
        double[] box = {180, 90, -180, -90};
        for (double[] p : b.footprint) {
            box[0] = Math.min(box[0], p[0]);
            box[1] = Math.min(box[1], p[1]);
            box[2] = Math.max(box[2], p[0]);
            box[3] = Math.max(box[3], p[1]);
        }
        return box;
    }

    /** Great-circle distance in metres. */
    static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /** Initial bearing in degrees clockwise from north, 0 to 360. */
    static double bearing(double lon1, double lat1, double lon2, double lat2) {
        double f1 = Math.toRadians(lat1);
        double f2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dl) * Math.cos(f2);
        double x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Metres from a point to a building: 0 inside its footprint, else to the nearest edge. */
    static double metresToFootprint(Building b, double lon, double lat) {
        // Local flat projection around the point (metres east, north); fine at building scale.
        double kx = Math.toRadians(EARTH_RADIUS) * Math.cos(Math.toRadians(lat));
        double ky = Math.toRadians(EARTH_RADIUS);
        boolean inside = false;
        double best = Double.MAX_VALUE;
        int n = b.footprint.length;
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double xi = (b.footprint[i][0] - lon) * kx, yi = (b.footprint[i][1] - lat) * ky;
            double xj = (b.footprint[j][0] - lon) * kx, yj = (b.footprint[j][1] - lat) * ky;
            if ((yi > 0) != (yj > 0) && 0 < (xj - xi) * (0 - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
            double dx = xj - xi, dy = yj - yi;
            double t = Math.max(0, Math.min(1, -(xi * dx + yi * dy) / (dx * dx + dy * dy)));
            best = Math.min(best, Math.hypot(xi + t * dx, yi + t * dy));
        }
        return inside ? 0 : best;
    }

    /** Case-insensitive match of a keyword in any language of a name; null, "" or "*" match all. */
    static boolean nameMatches(Map<String, String> names, String keyword) {
        if (keyword == null || keyword.trim().isEmpty() || keyword.trim().equals("*")) {
            return true;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String name : names.values()) {
            if (name.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject latLng(double lat, double lon) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lon", lon);
        return o;
    }

    static JsonObject names(Map<String, String> names) {
        JsonObject o = new JsonObject();
        if (names != null) {
            names.forEach(o::addProperty);
        }
        return o;
    }

    static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    /** The fields a POI list, detail and orientation answer share. */
    JsonObject poiJson(Poi p) {
        Building b = building(p.building);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("poiId", p.id);
        o.add("name", names(p.name));
        o.add("location", latLng(p.lat, p.lon));
        o.add("category", strings(p.category));
        o.addProperty("buildingId", p.building);
        o.addProperty("floor", p.floor);
        o.addProperty("osmRefId", p.osmRefId);
        o.addProperty("description", p.description);
        o.addProperty("openingHours", p.openingHours);
        o.addProperty("website", p.website);
        o.addProperty("phone", p.phone);
        o.addProperty("email", p.email);
        o.addProperty("venueId", b.venueId);
        o.addProperty("floorId", floor(b, p.floor).id);
        o.add("accessibilityDetail", names(p.accessibilityDetail));
        return o;
    }

    JsonObject buildingJson(Building b) {
        JsonObject o = new JsonObject();
        o.addProperty("buildingId", b.id);
        o.add("name", names(b.name));
        JsonObject address = new JsonObject();
        b.address.forEach((lang, street) -> {
            JsonObject a = new JsonObject();
            a.addProperty("street", street);
            address.add(lang, a);
        });
        o.add("address", address);
        o.addProperty("groundFloor", b.groundFloor);
        o.addProperty("type", b.type);
        double[] box = bbox(b);
        JsonObject bbox = new JsonObject();
        bbox.addProperty("minLon", box[0]);
        bbox.addProperty("minLat", box[1]);
        bbox.addProperty("maxLon", box[2]);
        bbox.addProperty("maxLat", box[3]);
        o.add("bbox", bbox);
        o.add("labelCenter", latLng(Math.round((box[1] + box[3]) * 5e6) / 1e7, Math.round((box[0] + box[2]) * 5e6) / 1e7));
        JsonArray floors = new JsonArray();
        for (Floor f : b.floors) {
            JsonObject fo = new JsonObject();
            fo.addProperty("id", f.id);
            fo.addProperty("code", f.code);
            fo.addProperty("sequence", f.ordinal);
            fo.addProperty("signalMap", false);
            fo.addProperty("visualMap", false);
            floors.add(fo);
        }
        o.add("floors", floors);
        o.addProperty("signalMap", false);
        o.addProperty("visualMap", false);
        o.addProperty("venueId", b.venueId);
        o.add("venueName", names(b.venueName));
        o.addProperty("region", b.region);
        return o;
    }
}
