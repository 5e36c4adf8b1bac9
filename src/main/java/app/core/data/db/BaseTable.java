/*
 * Subclasses supply a table's name, columns, column types and key columns. getCreateSql joins them
 * into one CREATE TABLE IF NOT EXISTS statement, so running it on an existing table changes
 * nothing.
 */
package app.core.data.db;

/**
 * The definition of one local table: its name, its columns with their types (paired by index) and
 * the columns of its primary key, from which its CREATE TABLE statement is built.
 */
public abstract class BaseTable {

    public abstract String getTableName();

    public abstract String[] getColumns();

    /**
     * Each type is appended directly after its column name with no space between them, so entries
     * need their own leading space, such as " TEXT".
     */
    public abstract String[] getColumnTypes();

    /**
     * The primary key columns, or null when the table declares none.
     */
    public abstract String[] originPrimaryKeyColumns();

    public String getCreateSql() {
        String[] columns = getColumns();
        String[] types = getColumnTypes();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        // Columns and types are paired by index, so types must be at least as long as columns. For
        // example, table t with columns {"id","name"}, types {" INTEGER"," TEXT"} and keys {"id"}
        // gives CREATE TABLE IF NOT EXISTS t (id INTEGER, name TEXT, PRIMARY KEY (id)).
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns[i]).append(types[i]);
        }
        String[] keys = originPrimaryKeyColumns();
        // Null or empty keys add no PRIMARY KEY clause.
        if (keys != null && keys.length > 0) {
            sql.append(", PRIMARY KEY (");
            for (int i = 0; i < keys.length; i++) {
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(keys[i]);
            }
            sql.append(")");
        }
        return sql.append(")").toString();
    }
}
