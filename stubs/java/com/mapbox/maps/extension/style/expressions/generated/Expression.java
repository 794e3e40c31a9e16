// Stand-in for the Mapbox Maps SDK, a renderer that is not served: it draws nothing and keeps what it is given.
package com.mapbox.maps.extension.style.expressions.generated;

/** An expression kept as its JSON text, such as ["get","height"]. */
public class Expression {
    private final String json;

    private Expression(String json) {
        this.json = json;
    }

    public static Expression get(String key) {
        return new Expression("[\"get\"," + literal(key) + "]");
    }

    public static Expression literal(String value) {
        return new Expression("\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
    }

    public static Expression eq(Expression left, Expression right) {
        return new Expression("[\"==\"," + left + "," + right + "]");
    }

    @Override
    public String toString() {
        return json;
    }
}
