// Part of the LitePal stand-in (LitePal is not served): the SQLite store behind LitePal and
// LitePalSupport. Each model class has a table of its simple name, with an "id" key and a column
// for each plain field (String, numbers, booleans, Date); tables and new columns are made on
// first use.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;
import org.litepal.exceptions.LitePalSupportException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Tables {

    static final String DATABASE = "litepal.db";

    private static SQLiteDatabase database;
    /** The application the database was opened for: a new one (a new process) opens its own. */
    private static Context openedFor;
    private static final Set<Class<?>> ready = new HashSet<>();

    private Tables() {
    }

    private static synchronized SQLiteDatabase db() {
        Context context = LitePalApplication.getContext();
        if (database == null || !database.isOpen() || openedFor != context) {
            database = context.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
            openedFor = context;
            ready.clear();
        }
        return database;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id") && (f.getType() == long.class || f.getType() == int.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == char.class || t == byte.class) return null;
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Boolean.class
                || t == Date.class) return "INTEGER";
        return null;
    }

    /** The stored fields of a model (its own and its superclasses' up to LitePalSupport). */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static synchronized SQLiteDatabase prepare(Class<?> modelClass) {
        SQLiteDatabase db = db();
        if (ready.contains(modelClass)) {
            return db;
        }
        String table = table(modelClass);
        // A table is created, and missing columns are added, only when its model is first used
        // after the database is opened, and columns are never dropped; LitePal instead builds the
        // tables listed in litepal.xml and, when the version there rises, drops the columns whose
        // fields were removed.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> columns = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            c.close();
        }
        for (Field f : fields(modelClass)) {
            if (!isId(f) && !columns.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
            }
        }
        ready.add(modelClass);
        return db;
    }

    private static ContentValues values(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (isId(f)) {
                    continue;
                }
                Object v = f.get(model);
                String name = f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(name, ((Date) v).getTime());
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
        return values;
    }

    private static void setId(LitePalSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        for (Field f : fields(model.getClass())) {
            if (isId(f)) {
                if (f.getType() == int.class) f.setInt(model, (int) id);
                else f.setLong(model, id);
            }
        }
    }

    static boolean save(LitePalSupport model) {
        try {
            SQLiteDatabase db = prepare(model.getClass());
            ContentValues values = values(model);
            if (model.baseObjId > 0
                    && db.update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table(model.getClass()), null, values);
            if (id < 0) {
                return false;
            }
            setId(model, id);
            return true;
        } catch (SQLException | IllegalAccessException e) {
            return false;
        }
    }

    static boolean saveOrUpdate(LitePalSupport model, String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return save(model);
        }
        String where = conditions[0];
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        try {
            SQLiteDatabase db = prepare(model.getClass());
            List<Long> ids = new ArrayList<>();
            Cursor c = db.query(table(model.getClass()), new String[]{"id"}, where, args, null, null, "id");
            try {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            } finally {
                c.close();
            }
            if (ids.isEmpty()) {
                return save(model);
            }
            db.update(table(model.getClass()), values(model), where, args);
            setId(model, ids.get(0));
            return true;
        } catch (SQLException | IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    static int deleteRow(LitePalSupport model) {
        if (model.baseObjId <= 0) {
            return 0;
        }
        int n = delete(model.getClass(), "id = ?", new String[]{String.valueOf(model.baseObjId)});
        model.baseObjId = 0;
        return n;
    }

    public static int delete(Class<?> modelClass, String where, String[] args) {
        try {
            return prepare(modelClass).delete(table(modelClass), where, args);
        } catch (SQLException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    public static <T extends LitePalSupport> List<T> find(Class<T> modelClass, String where, String[] args,
                                                         String order, String limit) {
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try {
            Cursor c = prepare(modelClass).query(table(modelClass), null, where, args, null, null, order, limit);
            try {
                while (c.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndex(isId(f) ? "id" : f.getName());
                        if (i >= 0 && !c.isNull(i)) {
                            f.set(model, read(c, i, f.getType()));
                        }
                    }
                    model.baseObjId = c.getLong(c.getColumnIndex("id"));
                    list.add(model);
                }
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        } catch (ReflectiveOperationException e) {
            throw new LitePalSupportException("cannot make " + modelClass.getName() + ": " + e, e);
        }
        return list;
    }

    public static int count(String table, String where, String[] args) {
        try {
            SQLiteDatabase db = db();
            Cursor t = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
                    new String[]{table});
            try {
                if (!t.moveToFirst()) {
                    return 0;
                }
            } finally {
                t.close();
            }
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + (where == null ? "" : " WHERE " + where), args);
            try {
                return c.moveToFirst() ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == Date.class) return new Date(c.getLong(i));
        return c.getString(i);
    }
}
