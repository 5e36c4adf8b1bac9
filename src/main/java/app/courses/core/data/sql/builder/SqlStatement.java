/*
 * Pairs SQL text with the values for its '?' placeholders, in the order they were added, and hands
 * them out either as strings for queries or as objects for writes. Both conversions go through
 * WhereBuilder, so a Boolean becomes 1 or 0 in either form.
 */
package app.courses.core.data.sql.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * One SQL statement with the values bound to its '?' placeholders.
 */
public class SqlStatement {

    private String sql;
    /**
     * The order must match the placeholders from left to right; nothing checks the count.
     */
    private final List<Object> bindArgs = new ArrayList<Object>();

    public SqlStatement() {
    }

    public SqlStatement(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void addBindArg(Object arg) {
        bindArgs.add(arg);
    }

    public void addBindArgs(List<Object> args) {
        bindArgs.addAll(args);
    }

    public List<Object> getBindArgs() {
        return bindArgs;
    }

    /** The bound values as text, booleans as 1/0, for queries. */
    public String[] getBindArgsAsStrings() {
        String[] result = new String[bindArgs.size()];
        for (int i = 0; i < result.length; i++) {
            // A null value stays null rather than becoming the text "null".
            result[i] = WhereBuilder.toSqlText(bindArgs.get(i));
        }
        return result;
    }

    /** The bound values, booleans as 1/0, for statements that change rows. */
    public Object[] getBindArgsAsArray() {
        Object[] result = new Object[bindArgs.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = WhereBuilder.toSqlValue(bindArgs.get(i));
        }
        return result;
    }
}
