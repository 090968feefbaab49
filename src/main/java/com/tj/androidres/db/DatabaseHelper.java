/*
 * Opens the SQLite database sporthealth.db at version 1 and, when it is first created, builds the
 * SportCourses table that SportCoursesDB reads and writes. onUpgrade is empty, so raising Version
 * changes no schema.
 */
package com.tj.androidres.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static String SQLITEDB_NAME = "sporthealth.db";
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade only when this exceeds the version stored
     * in the file.
     */
    public static Integer Version = 1;

    public Context mContext;

    /*运动课程表*/
    public static String TABLE_SPORT_COURSES = "SportCourses";
    /**
     * id is the autoincrement row key. CoursesId and MemberId are plain text with no unique
     * constraint, so several rows may share them.
     */
    public static final String CREATE_TABLE_SPORT_COURSES_TABLE = "CREATE TABLE "
            + TABLE_SPORT_COURSES
            + "(id integer primary key autoincrement,CoursesId text,CoursesName text," +
            "CoursesUpdateTime long,MemberId text,CoursesPath text,CourseJson text);";

    /*
     * 构造方法
     * */
    public DatabaseHelper(Context context) {
        super(context, SQLITEDB_NAME, null, Version);
        this.mContext = context;
    }

    /*
     * 创建数据库 与表
     * */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_SPORT_COURSES_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
