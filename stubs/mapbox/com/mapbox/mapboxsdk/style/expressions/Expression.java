// Stand-in for the Mapbox Maps SDK 9.x Expression (the real class feeds the native renderer).
// Keeps for real: the operator tree, the style-spec JSON text form of toString() and the
// Converter that parses that text back. ExpressionEvaluator evaluates filters.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/** A style expression: an operator and its arguments, written as a JSON array. */
public class Expression {

  final String operator;
  final Expression[] arguments;

  public Expression(String operator, Expression... arguments) {
    this.operator = operator;
    this.arguments = arguments == null ? new Expression[0] : arguments;
  }

  public static Expression literal(Number number) {
    return new ExpressionLiteral(number);
  }

  public static Expression literal(String string) {
    return new ExpressionLiteral(string);
  }

  /** A literal array, written {@code ["literal", [a, b]]}. */
  public static Expression literal(Object[] array) {
    return new ExpressionLiteral(array);
  }

  public static Expression get(String key) {
    return new Expression("get", literal(key));
  }

  public static Expression has(String key) {
    return new Expression("has", literal(key));
  }

  public static Expression zoom() {
    return new Expression("zoom");
  }

  public static Expression all(Expression... input) {
    return new Expression("all", input);
  }

  public static Expression coalesce(Expression... input) {
    return new Expression("coalesce", input);
  }

  public static Expression switchCase(Expression... input) {
    return new Expression("case", input);
  }

  public static Expression eq(Expression compareOne, String compareTwo) {
    return new Expression("==", compareOne, literal(compareTwo));
  }

  /** The colour as {@code ["rgba", r, g, b, a]}, alpha from 0 to 1. */
  public static Expression color(int color) {
    return new Expression("rgba", literal((color >> 16) & 0xFF), literal((color >> 8) & 0xFF),
        literal(color & 0xFF), literal(((color >>> 24) & 0xFF) / 255f));
  }

  public static Stop stop(Object stop, Object value) {
    return new Stop(stop, value);
  }

  /** {@code ["match", input, label1, output1, ..., default]} */
  public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
    List<Expression> args = new ArrayList<>();
    args.add(input);
    for (Stop stop : stops) {
      args.add(toExpression(stop.value));
      args.add(toExpression(stop.output));
    }
    args.add(defaultOutput);
    return new Expression("match", args.toArray(new Expression[0]));
  }

  /** {@code ["step", input, default, stop1, output1, ...]} */
  public static Expression step(Expression input, Expression defaultOutput, Stop... stops) {
    List<Expression> args = new ArrayList<>();
    args.add(input);
    args.add(defaultOutput);
    for (Stop stop : stops) {
      args.add(toExpression(stop.value));
      args.add(toExpression(stop.output));
    }
    return new Expression("step", args.toArray(new Expression[0]));
  }

  static Expression toExpression(Object value) {
    if (value instanceof Expression) {
      return (Expression) value;
    }
    return new ExpressionLiteral(value);
  }

  /** The style-spec JSON text: {@code ["==", ["get", "id"], "L1"]}. */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("[").append(quote(operator));
    for (Expression argument : arguments) {
      builder.append(", ").append(argument);
    }
    return builder.append("]").toString();
  }

  static String quote(Object value) {
    if (value instanceof String) {
      return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
    return String.valueOf(value);
  }

  /** A constant: string, number, boolean, array (Object[]) or JSON element. */
  static class ExpressionLiteral extends Expression {

    final Object literal;
    /** An array written bare, as the label lists of a match are. */
    private final boolean bare;

    ExpressionLiteral(Object literal) {
      this(literal, false);
    }

    ExpressionLiteral(Object literal, boolean bare) {
      super("literal");
      this.literal = literal;
      this.bare = bare;
    }

    @Override
    public String toString() {
      if (literal instanceof Object[]) {
        StringBuilder builder = new StringBuilder(bare ? "[" : "[\"literal\", [");
        Object[] array = (Object[]) literal;
        for (int i = 0; i < array.length; i++) {
          builder.append(i == 0 ? "" : ", ").append(quote(array[i]));
        }
        return builder.append(bare ? "]" : "]]").toString();
      }
      return quote(literal);
    }
  }

  /** One label or input stop of a match or step expression, with its output. */
  public static class Stop {

    private final Object value;
    private final Object output;

    public Stop(Object value, Object output) {
      this.value = value;
      this.output = output;
    }
  }

  /** Parses the JSON text form back into an expression. */
  public static final class Converter {

    private Converter() {
    }

    public static Expression convert(String json) {
      return convert(JsonParser.parseString(json));
    }

    public static Expression convert(JsonElement element) {
      if (element.isJsonArray()) {
        JsonArray array = element.getAsJsonArray();
        if (array.size() == 0 || !isString(array.get(0))) {
          return new ExpressionLiteral(toArray(array));
        }
        String operator = array.get(0).getAsString();
        if ("literal".equals(operator) && array.size() == 2) {
          JsonElement value = array.get(1);
          return new ExpressionLiteral(
              value.isJsonArray() ? toArray(value.getAsJsonArray()) : toValue(value));
        }
        Expression[] args = new Expression[array.size() - 1];
        for (int i = 1; i < array.size(); i++) {
          JsonElement arg = array.get(i);
          boolean label = "match".equals(operator) && i % 2 == 0 && i < array.size() - 1;
          args[i - 1] = label && arg.isJsonArray()
              ? new ExpressionLiteral(toArray(arg.getAsJsonArray()), true) : convert(arg);
        }
        return new Expression(operator, args);
      }
      return new ExpressionLiteral(toValue(element));
    }

    private static boolean isString(JsonElement e) {
      return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
    }

    static Object[] toArray(JsonArray array) {
      Object[] values = new Object[array.size()];
      for (int i = 0; i < values.length; i++) {
        values[i] = toValue(array.get(i));
      }
      return values;
    }

    /** A JSON value as String, Number, Boolean, null, or the element itself. */
    static Object toValue(JsonElement e) {
      if (e == null || e.isJsonNull()) {
        return null;
      }
      if (e.isJsonPrimitive()) {
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() ? p.getAsString() : p.isBoolean() ? (Object) p.getAsBoolean()
            : p.getAsNumber();
      }
      return e;
    }
  }
}
