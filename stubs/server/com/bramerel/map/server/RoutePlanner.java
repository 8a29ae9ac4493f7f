/*
 * Builds an undirected weighted graph once, from the walk nodes and edges of every building and of
 * the outdoor walk, then answers each query against it. Each end snaps to the nearest node on the
 * requested building floor, or to an outdoor node when no building is given. A Dijkstra search
 * with a linear minimum scan runs from there, and for wheelchairs it skips stairs and escalator
 * edges. The path is rebuilt backwards through the previous map. It is then grouped into walk runs
 * split at turns and floor changes, plus connector instructions, with distance, weight and time
 * summed from the same edges.
 */
package com.bramerel.map.server;

// Stands in for the project's map server: its route planner (api/v1/route), a shortest path over
// the walk graph of map-data.json.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RoutePlanner {

    /** Walking speed in metres per second; times are weight / speed. */
    private static final double WALK_SPEED = 1.2;
    /** A bearing change above this many degrees starts a turn instruction. */
    private static final double TURN_ANGLE = 30;

    private final MapData data;
    private final Map<String, MapData.Node> nodes = new LinkedHashMap<>();
    private final Map<MapData.Node, List<Edge>> edges = new HashMap<>();

    private static final class Edge {
        final MapData.Node to;
        /** null within a floor, else elevator, escalator, ramp or stairs. */
        final String type;
        final double metres;
        /** metres plus the connector's cost. */
        final double weight;

        Edge(MapData.Node to, String type, double metres, double weight) {
            this.to = to;
            this.type = type;
            this.metres = metres;
            this.weight = weight;
        }
    }

    RoutePlanner(MapData data) {
        this.data = data;
        List<MapData.Walk> walks = new ArrayList<>();
        data.buildings.forEach(b -> walks.add(b.walk));
        walks.add(data.outdoor);
        for (MapData.Walk walk : walks) {
            for (MapData.Node n : walk.nodes) {
                nodes.put(n.id, n);
                edges.put(n, new ArrayList<>());
            }
        }
        for (MapData.Walk walk : walks) {
            for (String[] e : walk.edges) {
                MapData.Node a = nodes.get(e[0]);
                MapData.Node b = nodes.get(e[1]);
                String type = e.length > 2 ? e[2] : null;
                double metres = MapData.metres(a.lon, a.lat, b.lon, b.lat);
                double weight = metres + (type == null ? 0 : data.connectorCost.get(type));
                edges.get(a).add(new Edge(b, type, metres, weight));
                edges.get(b).add(new Edge(a, type, metres, weight));
            }
        }
    }

    /** The route result for the query, or null when an end cannot be placed or no path exists. */
    JsonObject route(Map<String, String> q) {
        long started = System.currentTimeMillis();
        MapData.Node from = snap(q.get("fromBuilding"), q.get("fromFloor"), number(q, "fromLon"), number(q, "fromLat"));
        MapData.Node to = snap(q.get("toBuilding"), q.get("toFloor"), number(q, "toLon"), number(q, "toLat"));
        if (from == null || to == null) {
            return null;
        }
        // Wheelchairs take elevators and ramps only. locale picks the street names; toDoor is ignored.
        boolean wheelchair = "wheelchair".equalsIgnoreCase(q.get("vehicle"));
        Map<MapData.Node, MapData.Node> previous = new HashMap<>();
        Map<MapData.Node, Double> best = new HashMap<>();
        Set<MapData.Node> done = new HashSet<>();
        best.put(from, 0.0);
        while (true) {
            MapData.Node u = null;
            for (Map.Entry<MapData.Node, Double> e : best.entrySet()) {
                if (!done.contains(e.getKey()) && (u == null || e.getValue() < best.get(u))) {
                    u = e.getKey();
                }
            }
            if (u == null) {
                return null;
            }
            done.add(u);
            if (u == to) {
                break;
            }
            for (Edge e : edges.get(u)) {
                if (wheelchair && ("stairs".equals(e.type) || "escalator".equals(e.type))) {
                    continue;
                }
                double w = best.get(u) + e.weight;
                if (w < best.getOrDefault(e.to, Double.MAX_VALUE)) {
                    best.put(e.to, w);
                    previous.put(e.to, u);
                }
            }
        }
        List<MapData.Node> path = new ArrayList<>();
        for (MapData.Node n = to; n != null; n = previous.get(n)) {
            path.add(n);
        }
        Collections.reverse(path);
        if (path.size() == 1) {
            // Start and end on one node: two equal points keep the line and its instructions valid.
            path.add(to);
        }
        JsonObject result = new JsonObject();
        JsonObject hints = new JsonObject();
        hints.addProperty("visited_nodes.sum", String.valueOf(done.size()));
        hints.addProperty("visited_nodes.average", String.valueOf(done.size()));
        result.add("hints", hints);
        JsonObject info = new JsonObject();
        info.add("copyrights", MapData.strings("map server stand-in"));
        info.addProperty("took", System.currentTimeMillis() - started);
        result.add("info", info);
        JsonArray paths = new JsonArray();
        paths.add(pathJson(path, q.get("locale")));
        result.add("paths", paths);
        return result;
    }

    private static double number(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException(key + " is missing");
        }
        return Double.parseDouble(v);
    }

    /** The nearest node on the building's floor (code or level id; default its ground floor), or outdoors. */
    private MapData.Node snap(String buildingId, String floor, double lon, double lat) {
        String building = buildingId == null ? "" : buildingId;
        String code = "";
        if (!building.isEmpty()) {
            MapData.Building b = data.building(building);
            MapData.Floor f = b == null ? null
                    : MapData.floor(b, floor == null || floor.isEmpty() ? b.groundFloor : floor);
            if (f == null) {
                return null;
            }
            code = f.code;
        }
        MapData.Node nearest = null;
        double best = Double.MAX_VALUE;
        for (MapData.Node n : nodes.values()) {
            double d = MapData.metres(lon, lat, n.lon, n.lat);
            if (n.building.equals(building) && n.floor.equals(code) && d < best) {
                nearest = n;
                best = d;
            }
        }
        return nearest;
    }

    private Edge edge(MapData.Node a, MapData.Node b) {
        for (Edge e : edges.get(a)) {
            if (e.to == b) {
                return e;
            }
        }
        return new Edge(b, null, 0, 0);
    }

    private static double heading(List<MapData.Node> path, int i) {
        MapData.Node a = path.get(i);
        MapData.Node b = path.get(i + 1);
        return MapData.bearing(a.lon, a.lat, b.lon, b.lat);
    }

    /** Turn from segment i-1 to segment i: 0 straight on, 2 right, -2 left. */
    private static int turn(List<MapData.Node> path, int i) {
        double delta = (heading(path, i) - heading(path, i - 1) + 540) % 360 - 180;
        return delta > TURN_ANGLE ? 2 : delta < -TURN_ANGLE ? -2 : 0;
    }

    private int ordinal(MapData.Node n) {
        return MapData.floor(data.building(n.building), n.floor).ordinal;
    }

    private String streetName(MapData.Node n, String locale) {
        if (n.building.isEmpty()) {
            return "";
        }
        Map<String, String> names = data.building(n.building).name;
        String lang = "zh-cn".equalsIgnoreCase(locale) ? "zh-Hans" : "zh-hk".equalsIgnoreCase(locale) ? "zh-Hant" : "en";
        return names.getOrDefault(lang, names.get("default"));
    }

    /**
     * One path: a walk instruction per run of segments on one floor without a turn, a connector
     * instruction (sign 100 up, -100 down, with its type) per floor change, and a zero-length
     * finish (sign 4). Intervals are inclusive point indexes; neighbours share their boundary.
     */
    private JsonObject pathJson(List<MapData.Node> path, String locale) {
        int n = path.size();
        JsonArray instructions = new JsonArray();
        double distance = 0;
        double weight = 0;
        long time = 0;
        int i = 0;
        while (i < n - 1) {
            Edge first = edge(path.get(i), path.get(i + 1));
            MapData.Node start = path.get(i);
            int j = i + 1;
            int sign;
            String text;
            if (first.type != null) {
                sign = ordinal(path.get(j)) > ordinal(start) ? 100 : -100;
                text = "Take the " + first.type + (sign > 0 ? " up" : " down") + " to " + path.get(j).floor;
            } else {
                sign = i > 0 && edge(path.get(i - 1), start).type == null ? turn(path, i) : 0;
                text = sign == 2 ? "Turn right" : sign == -2 ? "Turn left" : "Continue";
                while (j < n - 1 && edge(path.get(j), path.get(j + 1)).type == null
                        && path.get(j).building.equals(start.building) && path.get(j).floor.equals(start.floor)
                        && turn(path, j) == 0) {
                    j++;
                }
            }
            double runMetres = 0;
            double runWeight = 0;
            for (int k = i; k < j; k++) {
                Edge e = edge(path.get(k), path.get(k + 1));
                runMetres += e.metres;
                runWeight += e.weight;
            }
            long runTime = Math.round(runWeight / WALK_SPEED * 1000);
            JsonObject o = instruction(start, sign, i, j, runMetres, runTime, heading(path, i), text, locale);
            if (first.type != null) {
                o.addProperty("type", first.type);
            }
            instructions.add(o);
            distance += runMetres;
            weight += runWeight;
            time += runTime;
            i = j;
        }
        instructions.add(instruction(path.get(n - 1), 4, n - 1, n - 1, 0, 0, heading(path, n - 2),
                "Arrive at destination", locale));

        JsonArray coordinates = new JsonArray();
        double[] bbox = {180, 90, -180, -90};
        for (MapData.Node p : path) {
            JsonArray c = new JsonArray();
            c.add(p.lon);
            c.add(p.lat);
            coordinates.add(c);
            bbox = new double[] {Math.min(bbox[0], p.lon), Math.min(bbox[1], p.lat),
                    Math.max(bbox[2], p.lon), Math.max(bbox[3], p.lat)};
        }
        JsonObject points = new JsonObject();
        points.addProperty("type", "LineString");
        points.add("coordinates", coordinates);
        JsonArray box = new JsonArray();
        for (double v : bbox) {
            box.add(v);
        }
        JsonObject o = new JsonObject();
        o.addProperty("distance", round(distance));
        o.addProperty("weight", round(weight));
        o.addProperty("time", time);
        o.addProperty("transfers", 0);
        o.addProperty("points_encoded", false);
        o.add("bbox", box);
        o.add("points", points);
        o.add("instructions", instructions);
        return o;
    }

    private JsonObject instruction(MapData.Node at, int sign, int from, int to, double metres, long time,
                                   double heading, String text, String locale) {
        JsonObject o = new JsonObject();
        o.addProperty("building_id", at.building);
        o.addProperty("floor", at.floor);
        o.addProperty("sign", sign);
        JsonArray interval = new JsonArray();
        interval.add(from);
        interval.add(to);
        o.add("interval", interval);
        o.addProperty("distance", round(metres));
        o.addProperty("time", time);
        o.addProperty("heading", round(heading));
        o.addProperty("text", text);
        o.addProperty("street_name", streetName(at, locale));
        return o;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
