package com.bramerel.map.server;

// Stands in for the project's map server: the HTTP endpoints the library calls (POI, building and
// category search, routes, version.json, map styles), answered from map-data.json on loopback.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;

/**
 * Answers, with {"code":0,"result":...} (code 1 when nothing is found for given ids or no route
 * exists, code 2 for bad input; HTTP 200 both):
 * <ul>
 * <li>GET api/v1/pois/{ids}, api/v1/pois (keywords, category, buildingId, floor, bbox, center,
 * distance in metres, sort, offset = page size, page from 1), api/v1/pois/orientation,
 * api/v1/categories/pois</li>
 * <li>GET api/v1/buildings/{ids}, api/v1/buildings (keywords, bbox, center, distance in
 * KILOMETRES as the library's point search sends it, offset, page)</li>
 * <li>GET api/v1/route, version.json (no envelope), brm/api/v3/style/{id or name}</li>
 * </ul>
 * Anything else is a 404. Request headers are ignored.
 */
public final class MapServer {

    private static final Map<Integer, MapServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Half-angle in degrees around the caller's orientation within which POIs are reported. */
    private static final double ORIENTATION_HALF_ANGLE = 90;

    private final int port;
    private final HttpServer http;
    private final MapData data;
    private final RoutePlanner planner;

    /** Starts the server on localhost:port, or returns the one this JVM already runs there. */
    public static synchronized MapServer start(int port) {
        MapServer server = RUNNING.get(port);
        if (server == null) {
            server = new MapServer(port);
            RUNNING.put(port, server);
        }
        return server;
    }

