// Part of the stand-in for the Mapbox Maps SDK 9.x (whose renderer answers these queries from
// drawn tiles): finds the GeoJSON features of named layers whose geometry, projected under the
// current camera, meets a screen box or point, and that pass the layer's and the query's filter.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.expressions.ExpressionEvaluator;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rendered-feature queries against the style's GeoJSON sources. */
final class RenderedFeatureQuery {

  /** Points and lines are hit within this many pixels. */
  private static final float HIT_RADIUS = 12f;

  private final Projection projection;
  private final RectF box;
  /**
   * Points and lines get this fixed margin whatever their circle-radius or line-width, unlike the
   * real renderer, which hits their drawn extent.
   */
  private final RectF widened;

  private RenderedFeatureQuery(Projection projection, RectF box) {
    this.projection = projection;
    this.box = box;
    this.widened = new RectF(box.left - HIT_RADIUS, box.top - HIT_RADIUS,
        box.right + HIT_RADIUS, box.bottom + HIT_RADIUS);
  }

  /**
   * Features of the layers (all layers when none are named), top layer first and source order
   * within a layer; hidden layers are skipped.
   */
  static List<Feature> query(MapboxMap map, RectF box, Expression filter, String... layerIds) {
    List<Feature> result = new ArrayList<>();
    Style style = map.getStyle();
    if (style == null) {
      return result;
    }
    RenderedFeatureQuery query = new RenderedFeatureQuery(map.getProjection(), box);
    double zoom = map.getCameraPosition().zoom;
    List<String> ids = layerIds == null ? null : Arrays.asList(layerIds);
    List<Layer> layers = style.getLayers();
    for (int i = layers.size() - 1; i >= 0; i--) {
      Layer layer = layers.get(i);
      // Layers are not skipped outside their min and max zoom here, unlike the real renderer,
      // which returns nothing from a layer it does not draw at this zoom.
      if ((ids != null && !ids.isEmpty() && !ids.contains(layer.getId()))
          || Property.NONE.equals(layer.getVisibility().getValue())) {
        continue;
      }
      String sourceId = Style.sourceIdOf(layer);
      Source source = sourceId == null ? null : style.getSource(sourceId);
      if (!(source instanceof GeoJsonSource)) {
        continue;
      }
      Expression layerFilter = Style.filterOf(layer);
      for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(null)) {
        // A symbol is hit at its anchor even where placement hid it, unlike the real SDK, which
        // tests only placed icon and text boxes.
        if (ExpressionEvaluator.matches(layerFilter, feature, zoom)
            && ExpressionEvaluator.matches(filter, feature, zoom)
            && query.hits(layer instanceof SymbolLayer && feature.geometry() instanceof Polygon
                ? labelPoint((Polygon) feature.geometry()) : feature.geometry())) {
          result.add(feature);
        }
      }
    }
    return result;
  }

  /** A symbol layer draws a polygon's label at one point (here the middle of its outer ring's box), and only there can it be hit. */
  static Point labelPoint(Polygon polygon) {
    double minX = 180;
    double maxX = -180;
    double minY = 90;
    double maxY = -90;
    for (Point p : polygon.outer().coordinates()) {
      minX = Math.min(minX, p.longitude());
      maxX = Math.max(maxX, p.longitude());
      minY = Math.min(minY, p.latitude());
      maxY = Math.max(maxY, p.latitude());
    }
    return Point.fromLngLat((minX + maxX) / 2, (minY + maxY) / 2);
  }

  private boolean hits(Geometry geometry) {
    if (geometry instanceof Point) {
      PointF p = screen((Point) geometry);
      return widened.contains(p.x, p.y);
    }
    if (geometry instanceof LineString) {
      return lineHits(((LineString) geometry).coordinates(), widened);
    }
    if (geometry instanceof Polygon) {
      return polygonHits(((Polygon) geometry).coordinates());
    }
    if (geometry instanceof MultiPoint) {
      return ((MultiPoint) geometry).coordinates().stream().anyMatch(this::hits);
    }
    if (geometry instanceof MultiLineString) {
      return ((MultiLineString) geometry).lineStrings().stream().anyMatch(this::hits);
    }
    if (geometry instanceof MultiPolygon) {
      return ((MultiPolygon) geometry).polygons().stream().anyMatch(this::hits);
    }
    return geometry instanceof GeometryCollection
        && ((GeometryCollection) geometry).geometries().stream().anyMatch(this::hits);
  }

  /** An edge meets the box, or the box centre is inside (even-odd over all rings). */
  private boolean polygonHits(List<List<Point>> rings) {
    boolean inside = false;
    float cx = box.centerX();
    float cy = box.centerY();
    for (List<Point> ring : rings) {
      if (lineHits(ring, box)) {
        return true;
      }
      for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
        PointF a = screen(ring.get(i));
        PointF b = screen(ring.get(j));
        if ((a.y > cy) != (b.y > cy) && cx < (b.x - a.x) * (cy - a.y) / (b.y - a.y) + a.x) {
          inside = !inside;
        }
      }
    }
    return inside;
  }

  private boolean lineHits(List<Point> points, RectF rect) {
    for (int i = 0; i < points.size(); i++) {
      PointF a = screen(points.get(i));
      PointF b = i + 1 < points.size() ? screen(points.get(i + 1)) : a;
      if (segmentHits(a, b, rect)) {
        return true;
      }
    }
    return false;
  }

  /** Liang-Barsky clipping: does the segment a-b meet the (possibly empty-area) rectangle? */
  private static boolean segmentHits(PointF a, PointF b, RectF r) {
    double t0 = 0;
    double t1 = 1;
    double dx = b.x - a.x;
    double dy = b.y - a.y;
    double[] p = {-dx, dx, -dy, dy};
    double[] q = {a.x - r.left, r.right - a.x, a.y - r.top, r.bottom - a.y};
    for (int i = 0; i < 4; i++) {
      if (p[i] == 0) {
        if (q[i] < 0) {
          return false;
        }
      } else {
        double t = q[i] / p[i];
        if (p[i] < 0) {
          t0 = Math.max(t0, t);
        } else {
          t1 = Math.min(t1, t);
        }
        if (t0 > t1) {
          return false;
        }
      }
    }
    return true;
  }

  private PointF screen(Point point) {
    return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
  }
}
