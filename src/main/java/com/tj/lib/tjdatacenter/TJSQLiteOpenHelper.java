package com.tj.lib.tjdatacenter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description: 创建数据中心
 */

public class TJSQLiteOpenHelper extends SQLiteOpenHelper {

    // 单例模式
    private static TJSQLiteOpenHelper helper;

    // 创建数据表
    private static String tableSql;
    // 数据库名称
    private static String DBName;

    /**
     * 私有构造方法单例模式
     *
     * @param context 上下文
     * @param name    数据库名称 例如：demo.db
     * @param factory 数据库工厂，
     * @param version 版本号
     */
    private TJSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 私有构造方法单例模式，不传入版本号
     *
     * @param context 上下文
     * @param name    数据库名称 例如：demo.db
     */
    private TJSQLiteOpenHelper(Context context, String name) {
        // The version is fixed at 1, so onUpgrade is never reached for databases opened through
        // this helper.
        this(context, name, null, 1);
    }

    /**
     * 数据库操作单例模式，当DB数据库实体为空或者数据库名称改变，重新创建一个
     *
     * @param context  上下文
     * @param DBName   数据库名称 例如： demo.db
     * @param sqlTable 要创建的数据表 例如：CREATE TABLE IF NOT EXISTS tb_class("+
     *                 "macAddress varchar(50) primary key not null,"+
     *                 "mac varchar(50) not null,"+
     *                 "modeId int not null default 0)
     */
    public static synchronized TJSQLiteOpenHelper getInstance(Context context, String DBName, String sqlTable) {
        // Set on every call, even when an existing helper is returned. A later call with null
        // clears it before any database file is created.
        TJSQLiteOpenHelper.tableSql = sqlTable;
        // DBName must be non-null, because equals is called on it.
        if (helper == null || !DBName.equals(TJSQLiteOpenHelper.DBName)) {
            TJSQLiteOpenHelper.DBName = DBName;
            helper = new TJSQLiteOpenHelper(context, DBName);
        }
        return helper;
    }

    /**
     * 创建数据库时调用该方法，若存在，则不执行
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // With no sql, the database is created without tables and later ones must be added with
        // createTable.
        if (tableSql != null) {
            db.execSQL(tableSql);
        }
    }

    /**
     * 数据库版本升级时回调该方法
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
