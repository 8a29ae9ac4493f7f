// Part of the stand-in for the Mapbox Maps SDK 9.x (whose native renderer evaluates
// expressions): a small evaluator for layer and query filters on a GeoJSON feature. Internal to
// the stand-in; the project does not call it.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mapbox.geojson.Feature;

import java.util.Arrays;
import java.util.Objects;

/**
 * Evaluates filters: all, any, !, ==, !=, <, <=, >, >=, has, !has, in, !in, get, literal,
 * geometry-type / $type, zoom, match, case, coalesce, to-string. A comparison, has or in
 * whose first operand is a bare string is read in the legacy filter form (a property key, with
 * "$type" and "$id" special). Unknown operators give null, which a filter lets through.
 */
public final class ExpressionEvaluator {

  private final Feature feature;
  private final double zoom;

  private ExpressionEvaluator(Feature feature, double zoom) {
    this.feature = feature;
    this.zoom = zoom;
  }

  /** True unless the filter evaluates to false on this feature at this zoom; null passes. */
  public static boolean matches(Expression filter, Feature feature, double zoom) {
    return filter == null || !Boolean.FALSE.equals(new ExpressionEvaluator(feature, zoom).eval(filter));
  }

  private Object eval(Expression e) {
    if (e instanceof Expression.ExpressionLiteral) {
      return ((Expression.ExpressionLiteral) e).literal;
    }
    String op = e.operator;
    Expression[] a = e.arguments;
    if (op == null) {
      return null;
    }
    switch (op) {
      case "all":
        return Arrays.stream(a).allMatch(x -> Boolean.TRUE.equals(eval(x)));
      case "any":
        return Arrays.stream(a).anyMatch(x -> Boolean.TRUE.equals(eval(x)));
      case "!":
        return !Boolean.TRUE.equals(eval(a[0]));
      case "get":
        return property((String) eval(a[0]));
      case "has":
      case "!has":
        return op.equals("has") == has((String) eval(a[0]));
      case "zoom":
        return zoom;
      case "geometry-type":
        return geometryType();
      case "to-string":
        Object v = eval(a[0]);
        return v == null ? "" : v instanceof Number ? number(v) : String.valueOf(v);
      case "coalesce":
        for (Expression x : a) {
          Object value = eval(x);
          if (value != null) {
            return value;
          }
        }
        return null;
      case "case":
        for (int i = 0; i + 1 < a.length; i += 2) {
          if (Boolean.TRUE.equals(eval(a[i]))) {
            return eval(a[i + 1]);
          }
        }
        return eval(a[a.length - 1]);
      case "match":
        Object input = eval(a[0]);
        for (int i = 1; i + 2 < a.length; i += 2) {
          Object label = eval(a[i]);
          if (label instanceof Object[] ? contains((Object[]) label, input) : same(label, input)) {
            return eval(a[i + 1]);
          }
        }
        return eval(a[a.length - 1]);
      case "in":
      case "!in":
        return op.equals("in") == in(a);
      case "==":
      case "!=":
      case "<":
      case "<=":
      case ">":
      case ">=":
        return compare(op, a);
      default:
        // Unknown operators give null here, which a filter lets through; the Mapbox renderer
        // rejects an expression with an unknown operator instead.
        return null;
    }
  }

  private boolean in(Expression[] a) {
    if (isLegacy(a)) {
      Object value = legacyValue(a[0]);
      for (int i = 1; i < a.length; i++) {
        if (same(value, eval(a[i]))) {
          return true;
        }
      }
      return false;
    }
    Object needle = eval(a[0]);
    Object haystack = eval(a[1]);
    if (haystack instanceof JsonArray) {
      haystack = Expression.Converter.toArray((JsonArray) haystack);
    }
    if (haystack instanceof Object[]) {
      return contains((Object[]) haystack, needle);
    }
    return haystack instanceof String && needle != null
        && ((String) haystack).contains(String.valueOf(needle));
  }

  private Object compare(String op, Expression[] a) {
    Object left = isLegacy(a) ? legacyValue(a[0]) : eval(a[0]);
    Object right = eval(a[1]);
    if (op.equals("==")) {
      return same(left, right);
    }
    if (op.equals("!=")) {
      return !same(left, right);
    }
    int c;
    if (left instanceof Number && right instanceof Number) {
      c = Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue());
    } else if (left instanceof String && right instanceof String) {
      c = ((String) left).compareTo((String) right);
    } else {
      return false;
    }
    switch (op) {
      case "<":
        return c < 0;
      case "<=":
        return c <= 0;
      case ">":
        return c > 0;
      default:
        return c >= 0;
    }
  }

  /** Legacy form: the first operand is a bare key and the others are plain values. */
  private static boolean isLegacy(Expression[] a) {
    if (a.length < 2 || !(a[0] instanceof Expression.ExpressionLiteral)
        || !(((Expression.ExpressionLiteral) a[0]).literal instanceof String)) {
      return false;
    }
    for (int i = 1; i < a.length; i++) {
      if (!(a[i] instanceof Expression.ExpressionLiteral)
          || ((Expression.ExpressionLiteral) a[i]).literal instanceof Object[]) {
        return false;
      }
    }
    return true;
  }

  private Object legacyValue(Expression key) {
    String name = (String) ((Expression.ExpressionLiteral) key).literal;
    if (name.equals("$type")) {
      return geometryType();
    }
    if (name.equals("$id")) {
      return feature.id();
    }
    return property(name);
  }

  private boolean has(String key) {
    return feature.properties() != null && key != null && feature.hasProperty(key);
  }

  private Object property(String key) {
    JsonElement value = feature.properties() == null || key == null ? null : feature.getProperty(key);
    return Expression.Converter.toValue(value);
  }

  private String geometryType() {
    return feature.geometry() == null ? null : feature.geometry().type().replace("Multi", "");
  }

  private static boolean contains(Object[] values, Object value) {
    return Arrays.stream(values).anyMatch(v -> same(v, value));
  }

  private static boolean same(Object a, Object b) {
    if (a instanceof Number && b instanceof Number) {
      return ((Number) a).doubleValue() == ((Number) b).doubleValue();
    }
    return Objects.equals(a, b);
  }

  private static String number(Object n) {
    double d = ((Number) n).doubleValue();
    return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
  }
}
