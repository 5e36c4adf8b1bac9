/*
 * Pairs a column name with the value to write into it. Both fields are final and public, so the
 * getters and direct field reads give the same thing.
 */
package app.courses.core.data.table.column;

/**
 * A column name with the value to write into it.
 */
public class ColumnValue {

    public final String key;
    public final Object value;

    public ColumnValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
