/*
 * Converts Chinese numeral text, possibly mixed with ASCII digits and a 点 decimal point, into
 * numbers. chineseToNumber splits the text with one regex into 亿, 万, 千, 百, 十 and ones groups. It
 * hands each group to a scaling helper that calls chineseToNumber again on the part before the
 * unit, so compound parts such as 三千万 resolve recursively. getOneNum reads the ones group and any
 * decimal part, with help from onlyStringNumToInt and chineseNumToNum. halfNumHandle builds on
 * chineseToNumber to read counts that end in 半, and all shared data is static constants.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseNumFormat {
    /**
     * 小数点
     */
    private static final String POINT = "点";
    /**
     * 中文数字转阿拉伯数字模式（按亿、万、千、百、十、个位分组）
     */
    private static final Pattern CHINESE_NUM_PATTERN = Pattern.compile("(?<yi>[零点一两二三四五六七八九十百千万\\d]+亿)?(?<wan>[零点一两二三四五六七八九十百千\\d]+万)?(?<thousand>[零点一两二三四五六七八九\\d]+千)?(?<hundred>[零点一两二三四五六七八九\\d]+百)?(?<ten>[零点一两二三四五六七八九\\d]*十)?(?<one>[零点一两二三四五六七八九\\d]+)?");
    /**
     * 中文数字+单位
     */
    private static final Pattern NUM_UNIT_PATTERN = Pattern.compile("(?<num>[零点一两二三四五六七八九十百千万\\d]+)[亿万千百十]");
    /**
     * 单个中文数字
     */
    private static final Pattern ONE_UNIT_PATTERN = Pattern.compile("(?<num>[零一两二三四五六七八九])");
    /**
     * 阿拉伯数字
     */
    private static final Pattern NUM_PATTERN = Pattern.compile("[\\d\\.]+");
    /**
     * 数字（可带“个”和“半”）
     */
    private static final Pattern HALF_NUM_PATTERN = Pattern.compile("(?<num>[一二三四五六七八九十百千两\\d]+)(个)?(半)?");
    /**
     * 最紧凑的中文数字
     */
    private static final Pattern ONLY_NUM_PATTERN = Pattern.compile("(?<num>[零一二三四五六七八九]+)");

    /**
     * 中文数字数组
     */
    private static final String[] NUMS = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * 中文数字单位数组
     */
    private static final String[] UNITS = new String[]{"零", "十", "百", "千", "万", "千万", "亿"};
    /**
     * 表示“半”的字符串数组
     */
    private static final String[] HALFS = new String[]{"半", "半个"};

    /**
     * Demo entry point: 八十八点八八 parses as 80 from the 十 group plus 8.88 from the ones group, giving
     * 88.88, which is printed through the default locale's NumberFormat.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void main(String[] args) {
        NumberFormat f = NumberFormat.getInstance();
        String result = f.format(chineseToNumber("八十八点八八"));
        System.out.println(result);

    }

    /**
     * 中文字符串转数字
     *
     * @param chinese 中文字符串
     * @return 数字，无法匹配时为 0
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static double chineseToNumber(String chinese) {
        // Digit-and-dot text is parsed directly; recursive calls also end here when a group holds
        // ASCII digits, so 5万 passes 5 back in and gets 5 × 10000.
        if (NUM_PATTERN.matcher(chinese).matches()) {
            return Double.parseDouble(chinese);
        }
        String yi = "", wan = "", thousand = "", hundred = "", ten = "", one = "";
        double result = 0;
        // The pattern must match the whole string, so any other character yields 0, and so does
        // empty text. Each group keeps its unit character, and higher groups also accept lower
        // unit characters, so 三千万 fits the 万 group. The 十 group may be a bare 十, and 点 is allowed
        // in every group, so 一点五万 gives 1.5 × 10000.
        Matcher matcher = CHINESE_NUM_PATTERN.matcher(chinese);
        if (matcher.matches()) {
            yi = matcher.group(Unit.YI.getName()) == null ? UNITS[0] : matcher.group(Unit.YI.getName());
            // unit tracks the place one step below the smallest group present among 亿, 万, 千 and 百:
            // 万 after 亿, 千 after 万, 百 after 千 and 十 after 百. It stays empty when none of these is
            // present.
            String unit = UNITS[0].equals(yi) ? "" : UNITS[4];
            wan = matcher.group(Unit.WAN.getName()) == null ? UNITS[0] : matcher.group(Unit.WAN.getName());
            unit = UNITS[0].equals(wan) ? unit : UNITS[3];
            thousand = matcher.group(Unit.THOUSAND.getName()) == null ? UNITS[0] : matcher.group(Unit.THOUSAND.getName());
            unit = UNITS[0].equals(thousand) ? unit : UNITS[2];
            hundred = matcher.group(Unit.HUNDRED.getName()) == null ? UNITS[0] : matcher.group(Unit.HUNDRED.getName());
            unit = UNITS[0].equals(hundred) ? unit : UNITS[1];
            ten = matcher.group(Unit.TEN.getName()) == null ? UNITS[0] : matcher.group(Unit.TEN.getName());
            // A bare 十 or 零十 is rewritten to 一十 so that getTenNum, whose pattern needs a numeral
            // before the unit, sees a count: 十五 gives 10 + 5.
            ten = UNITS[1].equals(ten) || "零十".equals(ten) ? "一十" : ten;
            one = matcher.group(Unit.ONE.getName()) == null ? UNITS[0] : matcher.group(Unit.ONE.getName());
            // A leading 零 keeps the digit in the ones place, so 一百零五 gives 105. A leading 点 keeps
            // the decimal part in place, so 一百点五 gives 100.5.
            if (!one.startsWith(UNITS[0]) && !one.startsWith(POINT)) {
                // With no 十 group, a trailing digit is read at the place held in unit: 一百五 sets
                // ten to 五十 (150), 一万五 sets thousand to 五千 (15000), and 一亿五 sets wan to 五千万
                // (150000000). one is then reset to 零 so the digit is not counted twice.
                if (UNITS[0].equals(ten) && !unit.equals("")) {
                    if (unit.equals(UNITS[4])) {
                        wan = one + UNITS[5];
                    }
                    if (unit.equals(UNITS[3])) {
                        thousand = one + UNITS[3];
                    }
                    if (unit.equals(UNITS[2])) {
                        hundred = one + UNITS[2];
                    }
                    if (unit.equals(UNITS[1])) {
                        ten = one + UNITS[1];
                    }
                    one = UNITS[0];
                }
            }
            // Absent groups hold 零, which every helper scores as 0, so missing places add nothing.
            result = getYiNum(yi) + getWanNum(wan) + getThousandNum(thousand) + getHundredNum(hundred) + getTenNum(ten) + getOneNum(one);
        }
        return result;
    }

    /**
     * Each name must equal a named group in CHINESE_NUM_PATTERN, because chineseToNumber looks
     * groups up by it; a name with no such group makes Matcher.group throw
     * IllegalArgumentException.
     */
    private enum Unit {
        YI("yi"),
        WAN("wan"),
        THOUSAND("thousand"),
        HUNDRED("hundred"),
        TEN("ten"),
        ONE("one");

        private String name;

        Unit(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each scaling helper accepts only a numeral run followed by its own unit character, converts
     * the run with chineseToNumber and multiplies by the place value. 三百 gives 3 × 100, and 五千万
     * splits greedily into 五千 and 万, giving 5000 × 10000.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static double getYiNum(String yi) {
        double yiNum = 0;
        Matcher yiMatcher = NUM_UNIT_PATTERN.matcher(yi);
        if (yiMatcher.matches() && yi.endsWith(UNITS[6])) {
            yiNum = yiMatcher.matches() ? (chineseToNumber(yiMatcher.group("num"))) : (0);
        }
        return yiNum * 100000000d;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static double getWanNum(String wan) {
        double wanNum = 0;
        Matcher wanMatcher = NUM_UNIT_PATTERN.matcher(wan);
        if (wanMatcher.matches() && wan.endsWith(UNITS[4])) {
            wanNum = wanMatcher.matches() ? (chineseToNumber(wanMatcher.group("num"))) : (0);
        }
        return wanNum * 10000d;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static double getThousandNum(String thousand) {
        double thousandNum = 0;
        Matcher thousandMatcher = NUM_UNIT_PATTERN.matcher(thousand);
        if (thousandMatcher.matches() && thousand.endsWith(UNITS[3])) {
            thousandNum = thousandMatcher.matches() ? (chineseToNumber(thousandMatcher.group("num"))) : (0);
        }

        return thousandNum * 1000d;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static double getHundredNum(String hundred) {
        double hundredNum = 0;
        Matcher hundredMatcher = NUM_UNIT_PATTERN.matcher(hundred);
        if (hundredMatcher.matches() && hundred.endsWith(UNITS[2])) {
            hundredNum = hundredMatcher.matches() ? (chineseToNumber(hundredMatcher.group("num"))) : (0);
        }
        return hundredNum * 100D;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static double getTenNum(String ten) {
        double tenNum = 0;
        Matcher tenMatcher = NUM_UNIT_PATTERN.matcher(ten);
        if (tenMatcher.matches() && ten.endsWith(UNITS[1])) {
            tenNum = tenMatcher.matches() ? (chineseToNumber(tenMatcher.group("num"))) : (0);
        }
        return tenNum * 10D;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static double getOneNum(String one) {
        double oneNum = 0;
        String part1 = "";
        String part2 = "";

        // Stripping 零 lets 零五 reach the single-numeral match below as 五.
        if (one.startsWith(UNITS[0])) {
            //去掉开头的零
            one = one.substring(1);
        }
        if (one.contains(POINT)) {
            // 处理带小数点的情况
            String[] points = one.split(POINT);
            if (points.length > 1) {
                // The integer part goes through chineseToNumber and the fraction is read digit by
                // digit: for 一点零五, part1 is 1 and onlyStringNumToInt(零五) is 5, which the padding
                // below turns into 05, so the result is 1.05.
                part1 = (int) chineseToNumber(points[0]) + "";
                part2 = onlyStringNumToInt(points[1]) + "";
                // 保留小数部分的前导零
                while (part2.length() < points[1].length()) {
                    part2 = "0" + part2;
                }
                oneNum = Double.parseDouble(part1 + "." + part2);
                return oneNum;
            }
        }

        // Only a single numeral from 零 to 九, or 两, is accepted here; longer runs and ASCII digits
        // give 0.
        Matcher oneMatcher = ONE_UNIT_PATTERN.matcher(one);
        oneNum = oneMatcher.matches() ? (chineseNumToNum(oneMatcher.group("num"))) : (0);
        return oneNum;
    }

    /**
     * 最紧凑的中文数字转阿拉伯数字
     *
     * @param onlyNum 最紧凑的中文数字
     * @return 阿拉伯数字
     */
    public static int onlyStringNumToInt(String onlyNum) {

        if (onlyNum.equals("")) {
            return 0;
        }
        // Only text made solely of 零 to 九 is rewritten digit by digit, so 二零五 becomes 205. Any
        // other text, including text with 两, reaches parseInt unchanged and throws
        // NumberFormatException unless it is already ASCII digits; values beyond int range also
        // throw.
        if (ONLY_NUM_PATTERN.matcher(onlyNum).matches()) {
            for (int i = 0; i < NUMS.length; i++) {
                onlyNum = onlyNum.replaceAll(NUMS[i], String.valueOf(chineseNumToNum(NUMS[i])));
            }
        }
        return Integer.parseInt(onlyNum);
    }

    /**
     * 中文数字转阿拉伯数字
     *
     * @param chineseNum 中文数字
     * @return 阿拉伯数字
     */
    private static int chineseNumToNum(String chineseNum) {
        int num = 0;
        // 两 and 二 both map to 2 and 十 maps to 10; any other text yields 0.
        switch (chineseNum) {
            case "零":
                num = 0;
                break;
            case "一":
                num = 1;
                break;
            case "二":
                num = 2;
                break;
            case "两":
                num = 2;
                break;
            case "三":
                num = 3;
                break;
            case "四":
                num = 4;
                break;
            case "五":
                num = 5;
                break;
            case "六":
                num = 6;
                break;
            case "七":
                num = 7;
                break;
            case "八":
                num = 8;
                break;
            case "九":
                num = 9;
                break;
            case "十":
                num = 10;
                break;
        }
        return num;
    }

    /**
     * 中文数字半转阿拉伯数字
     *
     * @param halfNum 可带“个”和“半”的数字字符串
     * @return 数字，带“半”时加 0.5
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static double halfNumHandle(String halfNum) {
        if (NUM_PATTERN.matcher(halfNum).matches()) {
            return Float.valueOf(halfNum);
        } else if (HALFS[1].equals(halfNum) || HALFS[0].equals(halfNum)) {
            return 0.5f;
        } else {
            float result = 0;
            Matcher halfMatcher = HALF_NUM_PATTERN.matcher(halfNum);
            // find takes the first run of numeral characters, so 三十五个半 uses 三十五. A 半
            // anywhere in the text adds 0.5, so 两个半 gives 2.5. No numeral gives 0.
            if (halfMatcher.find()) {
                String halfNumber = halfMatcher.group("num");
                // An ASCII-digit run is parsed directly, so 3个半 gives 3.5; a Chinese run goes
                // through chineseToNumber and is cast to int before 半 is added.
                if (NUM_PATTERN.matcher(halfNumber).matches()) {
                    if (halfNum.contains(HALFS[0])) {
                        result = Float.valueOf(halfNumber) + 0.5f;
                    } else {
                        result = Float.valueOf(halfNumber);
                    }
                } else {
                    result = (int) chineseToNumber(halfNumber);
                    if (halfNum.contains(HALFS[0])) {
                        result = result + 0.5f;
                    }
                }
            }
            return result;
        }
    }
}
