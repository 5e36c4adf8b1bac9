package app.courses.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnevio.core.xutils.ex.DbException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.courses.core.data.sql.builder.SqlStatement;
import app.courses.core.data.sql.builder.WhereBuilder;
import app.courses.core.data.table.column.ColumnValue;

/**
 * Stores beans in a local SQLite database, one table per class: the table and column names come
 * from the class's DbTable/DbColumn annotations when it has them, else from its simple name and
 * field names. Tables are created on first use.
 */
public class DbManager {

    public final DaoConfig config;
    private final SQLiteDatabase database;
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    public DbManager(DaoConfig config) {
        this.config = config;
        this.database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
    }

    public DaoConfig getDaoConfig() {
        return config;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public synchronized TableInfo getTableInfo(Class<?> entityType) throws DbException {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    private TableInfo ensureTable(Class<?> entityType) throws DbException {
        TableInfo table = getTableInfo(entityType);
        if (!table.created) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(table.name).append("\" (");
            for (int i = 0; i < table.columns.size(); i++) {
                Column c = table.columns.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append('"').append(c.name).append("\" ").append(c.sqlType());
                if (c == table.id) {
                    sql.append(" PRIMARY KEY");
                }
            }
            sql.append(')');
            try {
                database.execSQL(sql.toString());
            } catch (RuntimeException e) {
                throw new DbException(e);
            }
            table.created = true;
        }
        return table;
    }

    public <T> Selector<T> select(Class<T> entityType) throws DbException {
        return new Selector<T>(this, ensureTable(entityType));
    }

    public void save(Object entity) throws DbException {
        TableInfo table = ensureTable(entity.getClass());
        try {
            database.insertOrThrow(table.quotedName(), null, table.toValues(entity, null));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = ensureTable(entity.getClass());
        try {
            database.insertWithOnConflict(table.quotedName(), null, table.toValues(entity, null),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all columns when none is named) of the row with the entity's id. */
    public int updateColumns(Object entity, String... columnNames) throws DbException {
        TableInfo table = ensureTable(entity.getClass());
        if (table.id == null) {
            throw new DbException("no id column in " + table.name);
        }
        Object idValue = table.id.get(entity);
        try {
            return database.update(table.quotedName(),
                    table.toValues(entity, columnNames.length == 0 ? null : Arrays.asList(columnNames)),
                    "\"" + table.id.name + "\" = ?", new String[]{WhereBuilder.toSqlText(idValue)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public int update(Class<?> entityType, WhereBuilder where, ColumnValue... values) throws DbException {
        TableInfo table = ensureTable(entityType);
        ContentValues cv = new ContentValues();
        for (ColumnValue value : values) {
            putValue(cv, value.key, value.value);
        }
        SqlStatement ss = new SqlStatement();
        ss.addBindArgs(where.getArgs());
        try {
            return database.update(table.quotedName(), cv, where.toSql(), ss.getBindArgsAsStrings());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public int delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = ensureTable(entityType);
        SqlStatement ss = new SqlStatement();
        String clause = null;
        if (where != null && where.toSql().length() > 0) {
            clause = where.toSql();
            ss.addBindArgs(where.getArgs());
        }
        try {
            return database.delete(table.quotedName(), clause, ss.getBindArgsAsStrings());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor rawQuery(SqlStatement statement) throws DbException {
        try {
            return database.rawQuery(statement.getSql(), statement.getBindArgsAsStrings());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(SqlStatement statement) throws DbException {
        try {
            database.execSQL(statement.getSql(), statement.getBindArgsAsArray());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    static void putValue(ContentValues cv, String key, Object value) {
        Object v = WhereBuilder.toSqlValue(value);
        if (v == null) {
            cv.putNull(key);
        } else if (v instanceof Integer) {
            cv.put(key, (Integer) v);
        } else if (v instanceof Long) {
            cv.put(key, (Long) v);
        } else if (v instanceof Short) {
            cv.put(key, (Short) v);
        } else if (v instanceof Float) {
            cv.put(key, (Float) v);
        } else if (v instanceof Double) {
            cv.put(key, (Double) v);
        } else if (v instanceof byte[]) {
            cv.put(key, (byte[]) v);
        } else {
            cv.put(key, String.valueOf(v));
        }
    }

    /** Which database file to open. */
    public static class DaoConfig {
        public final Context context;
        public final String dbName;
        public final int dbVersion;

        public DaoConfig(Context context, String dbName, int dbVersion) {
            this.context = context;
            this.dbName = dbName;
            this.dbVersion = dbVersion;
        }

        public String getDbName() {
            return dbName;
        }
    }

    /** One stored field of an entity class. */
    static class Column {
        final String name;
        final Field field;

        Column(String name, Field field) {
            this.name = name;
            this.field = field;
            field.setAccessible(true);
        }

        String sqlType() {
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return "TEXT";
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void read(Cursor cursor, int index, Object entity) throws DbException {
            Class<?> t = field.getType();
            try {
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (t == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                } else if (t == String.class) {
                    field.set(entity, cursor.getString(index));
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    /** The table of one entity class: its name, columns and id column. */
    public static class TableInfo {
        final Class<?> entityType;
        final String name;
        final List<Column> columns = new ArrayList<Column>();
        Column id;
        boolean created;

        TableInfo(Class<?> entityType) {
            this.entityType = entityType;
            String tableName = annotationValue(entityType.getAnnotations(), "DbTable", "name");
            this.name = tableName != null && tableName.length() > 0 ? tableName : entityType.getSimpleName();
            Column fallbackId = null;
            // A class that marks its columns stores only those; an unmarked class stores all fields.
            boolean annotated = false;
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    annotated |= annotationAttr(f.getAnnotations(), "DbColumn", "name") != null;
                }
            }
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || !isStorable(f.getType())) {
                        continue;
                    }
                    Annotation[] annotations = f.getAnnotations();
                    String columnName = annotationValue(annotations, "DbColumn", "name");
                    if (annotated && columnName == null) {
                        continue;
                    }
                    Column column = new Column(columnName != null && columnName.length() > 0
                            ? columnName : f.getName(), f);
                    columns.add(column);
                    if (id == null && Boolean.TRUE.equals(annotationAttr(annotations, "DbColumn", "isId"))) {
                        id = column;
                    } else if ("id".equals(column.name)) {
                        fallbackId = column;
                    } else if (fallbackId == null && column.name.endsWith("Id")) {
                        fallbackId = column;
                    }
                }
            }
            if (id == null) {
                id = fallbackId;
            }
        }

        private static boolean isStorable(Class<?> t) {
            return t.isPrimitive() && t != char.class && t != byte.class
                    || t == String.class || t == Integer.class || t == Long.class || t == Short.class
                    || t == Boolean.class || t == Float.class || t == Double.class || t == byte[].class;
        }

        private static Object annotationAttr(Annotation[] annotations, String simpleName, String attr) {
            for (Annotation a : annotations) {
                if (a.annotationType().getSimpleName().equals(simpleName)) {
                    try {
                        Method m = a.annotationType().getMethod(attr);
                        return m.invoke(a);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
            return null;
        }

        private static String annotationValue(Annotation[] annotations, String simpleName, String attr) {
            Object value = annotationAttr(annotations, simpleName, attr);
            return value instanceof String ? (String) value : null;
        }

        public String tableName() {
            return name;
        }

        String quotedName() {
            return "\"" + name + "\"";
        }

        public boolean isCreatedInDb() {
            return created;
        }

        ContentValues toValues(Object entity, List<String> only) throws DbException {
            ContentValues cv = new ContentValues();
            for (Column c : columns) {
                if (only == null || only.contains(c.name) || c == id) {
                    putValue(cv, c.name, c.get(entity));
                }
            }
            return cv;
        }

        Object fromCursor(Cursor cursor) throws DbException {
            Object entity;
            try {
                Constructor<?> constructor = entityType.getDeclaredConstructor();
                constructor.setAccessible(true);
                entity = constructor.newInstance();
            } catch (Exception e) {
                throw new DbException(e);
            }
            for (Column c : columns) {
                int index = cursor.getColumnIndex(c.name);
                if (index >= 0) {
                    c.read(cursor, index, entity);
                }
            }
            return entity;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /** A query on one table: conditions, order, offset and limit, then its rows as beans. */
    public static class Selector<T> {
        private final DbManager manager;
        private final TableInfo table;
        private WhereBuilder where;
        private final Map<String, Boolean> orderBy = new LinkedHashMap<String, Boolean>();
        private int limit = -1;
        private int offset = 0;

        Selector(DbManager manager, TableInfo table) {
            this.manager = manager;
            this.table = table;
        }

        public Selector<T> where(String columnName, String op, Object value) {
            where = WhereBuilder.create(columnName, op, value);
            return this;
        }

        public Selector<T> and(String columnName, String op, Object value) {
            if (where == null) {
                return where(columnName, op, value);
            }
            where.and(columnName, op, value);
            return this;
        }

        public Selector<T> or(String columnName, String op, Object value) {
            if (where == null) {
                return where(columnName, op, value);
            }
            where.or(columnName, op, value);
            return this;
        }

        public Selector<T> orderBy(String columnName) {
            return orderBy(columnName, false);
        }

        public Selector<T> orderBy(String columnName, boolean desc) {
            orderBy.put(columnName, desc);
            return this;
        }

        public Selector<T> limit(int limit) {
            this.limit = limit;
            return this;
        }

        public Selector<T> offset(int offset) {
            this.offset = offset;
            return this;
        }

        private SqlStatement toStatement(int rowLimit) {
            SqlStatement ss = new SqlStatement();
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table.quotedName());
            if (where != null && where.toSql().length() > 0) {
                sql.append(" WHERE ").append(where.toSql());
                ss.addBindArgs(where.getArgs());
            }
            if (!orderBy.isEmpty()) {
                sql.append(" ORDER BY ");
                boolean first = true;
                for (Map.Entry<String, Boolean> e : orderBy.entrySet()) {
                    if (!first) {
                        sql.append(", ");
                    }
                    first = false;
                    sql.append('"').append(e.getKey()).append('"').append(e.getValue() ? " DESC" : " ASC");
                }
            }
            if (rowLimit >= 0 || offset > 0) {
                sql.append(" LIMIT ").append(rowLimit).append(" OFFSET ").append(offset);
            }
            ss.setSql(sql.toString());
            return ss;
        }

        @SuppressWarnings("unchecked")
        public List<T> findAll() throws DbException {
            Cursor cursor = manager.rawQuery(toStatement(limit));
            List<T> result = new ArrayList<T>();
            try {
                while (cursor.moveToNext()) {
                    result.add((T) table.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        public T findFirst() throws DbException {
            Cursor cursor = manager.rawQuery(toStatement(1));
            try {
                return cursor.moveToNext() ? (T) table.fromCursor(cursor) : null;
            } finally {
                cursor.close();
            }
        }

        public long count() throws DbException {
            SqlStatement ss = toStatement(limit);
            ss.setSql("SELECT COUNT(*) FROM (" + ss.getSql() + ")");
            Cursor cursor = manager.rawQuery(ss);
            try {
                return cursor.moveToNext() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }
}
