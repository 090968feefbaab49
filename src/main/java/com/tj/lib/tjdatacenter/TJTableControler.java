/*
 * Reflection-based table access on top of the connection held by TJDbManager: it creates a table
 * from sql, loads every row into beans, inserts a bean and deletes by one column. Rows and beans
 * are matched by comparing column names with the bean's declared field names, ignoring case. The
 * connection sits in a static field that each constructor overwrites, so all instances use the
 * database of the most recently constructed one.
 */
package com.tj.lib.tjdatacenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Description: 创建数据表中间件
 */

public class TJTableControler {
    // tag
    private static String TAG = "TJTableControler";

    // 定义数据库辅助类
    private TJDbManager dbManager;
    // 定义数据库
    private static SQLiteDatabase database;

    public TJTableControler(Context context, String dbName) {
        this.dbManager = TJDbManager.newInstance(context, dbName);
        database = dbManager.getSQLiteDatabase();
    }

    /**
     * This sql only runs through the open helper when the database file is first created; the
     * two-argument constructor passes none.
     */
    public TJTableControler(Context context, String dbName, String sql){
        this.dbManager = TJDbManager.newInstance(context, dbName, sql);
        database = dbManager.getSQLiteDatabase();
    }

    /**
     * 创建数据表
     *
     * @param sql 创建表的sql语句，例如：
     *            "CREATE TABLE IF NOT EXISTS tablename("+
     *            "name text not null,"+
     *            "age int not null )";
     */
    public void createTable(String sql) {
        database.execSQL(sql);
        Log.v(TAG, "创建数据表:" + sql);
    }

    /**
     * 查询获取相应的内容
     *
     * @param tableName 表名
     * @param clazz     表的Javabean
     * @return T的一个集合
     */
    public <T> ArrayList<T> query(String tableName, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        // The table name goes into the SQL text as given, and every column is selected.
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName, null);
        cursor.moveToFirst();
        // getDeclaredFields covers private fields but not inherited ones, so superclass fields are
        // never filled.
        Field[] fields = clazz.getDeclaredFields();
        while (!cursor.isAfterLast()) {
            try {
                // This needs a no-argument constructor the code can reach. If construction fails,
                // the row is skipped, and the finally step still advances the cursor so the loop
                // cannot stall on it.
                T bean = clazz.newInstance();
                setPropertyValue(fields, bean, cursor);
                list.add(bean);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } finally {
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 数据插入
     *
     * @param tableName 表名
     * @param bean      需要插入的javabean
     * @param exclude   自增长字段
     * @return 成功返回1，失败返回0
     */
    public int insert(String tableName, Object bean, String[] exclude) {
        Field[] field = bean.getClass().getDeclaredFields();
        StringBuffer sql = new StringBuffer();
        StringBuffer str1 = new StringBuffer("INSERT INTO " + tableName + " (");
        StringBuffer str2 = new StringBuffer(" VALUES (");
        // Sized on the assumption that each exclude entry matches exactly one field.
        Object[] va = new Object[field.length - (exclude != null ? exclude.length : 0)];
        for (int i = 0, j = 0; i < field.length; i++) {
            Field f = field[i];
            String key = f.getName();
            if (exclude != null && exclude.length > 0) {
                boolean flag = false;
                for (String e : exclude) {
                    // Excluded names match case-insensitively, so "ID" skips a field named id.
                    if (e.toLowerCase().equals(key.toLowerCase())) {
                        flag = true;
                    }
                }
                if (flag) {
                    continue;
                }
            }
            str1.append(key);
            str2.append("?");
            // Example: fields id, name, age with exclude {"id"} give "INSERT INTO t (name,age)
            // VALUES (?,?)". Each field before the last index adds a comma, and the field at the
            // last index closes both parentheses.
            if (i <= field.length - 2) {
                str1.append(",");
                str2.append(",");
            } else if (i == field.length - 1) {
                str1.append(")");
                str2.append(")");
            }
            f.setAccessible(true);
            try {
                // j moves only for written fields, so the arguments line up with the placeholders.
                va[j++] = f.get(bean);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            f.setAccessible(false);
        }
        sql.append(str1.toString() + str2.toString());
        boolean success = true;
        // Any exception leaves the transaction unmarked, so endTransaction rolls it back and the
        // method returns 0.
        database.beginTransaction();
        try {
            database.execSQL(sql.toString(), va);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        return success ? 1 : 0;
    }

    public void delete(String tableName, String whereClause, String[] whereArgs) {
        // whereClause names one column and "=?" is appended, so "id" with {"3"} deletes rows whose
        // id is 3.
        database.delete(tableName, whereClause + "=?", whereArgs);
    }

    /**
     * 给T类属性赋值
     */
    private void setPropertyValue(Field[] field, Object table, Cursor cursor) {
        // Each field is compared against every column, and the value is read according to the
        // field's type string. So "int" and "class java.lang.Integer" both use getInt, while
        // fields of other types, such as boolean, keep the value the constructor gave them.
        for (Field f : field) {
            String type = f.getName();
            String generic = f.getGenericType().toString();
            f.setAccessible(true);
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = cursor.getColumnName(i);
                if (type.toLowerCase().equals(column.toLowerCase())) {
                    try {
                        if (generic.equals("class java.lang.Integer") || generic.equals("int")) {
                            f.set(table, cursor.getInt(cursor.getColumnIndex(column)));
                        } else if (generic.equals("class java.lang.Short") || generic.equals("short")) {
                            f.set(table, cursor.getShort(cursor.getColumnIndex(column)));
                        } else if (generic.equals("class java.lang.Long") || generic.equals("long")) {
                            f.set(table, cursor.getLong(cursor.getColumnIndex(column)));
                        } else if (generic.equals("class java.lang.Double") || generic.equals("double")) {
                            f.set(table, cursor.getDouble(cursor.getColumnIndex(column)));
                        } else if (generic.equals("class java.lang.Float") || generic.equals("float")) {
                            f.set(table, cursor.getFloat(cursor.getColumnIndex(column)));
                        } else if (generic.equals("class java.lang.String")) {
                            f.set(table, cursor.getString(cursor.getColumnIndex(column)));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            f.setAccessible(false);
        }
    }

}
