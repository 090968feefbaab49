/*
 * Static helpers that insert, update, delete and read SportCourses rows as DBBeanSportCourse
 * objects. Each call builds its own DatabaseHelper, opens a writable database and closes it before
 * returning, so no connection is held between calls. del matches rows by the autoincrement id,
 * update and query by CoursesId, and delAll and queryByMemberId by MemberId.
 */
package com.tj.androidres.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 课程信息
 */
public class SportCoursesDB {

    /**
     * 增加到数据库
     */
    public static boolean add(DBBeanSportCourse bean, Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The keys must match the column names in DatabaseHelper's CREATE TABLE statement, or the
        // insert fails.
        values.put("CoursesId", bean.getCoursesId());//课程id
        values.put("CoursesName", bean.getCoursesName());//课程名称
        values.put("CoursesUpdateTime", bean.getCoursesTime());//课程更新时间
        values.put("CoursesPath", bean.getCoursesPath());//课程路径
        values.put("MemberId", bean.getMemberId());//关联人员id
        values.put("CourseJson", bean.getCourseJson());//课程json
        // insert returns the new row id, or -1 on failure, which becomes the boolean result. The
        // database is closed before the check.
        Long row = db.insert(DatabaseHelper.TABLE_SPORT_COURSES, null, values);
        db.close();

        if (row != -1)
            return true;
        else
            return false;
    }

    /**
     * 运动课程，删除
     *
     * @param _id     id
     */
    public static void del(Context context, int _id) {

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Matches the autoincrement row id, not CoursesId. The int is bound as a string argument.
        db.delete(DatabaseHelper.TABLE_SPORT_COURSES, "id=?", new String[]{_id + ""});
        db.close();

    }

    /**
     * 运动课程，删除
     *
     * @param MemberId 会员id
     */
    public static void delAll(Context context, String MemberId) {

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Removes every row for the member; when none match, the table is unchanged.
        db.delete(DatabaseHelper.TABLE_SPORT_COURSES, "MemberId=?", new String[]{MemberId});
        db.close();

    }

    /**
     * 更新数据库课程信息
     *
     * @param bean    实体
     * @param context 上下文
     */
    public static void update(DBBeanSportCourse bean, Context context) {

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("CoursesId", bean.getCoursesId());//课程id
        values.put("CoursesName", bean.getCoursesName());//课程名称
        values.put("CoursesUpdateTime", bean.getCoursesTime());//课程更新时间
        values.put("CoursesPath", bean.getCoursesPath());//课程路径
        values.put("MemberId", bean.getMemberId());//关联人员id
        values.put("CourseJson", bean.getCourseJson());//课程json

        // Overwrites every row with this CoursesId, MemberId included. When none match, nothing is
        // written and nothing is inserted.
        db.update(DatabaseHelper.TABLE_SPORT_COURSES, values, "CoursesId=?",
                new String[]{bean.getCoursesId()});
        db.close();

    }

    /**
     * 查询 运动课程表
     */
    public static DBBeanSportCourse query(Context context, String CoursesId, String MemberId) {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only CoursesId filters the rows, and only the first match is mapped.
        Cursor cursor = db.query(DatabaseHelper.TABLE_SPORT_COURSES, null, "CoursesId=?", new String[]{CoursesId}, null, null, null);

        DBBeanSportCourse temp;
        // moveToFirst is false for an empty result, so the method falls through and returns null.
        if (cursor.moveToFirst()) {
            temp = new DBBeanSportCourse();

            temp.setCoursesId(cursor.getString(cursor.getColumnIndex("CoursesId")));
            temp.setCoursesName(cursor.getString(cursor.getColumnIndex("CoursesName")));
            // CoursesUpdateTime is read with getLong to match the long value written by add and
            // update.
            temp.setCoursesTime(cursor.getLong(cursor.getColumnIndex("CoursesUpdateTime")));
            temp.setCoursesPath(cursor.getString(cursor.getColumnIndex("CoursesPath")));
            temp.setMemberId(cursor.getString(cursor.getColumnIndex("MemberId")));
            temp.setCourseJson(cursor.getString(cursor.getColumnIndex("CourseJson")));
            cursor.close();
            db.close();
            return temp;
        }
        cursor.close();
        db.close();
        return null;
    }

    /**
     * 查询 运动课程表 根据会员id
     */
    public static ArrayList<DBBeanSportCourse> queryByMemberId(Context context, String MemberId) {
        ArrayList<DBBeanSportCourse> sportCourseList = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(DatabaseHelper.TABLE_SPORT_COURSES, null, "MemberId=?", new String[]{MemberId}, null, null, null);
        // For an empty result isAfterLast is already true, so the loop never runs and an empty
        // list is returned rather than null.
        cursor.moveToFirst();

        DBBeanSportCourse temp;
        while (!cursor.isAfterLast()) {
            temp = new DBBeanSportCourse();

            temp.setCoursesId(cursor.getString(cursor.getColumnIndex("CoursesId")));
            temp.setCoursesName(cursor.getString(cursor.getColumnIndex("CoursesName")));
            temp.setCoursesTime(cursor.getLong(cursor.getColumnIndex("CoursesUpdateTime")));
            temp.setCoursesPath(cursor.getString(cursor.getColumnIndex("CoursesPath")));
            temp.setMemberId(cursor.getString(cursor.getColumnIndex("MemberId")));
            temp.setCourseJson(cursor.getString(cursor.getColumnIndex("CourseJson")));

            sportCourseList.add(temp);
            // Without this step isAfterLast would stay false and the loop would never end.
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return sportCourseList;
    }
}
