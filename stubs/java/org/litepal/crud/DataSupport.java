// Stand-in for LitePal (org.litepal.crud.DataSupport): a small ORM on android.database.sqlite.
// Each model class gets a table of its own name with an "id" key and a column per stored field
// (a model field named id is that key); a field holding another model is stored as
// <model>_id, and a List of models sets <owner>_id on each saved item when the owner is saved.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static Context dbContext;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();

    private long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(null).where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery(columns);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = query(modelClass, null, new String[]{"id = ?", String.valueOf(id)});
        return found.isEmpty() ? null : found.get(0);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    /** Inserts the object, or writes all its fields to its row once saved. */
    public boolean save() {
        String table = getClass().getSimpleName();
        try {
            SQLiteDatabase database = database(getClass());
            ContentValues values = values(true);
            if (baseObjId > 0) {
                database.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                baseObjId = database.insertOrThrow(table, null, values);
            }
            for (Field field : fields(getClass())) {
                if (field.getName().equalsIgnoreCase("id")) {
                    setId(field, this, baseObjId);
                } else if (List.class.isAssignableFrom(field.getType()) && modelOf(field) != null) {
                    saveItems(modelOf(field), (List<?>) field.get(this));
                }
            }
            return true;
        } catch (SQLException | IllegalAccessException e) {
            return false;
        }
    }

    /** Writes the fields that differ from their type's default to the row with this id. */
    public int update(long id) {
        return updateAll("id = ?", String.valueOf(id));
    }

    /** Writes the fields that differ from their type's default to every matching row. */
    public int updateAll(String... conditions) {
        ContentValues values = values(false);
        if (values.size() == 0) return 0;
        return database(getClass()).update(getClass().getSimpleName(), values, clause(conditions), args(conditions));
    }

    /** Writes all fields to each matching row, or saves a new one when none matches. */
    public boolean saveOrUpdate(String... conditions) {
        List<? extends DataSupport> rows = query(getClass(), new String[]{"id"}, conditions);
        if (rows.isEmpty()) return save();
        for (DataSupport row : rows) {
            baseObjId = row.baseObjId;
            if (!save()) return false;
        }
        return true;
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions) {
        if (columns != null && !Arrays.asList(columns).contains("id")) {
            columns = Arrays.copyOf(columns, columns.length + 1);
            columns[columns.length - 1] = "id";
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database(modelClass).query(modelClass.getSimpleName(), columns, clause(conditions),
                args(conditions), null, null, null)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (cursor.getColumnName(i).equalsIgnoreCase("id")) {
                        ((DataSupport) model).baseObjId = cursor.getLong(i);
                    }
                    for (Field field : fields) {
                        if (field.getName().equalsIgnoreCase(cursor.getColumnName(i)) && !cursor.isNull(i)) {
                            read(field, model, cursor, i);
                        }
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.context;
        if (context != dbContext) {
            dbContext = context;
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            tables.clear();
        }
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                if (sqlType(field) != null && !field.getName().equalsIgnoreCase("id")) {
                    sql.append(", ").append(column(field)).append(' ').append(sqlType(field));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** The instance fields from the model class up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Field field) {
        Class<?> type = field.getType();
        if (type == String.class) return "TEXT";
        if (type == float.class) return "REAL";
        if (type == int.class || type == long.class || type == boolean.class
                || DataSupport.class.isAssignableFrom(type)) return "INTEGER";
        return null;
    }

    private static String column(Field field) {
        return DataSupport.class.isAssignableFrom(field.getType())
                ? field.getType().getSimpleName().toLowerCase() + "_id" : field.getName();
    }

    /** The model class a List field holds, or null. */
    private static Class<?> modelOf(Field field) {
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) return null;
        Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
        return item instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) item) ? (Class<?>) item : null;
    }

    private void saveItems(Class<?> itemClass, List<?> items) {
        if (items == null) return;
        ContentValues owner = new ContentValues();
        owner.put(getClass().getSimpleName().toLowerCase() + "_id", baseObjId);
        SQLiteDatabase database = database(itemClass);
        for (Object item : items) {
            if (item != null && ((DataSupport) item).baseObjId > 0) {
                database.update(itemClass.getSimpleName(), owner, "id = ?",
                        new String[]{String.valueOf(((DataSupport) item).baseObjId)});
            }
        }
    }

    /** The stored fields as column values; without all, only those that differ from the default. */
    private ContentValues values(boolean all) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                if (sqlType(field) == null || field.getName().equalsIgnoreCase("id")) continue;
                Object value = field.get(this);
                if (value instanceof DataSupport) {
                    if (((DataSupport) value).baseObjId > 0) values.put(column(field), ((DataSupport) value).baseObjId);
                } else if (value == null) {
                    if (all) values.putNull(column(field));
                } else if (!all && (Boolean.FALSE.equals(value) || (value instanceof Number && ((Number) value).doubleValue() == 0))) {
                    continue;
                } else if (value instanceof Boolean) {
                    values.put(column(field), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float) {
                    values.put(column(field), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column(field), ((Number) value).longValue());
                } else {
                    values.put(column(field), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Field field, Object model, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) field.set(model, cursor.getString(i));
        else if (type == int.class) field.setInt(model, cursor.getInt(i));
        else if (type == long.class) field.setLong(model, cursor.getLong(i));
        else if (type == float.class) field.setFloat(model, cursor.getFloat(i));
        else if (type == boolean.class) field.setBoolean(model, cursor.getInt(i) != 0);
    }

    private static void setId(Field field, Object model, long id) throws IllegalAccessException {
        if (field.getType() == int.class) field.setInt(model, (int) id);
        else if (field.getType() == long.class) field.setLong(model, id);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
