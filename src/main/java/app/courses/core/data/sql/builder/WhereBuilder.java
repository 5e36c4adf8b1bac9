/*
 * Builds a WHERE clause text and its argument list side by side: each and/or call appends one
 * quoted-column term and, unless the value is null, one '?' with its value. The first term gets no
 * conjunction, so and/or only matter from the second term on. Terms are joined flatly with no
 * brackets, leaving precedence to SQL. The static converters are shared with SqlStatement to turn
 * Booleans into 1/0.
 */
package app.courses.core.data.sql.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE part of a statement, built from (column, operator, value) terms joined by AND/OR;
 * values are bound as parameters.
 */
public class WhereBuilder {

    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    public static WhereBuilder create() {
        return new WhereBuilder();
    }

    public static WhereBuilder create(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        // Example: and("a", "=", 1) then or("b", ">", 2) gives "a" = ? OR "b" > ? with args [1,
        // 2].
        return append(where.length() == 0 ? null : "AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(where.length() == 0 ? null : "OR", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            where.append(' ').append(conj).append(' ');
        }
        where.append('"').append(columnName).append('"');
        // A null can't be bound with '?', so it becomes IS NULL for "=" and IS NOT NULL for any
        // other operator, with no argument added.
        if (value == null) {
            where.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(' ').append(op).append(" ?");
            args.add(value);
        }
        return this;
    }

    public int getWhereItemSize() {
        // Counts bound arguments, so a null term is not counted.
        return args.size();
    }

    public List<Object> getArgs() {
        return args;
    }

    public String toSql() {
        return where.toString();
    }

    @Override
    public String toString() {
        return toSql();
    }

    public static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            // Booleans become 1 or 0; every other value, null included, passes through unchanged.
            return ((Boolean) value) ? 1 : 0;
        }
        return value;
    }

    public static String toSqlText(Object value) {
        Object v = toSqlValue(value);
        return v == null ? null : String.valueOf(v);
    }
}
