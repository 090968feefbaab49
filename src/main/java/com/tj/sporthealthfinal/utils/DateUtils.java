package com.tj.sporthealthfinal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app writes and reads them: a day is "yyyy-MM-dd", a time of day "HH:mm".
 * stringToDate reads back what dateToString and getDateStrWithStamp write.
 */
public class DateUtils {

    private static final String PATTERN_DATE = "yyyy-MM-dd";

    private static final String PATTERN_TIME = "HH:mm";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** This year, four digits. */
    public static String getCurrentYear() {
        return format("yyyy", new Date());
    }

    /** This month, two digits ("01".."12"). */
    public static String getCurrentMonth() {
        return format("MM", new Date());
    }

    /** The day of date as "yyyy-MM-dd". */
    public static String dateToString(Date date) {
        return format(PATTERN_DATE, date);
    }

    /** The time of day of date as "HH:mm". */
    public static String getCurrentTime(Date date) {
        return format(PATTERN_TIME, date);
    }

    /** Today written out for display, e.g. "2019年03月08日 星期五". */
    public static String currentDateLong() {
        return format("yyyy年MM月dd日 EEEE", new Date());
    }

    /** The day of a millisecond time stamp as "yyyy-MM-dd". */
    public static String getDateStrWithStamp(long timeStamp) {
        return format(PATTERN_DATE, new Date(timeStamp));
    }

    /** The time of day of a millisecond time stamp as "HH:mm". */
    public static String getTimeStrWithStamp(long timeStamp) {
        return format(PATTERN_TIME, new Date(timeStamp));
    }

    /**
     * Reads a "yyyy-MM-dd" day. Gives null for null or text of another form.
     */
    public static Date stringToDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rewrites a "yyyy-MM-dd" day as "yyyy年MM月dd日". Text that is not such a day comes back as
     * it was.
     */
    public static String convertToChinese(String dateStr) {
        Date date = stringToDate(dateStr);
        if (date == null) {
            return dateStr;
        }
        return format("yyyy年MM月dd日", date);
    }
}
