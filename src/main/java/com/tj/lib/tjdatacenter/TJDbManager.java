/*
 * Keeps one process-wide manager holding a writable SQLite connection for one database name at a
 * time. newInstance reuses the stored manager while the name matches and builds a new one when the
 * name changes. The constructor gets the open helper for that name and opens the database, which
 * runs the helper's table-creation sql only if the database file is new.
 */
package com.tj.lib.tjdatacenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Description: 数据库管理工具类，负责创建数据库
 */

public class TJDbManager {

    private SQLiteDatabase db;

    // 数据库辅助类
    private TJSQLiteOpenHelper helper;

    // 单例模式
    private static TJDbManager dbManager;

    // 数据库名称
    private static String DBName;

    /**
     * 构造方法，传入DB赋值给helper属性，创建数据库并赋值给db属性
     *
     * @param context
     * @param DBName  数据库的名称，例如：switchograph.db
     * @param sql     要创建的数据表的sql语句
     */
    private TJDbManager(Context context, String DBName, String sql) {
        this.helper = TJSQLiteOpenHelper.getInstance(context, DBName, sql);
        if (db == null) {
            db = helper.getWritableDatabase();
        }
    }

    /**
     * 构造方法单例模式，如果DBManager对象为空或者数据库名称改变了，创建一个新对象
     *
     * @param context 上下文
     * @param DBName  数据库名称，例如：switchograph.db
     * @param sql     要创建表的sql语句
     */
    public static TJDbManager newInstance(Context context, String DBName, String sql) {
        // The sql passed with a repeated name is ignored; it is only handed on when a new manager
        // is built.
        if (dbManager == null || !TJDbManager.DBName.equals(DBName)) {
            TJDbManager.DBName = DBName;
            dbManager = new TJDbManager(context, DBName, sql);
        }
        return dbManager;
    }

    /**
     * @param context 上下文
     * @param DBName  数据库名
     */
    public static TJDbManager newInstance(Context context, String DBName) {
        if (dbManager == null || !TJDbManager.DBName.equals(DBName)) {
            TJDbManager.DBName = DBName;
            dbManager = new TJDbManager(context, DBName, null);
        }
        return dbManager;
    }

    /**
     * 获取数据库
     */
    public SQLiteDatabase getSQLiteDatabase() {
        return db;
    }

}
