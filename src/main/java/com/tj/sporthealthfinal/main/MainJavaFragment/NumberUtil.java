package com.tj.sporthealthfinal.main.MainJavaFragment;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls the number out of a spoken sentence such as "早餐前六点九" or "晨起7.2". The numeral itself is
 * read by ChineseNumFormat.
 */
public class NumberUtil {
    /**
     * A whole part in Chinese numerals or digits, optionally followed by 点 or "." and a fraction.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("(?:[零一两二三四五六七八九十百]+|\\d+)(?:[点.](?:[零一二三四五六七八九]+|\\d+))?");

    /**
     * Returns the first number in the sentence, or 0 when there is none.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Double Chinese2Arab(String content) {
        Matcher matcher = NUMBER_PATTERN.matcher(content);
        if (matcher.find()) {
            return ChineseNumFormat.chineseToNumber(matcher.group());
        }
        return 0d;
    }
}
