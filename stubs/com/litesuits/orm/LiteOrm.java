// Stand-in for LiteOrm (litesuits android-lite-orm, not served), under the library's own names: stores the models
// annotated with com.litesuits.orm.db.annotation.* in SQLite tables (android.database.sqlite), one column per stored field.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private boolean debugged;

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public long insert(Object entity) {
        Table t = table(entity.getClass());
        long id = db.insert(t.name, null, values(t, entity));
        if (id != -1) {
            set(t.key, entity, t.key.getType() == long.class || t.key.getType() == Long.class ? (Object) id : (Object) (int) id);
        }
        log("insert " + t.name + " id=" + id);
        return id;
    }

    public int update(Object entity) {
        Table t = table(entity.getClass());
        int n = db.update(t.name, values(t, entity), t.key.getName() + "=?", new String[]{String.valueOf(get(t.key, entity))});
        log("update " + t.name + " rows=" + n);
        return n;
    }

    public int delete(Object entity) {
        Table t = table(entity.getClass());
        int n = db.delete(t.name, t.key.getName() + "=?", new String[]{String.valueOf(get(t.key, entity))});
        log("delete " + t.name + " rows=" + n);
        return n;
    }

    public <T> int deleteAll(Class<T> cls) {
        return db.delete(table(cls).name, null, null);
    }

    public long queryCount(Class<?> cls) {
        return DatabaseUtils.queryNumEntries(db, table(cls).name);
    }

    public <T> ArrayList<T> query(Class<T> cls) {
        return query(new QueryBuilder<>(cls));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Table t = table(builder.cls);
        String where = builder.where.length() == 0 ? null : builder.where.toString();
        log("query " + t.name + " where " + where + " " + builder.args + " order " + builder.orderBy + " limit " + builder.limit);
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = db.query(t.name, null, where, builder.args.toArray(new String[0]), null, null, builder.orderBy, builder.limit)) {
            while (c.moveToNext()) {
                T entity = builder.cls.getDeclaredConstructor().newInstance();
                for (Field f : t.columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (!c.isNull(i)) {
                        set(f, entity, read(c, i, f));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /** The value a field or where argument is stored as: text, integer (also booleans and dates) or real; other objects as JSON. */
    public static Object toSql(Object v) {
        if (v == null || v instanceof String) return v;
        if (v instanceof Float || v instanceof Double) return ((Number) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1L : 0L;
        if (v instanceof Date) return ((Date) v).getTime();
        // Any other object is stored as fastjson text, whereas LiteOrm stores Serializable fields
        // as a BLOB of Java-serialized bytes.
        return JSON.toJSONString(v);
    }

    private static Object read(Cursor c, int i, Field f) {
        Class<?> type = f.getType();
        if (type == String.class) return c.getString(i);
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        if (type == Date.class) return new Date(c.getLong(i));
        return JSON.parseObject(c.getString(i), f.getGenericType());
    }

    private ContentValues values(Table t, Object entity) {
        ContentValues cv = new ContentValues();
        for (Field f : t.columns) {
            Object v = toSql(get(f, entity));
            if (f == t.key && (v == null || (Long) v == 0)) continue; // AUTO_INCREMENT: the database assigns it
            if (v == null) cv.putNull(f.getName());
            else if (v instanceof Long) cv.put(f.getName(), (Long) v);
            else if (v instanceof Double) cv.put(f.getName(), (Double) v);
            else cv.put(f.getName(), (String) v);
        }
        return cv;
    }

    /** The table of a model class: created on first use, one column per non-static, non-transient field without @Ignore. */
    private synchronized Table table(Class<?> cls) {
        Table t = tables.get(cls);
        if (t != null) return t;
        t = new Table();
        // The @Table annotation is named in full: the nested Table class below would hide its simple name.
        com.litesuits.orm.db.annotation.Table tableName = cls.getAnnotation(com.litesuits.orm.db.annotation.Table.class);
        // Without @Table the class's simple name becomes the table name here, whereas LiteOrm uses
        // the full class name with its dots replaced by underscores.
        t.name = tableName != null ? tableName.value() : cls.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + t.name + " (");
        for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isAnnotationPresent(Ignore.class)) continue;
                f.setAccessible(true);
                t.columns.add(f);
                Class<?> type = f.getType();
                String sqlType = type == float.class || type == Float.class || type == double.class || type == Double.class ? "REAL"
                        : type == String.class || !(type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Date.class) ? "TEXT" : "INTEGER";
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    t.key = f;
                    sqlType = "INTEGER PRIMARY KEY AUTOINCREMENT";
                }
                // Only a name and a type are written for each column: @NotNull is never read, so
                // no NOT NULL constraint is added, unlike LiteOrm, which adds one for @NotNull
                // fields.
                sql.append(t.columns.size() > 1 ? ", " : "").append(f.getName()).append(' ').append(sqlType);
            }
        }
        log(sql.append(')').toString());
        db.execSQL(sql.toString());
        tables.put(cls, t);
        return t;
    }

    private void log(String msg) {
        if (debugged) Log.d("LiteOrm", msg);
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static class Table {
        String name;
        Field key;
        final List<Field> columns = new ArrayList<>();
    }
}