    /** Stops the server and frees its port. */
    public void stop() {
        synchronized (MapServer.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
    }

    private MapServer(int port) {
        this.port = port;
        this.data = MapData.load();
        this.planner = new RoutePlanner(data);
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", this::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "map-server-" + port);
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the starting thread, so a JVM that
            // never calls stop() can still exit.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("map server cannot start on port " + port, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonElement body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Host"));
        } catch (IllegalArgumentException e) {
            // Also NumberFormatException: a value that is not a number.
            body = failure(2, "bad request: " + e.getMessage());
        }
        byte[] bytes = body == null ? "not found".getBytes(StandardCharsets.UTF_8)
                : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer for a path, or null for a 404. */
    private JsonElement answer(String path, Map<String, String> q, String host) {
        String p = path.replaceAll("^/+", "");
        if (p.equals("version.json")) {
            return GSON.toJsonTree(Map.of("version", data.version));
        } else if (p.equals("api/v1/pois")) {
            return success(page(searchPois(q), q, "pois"));
        } else if (p.equals("api/v1/pois/orientation")) {
            return orientation(q);
        } else if (p.startsWith("api/v1/pois/")) {
            return poisById(p.substring("api/v1/pois/".length()));
        } else if (p.equals("api/v1/categories/pois")) {
            return categories(q);
        } else if (p.equals("api/v1/buildings")) {
            return success(page(searchBuildings(q), q, "buildings"));
        } else if (p.startsWith("api/v1/buildings/")) {
            return buildingsById(p.substring("api/v1/buildings/".length()));
        } else if (p.equals("api/v1/route")) {
            JsonObject route = planner.route(q);
            return route == null ? failure(1, "no route") : success(route);
        } else if (p.startsWith("brm/api/v3/style/")) {
            return StyleBuilder.style(data, p.substring("brm/api/v3/style/".length()),
                    "http://" + (host != null ? host : "localhost:" + port) + "/");
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static JsonObject success(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("result", result);
        return o;
    }

    private static JsonObject failure(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String text(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? null : v;
    }

    /** A number parameter (scientific notation too), or the fallback when it is missing. */
    private static Double number(Map<String, String> q, String key, Double fallback) {
        return text(q, key) == null ? fallback : Double.valueOf(q.get(key));
    }

    /** A parameter of at least min comma-separated numbers ("null" gives NaN), or null when missing. */
    private static double[] numbers(Map<String, String> q, String key, int min) {
        if (text(q, key) == null) {
            return null;
        }
        String[] parts = q.get(key).split(",");
        if (parts.length < min) {
            throw new IllegalArgumentException(key + "=" + q.get(key));
        }
        double[] n = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            n[i] = parts[i].trim().equals("null") ? Double.NaN : Double.parseDouble(parts[i].trim());
        }
        return n;
    }

    /** {"total": all matches, key: the requested page}; offset is the page size, pages start at 1. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q, String key) {
        int size = number(q, "offset", 10.0).intValue();
        size = size <= 0 ? 10 : size;
        int from = Math.min(all.size(), (Math.max(1, number(q, "page", 1.0).intValue()) - 1) * size);
        JsonArray items = new JsonArray();
        all.subList(from, Math.min(all.size(), from + size)).forEach(items::add);
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add(key, items);
        return o;
    }

    private boolean inCategory(MapData.Poi poi, String category) {
        if (category == null) {
            return true;
        }
        for (String wanted : category.split(",")) {
            for (String c : poi.category) {
                if (c.equalsIgnoreCase(wanted.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Every filter given is applied; with a center the list is nearest first. */
    private List<JsonObject> searchPois(Map<String, String> q) {
        String buildingId = text(q, "buildingId");
        String floor = text(q, "floor");
        double[] bbox = numbers(q, "bbox", 4);
        double[] center = numbers(q, "center", 2);
        Double radius = number(q, "distance", null);
        // ActualDistance: the third center value is the caller's floor ordinal; every floor between
        // the caller and a POI adds floorChangeMetres to its distance.
        boolean actual = "ActualDistance".equals(q.get("sort")) && center != null
                && center.length > 2 && !Double.isNaN(center[2]);
        List<MapData.Poi> found = new ArrayList<>();
        Map<MapData.Poi, Double> distances = new HashMap<>();
        for (MapData.Poi poi : data.pois) {
            MapData.Building b = data.building(poi.building);
            if (buildingId != null && !poi.building.equals(buildingId)
                    || floor != null && MapData.floor(b, floor) != MapData.floor(b, poi.floor)
                    || !inCategory(poi, text(q, "category"))
                    || !MapData.nameMatches(poi.name, q.get("keywords"))
                    || bbox != null && (poi.lon < bbox[0] || poi.lat < bbox[1] || poi.lon > bbox[2] || poi.lat > bbox[3])) {
                continue;
            }
            if (center != null) {
                double d = MapData.metres(center[0], center[1], poi.lon, poi.lat);
                if (actual) {
                    d += Math.abs(MapData.floor(b, poi.floor).ordinal - center[2]) * data.floorChangeMetres;
                }
                if (radius != null && d > radius) {
                    continue;
                }
                distances.put(poi, d);
            }
            found.add(poi);
        }
        if (center != null) {
            found.sort(Comparator.comparingDouble(distances::get));
        }
        List<JsonObject> result = new ArrayList<>();
        for (MapData.Poi poi : found) {
            JsonObject o = data.poiJson(poi);
            if (center != null) {
                o.addProperty("distance", Math.round(distances.get(poi) * 100) / 100.0);
            }
            result.add(o);
        }
        return result;
    }

    /** The POIs of a comma-separated id list, in the given order; code 1 when none exists. */
    private JsonElement poisById(String ids) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (MapData.Poi poi : data.pois) {
                if (poi.id.equals(id.trim())) {
                    found.add(data.poiJson(poi));
                }
            }
        }
        return found.isEmpty() ? failure(1, "no poi with id " + ids)
                : success(page(found, Map.of("offset", String.valueOf(found.size())), "pois"));
    }

    /**
     * POIs on the caller's floor within `distance` metres of `center` whose bearing from the
     * center lies within 90 degrees either side of `angle`; `angle` in the answer is the POI's
     * bearing clockwise from the caller's orientation (0-359), nearest first. distanceSearchType
     * Polygon measures to the edge of the POI's room (its radius), Point to its point.
     */
    private JsonElement orientation(Map<String, String> q) {
        MapData.Building b = data.building(text(q, "buildingId"));
        if (b == null || text(q, "center") == null || text(q, "floor") == null
                || MapData.floor(b, q.get("floor")) == null) {
            return failure(2, "buildingId, floor and center are needed");
        }
        MapData.Floor floor = MapData.floor(b, q.get("floor"));
        double[] center = numbers(q, "center", 2);
        double facing = number(q, "angle", 0.0);
        Double radius = number(q, "distance", null);
        boolean polygon = "Polygon".equalsIgnoreCase(q.get("distanceSearchType"));
        List<JsonObject> found = new ArrayList<>();
        for (MapData.Poi poi : data.pois) {
            if (!poi.building.equals(b.id) || MapData.floor(b, poi.floor) != floor) {
                continue;
            }
            double d = MapData.metres(center[0], center[1], poi.lon, poi.lat);
            if (polygon && poi.radius != null) {
                d = Math.max(0, d - poi.radius);
            }
            int relative = (int) Math.round(
                    (MapData.bearing(center[0], center[1], poi.lon, poi.lat) - facing + 720) % 360) % 360;
            if (radius != null && d > radius
                    || relative > ORIENTATION_HALF_ANGLE && relative < 360 - ORIENTATION_HALF_ANGLE) {
                continue;
            }
            JsonObject o = data.poiJson(poi);
            o.addProperty("angle", relative);
            o.addProperty("distance", Math.round(d * 100) / 100.0);
            o.addProperty("distanceSource", floor.id);
            found.add(o);
        }
        found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return success(list);
    }

    /** The categories of a building's POIs (or of one floor), each with its titles. */
    private JsonElement categories(Map<String, String> q) {
        MapData.Building b = data.building(text(q, "buildingId"));
        String floor = text(q, "floor");
        if (b == null || floor != null && MapData.floor(b, floor) == null) {
            return failure(1, "no such building or floor");
        }
        TreeSet<String> keys = new TreeSet<>();
        for (MapData.Poi poi : data.pois) {
            if (poi.building.equals(b.id)
                    && (floor == null || MapData.floor(b, floor) == MapData.floor(b, poi.floor))) {
                keys.addAll(List.of(poi.category));
            }
        }
        JsonArray list = new JsonArray();
        for (String key : keys) {
            JsonObject o = new JsonObject();
            o.addProperty("category", key);
            o.add("title", MapData.names(data.categories.get(key)));
            list.add(o);
        }
        return success(list);
    }

    /** Keyword, bbox (overlapping footprints) and center + distance in km, nearest first. */
    private List<JsonObject> searchBuildings(Map<String, String> q) {
        double[] bbox = numbers(q, "bbox", 4);
        double[] center = numbers(q, "center", 2);
        Double km = number(q, "distance", null);
        Map<MapData.Building, Double> found = new LinkedHashMap<>();
        for (MapData.Building b : data.buildings) {
            double[] box = MapData.bbox(b);
            double d = center == null ? 0 : MapData.metresToFootprint(b, center[0], center[1]);
            if (MapData.nameMatches(b.name, q.get("keywords"))
                    && (bbox == null || box[0] <= bbox[2] && box[2] >= bbox[0] && box[1] <= bbox[3] && box[3] >= bbox[1])
                    && (center == null || km == null || d <= km * 1000)) {
                found.put(b, d);
            }
        }
        List<MapData.Building> order = new ArrayList<>(found.keySet());
        order.sort(Comparator.comparingDouble(found::get));
        List<JsonObject> result = new ArrayList<>();
        order.forEach(b -> result.add(data.buildingJson(b)));
        return result;
    }

    /** The buildings of a comma-separated id list, in the given order; code 1 when none exists. */
    private JsonElement buildingsById(String ids) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            MapData.Building b = data.building(id.trim());
            if (b != null) {
                found.add(data.buildingJson(b));
            }
        }
        return found.isEmpty() ? failure(1, "no building with id " + ids)
                : success(page(found, Map.of("offset", String.valueOf(found.size())), "buildings"));
    }
}
