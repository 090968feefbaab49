/*
 * Stand-in for the app's backend server, which can't be had: the blood-glucose endpoints (a day's
 * eight readings, single readings, the month history, the analysis and three-meal replies), all
 * computed from the readings kept in Store.glucoseReadings (shared with the home dashboard).
 *
 * Slots are numbered by the app's type "1".."8": WEE_HOURS, BREAKFAST_BEFORE, BREAKFAST_AFTER,
 * LUNCH_BEFORE, LUNCH_AFTER, DINNER_BEFORE, DINNER_AFTER, SLEEP_BEFORE. A reading is judged 1 low,
 * 2 normal or 3 high by Home.level (data.json "home": type "1" and the even types by the meal-before
 * range, "3", "5" and "7" by the meal-after range).
 */
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Glucose {

    /** Reply field names of the eight slots, in type order. */
    static final String[] SLOTS = {"WEE_HOURS", "BREAKFAST_BEFORE", "BREAKFAST_AFTER", "LUNCH_BEFORE",
            "LUNCH_AFTER", "DINNER_BEFORE", "DINNER_AFTER", "SLEEP_BEFORE"};
    /** Request field names of the eight slots (totalSave). */
    static final String[] PARAMS = {"weeHours", "breakfastBefore", "breakfastAfter", "lunchBefore",
            "lunchAfter", "dinnerBefore", "dinnerAfter", "sleepBefore"};
    static final String[] NAMES = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};

    private Glucose() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        server.member("/apptool/bloodglucose/list/month", c -> month(store, c));
        server.member("/apptool/bloodglucose/info/day", c -> {
            String day = day(c.param("date"));
            if (day == null) {
                return error("400", "date must be yyyy-MM-dd");
            }
            TreeMap<String, Double[]> days = store.glucoseReadings.get(c.member.member_id);
            Double[] v = days == null ? null : days.get(day);
            Map<String, Object> reply = ok();
            if (v != null && count(v) > 0) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                for (int i = 0; i < 8; i++) {
                    data.put(SLOTS[i], text(v[i]));
                }
                reply.put("data", data);
            }
            return reply;
        });
        server.member("/apptool/bloodglucose/totalSave", c -> {
            String day = day(c.param("gmtRecord"));
            if (day == null || LocalDate.parse(day).isAfter(LocalDate.now())) {
                return error("400", "gmtRecord must be a yyyy-MM-dd day up to today");
            }
            Double[] values = new Double[8];
            for (int i = 0; i < 8; i++) {
                String p = c.param(PARAMS[i]);
                if (!p.isEmpty()) {
                    values[i] = value(p);
                    if (values[i] == null) {
                        return error("400", "血糖值不能小于0.1且不能大于33.3");
                    }
                }
            }
            System.arraycopy(values, 0, store.glucoseDay(c.member.member_id, day), 0, 8);
            return ok();
        });
        // "/apptool/bloodglucose/save" (a single reading) is served by Home.
        server.member("/apptool/bloodglucose/statistics", c -> c.param("days").isEmpty()
                ? analysis(store, c) : statistics(store, c));
        server.member("/apptool/bloodglucose/getThreeMealsByGmtRecord", c -> {
            String day = day(c.param("gmtRecord"));
            TreeMap<String, Double[]> days = store.glucoseReadings.get(c.member.member_id);
            Double[] v = day == null || days == null ? null : days.get(day);
            return ok(v == null ? new ArrayList<Object>() : threeMeals(v));
        });
    }

    // ---------------------------------------------------------------- rules

    /** 1 low, 2 normal, 3 high for a reading of slot (0-based): Home's rule, data.json home.standard. */
    static int standard(Store store, int slot, double value) {
        return Home.level(store, slot, value);
    }

    static String message(Store store, int standard) {
        return store.data("home").getAsJsonObject().getAsJsonObject("messages").get(String.valueOf(standard)).getAsString();
    }

    /** A reading from 0.1 to 33.3 mmol/L, else null. */
    static Double value(String text) {
        try {
            double v = Double.parseDouble(text.trim());
            return v >= 0.1 && v <= 33.3 ? Math.round(v * 10) / 10.0 : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The 0-based slot of type "1".."8", else -1. */
    static int type(String text) {
        return text.matches("[1-8]") ? Integer.parseInt(text) - 1 : -1;
    }

    /** "yyyy-MM-dd" (one- or two-digit month and day accepted), else null. */
    static String day(String text) {
        if (!text.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return null;
        }
        String[] p = text.split("-");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    static int count(Double[] v) {
        int n = 0;
        for (Double d : v) {
            if (d != null) {
                n++;
            }
        }
        return n;
    }

    static String text(Double v) {
        return v == null ? null : String.valueOf(v);
    }

    private static long millis(String day) {
        return LocalDate.parse(day).atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- month history

    private static Object month(Store store, BackendServer.Call c) {
        YearMonth month;
        try {
            month = YearMonth.of(Integer.parseInt(c.param("year")), Integer.parseInt(c.param("month")));
        } catch (RuntimeException e) {
            return error("400", "year and month must be numbers");
        }
        LocalDate today = LocalDate.now();
        YearMonth now = YearMonth.from(today);
        if (month.isAfter(now)) {
            return error("400", "month is in the future");
        }
        int currentDay = month.equals(now) ? today.getDayOfMonth() : month.lengthOfMonth();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        TreeMap<String, Double[]> days = store.glucoseReadings.get(c.member.member_id);
        if (days != null) {
            for (Map.Entry<String, Double[]> e : days.subMap(month.atDay(1).toString(), true,
                    month.atDay(currentDay).toString(), true).entrySet()) {
                Double[] v = e.getValue();
                if (count(v) == 0) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("ID", c.member.member_id + "-" + e.getKey());
                row.put("MEMBER_ID", c.member.member_id);
                row.put("DAY", e.getKey().substring(8));
                row.put("GMT_RECORD", millis(e.getKey()));
                for (int i = 0; i < 8; i++) {
                    if (v[i] != null) {
                        row.put(SLOTS[i], v[i]);
                        row.put(SLOTS[i] + "_STANDARD", standard(store, i, v[i]));
                    }
                }
                rows.add(row);
            }
        }
        Map<String, Object> reply = ok();
        reply.put("currentDay", currentDay);
        reply.put("data", rows);
        return reply;
    }

    // ---------------------------------------------------------------- analysis (BGAnalysisActivity)

    /** Breakfast, lunch and dinner of a day: before, 2 h after (the after slot), 4 h after (the next slot). */
    private static List<Map<String, Object>> threeMeals(Double[] v) {
        List<Map<String, Object>> meals = new ArrayList<Map<String, Object>>();
        for (int before = 1; before <= 5; before += 2) {
            Map<String, Object> meal = new LinkedHashMap<String, Object>();
            meal.put("MEAL_BEFORE", String.valueOf(v[before]));
            meal.put("MEAL_AFTER_TWO", String.valueOf(v[before + 1]));
            meal.put("MEAL_AFTER_FOUR", String.valueOf(v[before + 2]));
            meals.add(meal);
        }
        return meals;
    }

    private static boolean mealsComplete(Double[] v) {
        for (int i = 1; i < 8; i++) {
            if (v[i] == null) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> slots(Double[] v) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < 8; i++) {
            m.put(SLOTS[i], text(v[i]));
        }
        return m;
    }

    /** The tolerance baseline the member made (8 slots), else the default one of data.json home.toleranceBase. */
    static Double[] toleranceBase(Store store, String memberId) {
        Double[] base = GlucoseBaselines.toleranceBase(store, memberId);
        if (base != null) {
            return base;
        }
        JsonObject s = store.data("home").getAsJsonObject().getAsJsonObject("toleranceBase");
        Double[] line = new Double[8];
        for (int i = 0; i < 8; i++) {
            line[i] = s.get(SLOTS[i]).getAsDouble();
        }
        return line;
    }

    /** The tolerance baseline as the replies give it: its eight slots and standardType. */
    static Map<String, Object> toleranceBaseReply(Store store, String memberId) {
        Map<String, Object> tolerance = slots(toleranceBase(store, memberId));
        tolerance.put("standardType", GlucoseBaselines.toleranceBase(store, memberId) == null
                ? store.data("home").getAsJsonObject().getAsJsonObject("toleranceBase").get("standardType").getAsString() : "2");
        return tolerance;
    }

    private static Object analysis(Store store, BackendServer.Call c) {
        String id = c.member.member_id;
        TreeMap<String, Double[]> days = store.glucoseReadings.get(id);
        List<String> recent = new ArrayList<String>();   // newest first, days with readings
        if (days != null) {
            for (String day : days.descendingKeySet()) {
                if (count(days.get(day)) > 0) {
                    recent.add(day);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        Double[] baseLine = toleranceBase(store, id);
        data.put("standardLine", slots(baseLine));
        // standard: the newest day with all eight readings
        for (String day : recent) {
            Double[] v = days.get(day);
            if (count(v) == 8) {
                Map<String, Object> standard = slots(v);
                standard.put("ID", id + "-" + day);
                standard.put("GMT_RECORD", day);
                standard.put("BREAKFAST_AFTER_TWO", text(v[2]));
                standard.put("BREAKFAST_AFTER_FOUR", text(v[3]));
                data.put("standard", standard);
                break;
            }
        }
        // three meals: the newest day with all meal readings, and every such day to pick from
        Map<String, Object> threeMeals = new LinkedHashMap<String, Object>();
        List<Map<String, Object>> mealDays = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> recentMeals = new ArrayList<Map<String, Object>>();
        for (String day : recent) {
            if (mealsComplete(days.get(day))) {
                if (recentMeals.isEmpty()) {
                    recentMeals = threeMeals(days.get(day));
                }
                Map<String, Object> g = new LinkedHashMap<String, Object>();
                g.put("GMT_RECORD", day);
                mealDays.add(g);
            }
        }
        threeMeals.put("recentlyThreeMeals", recentMeals);
        threeMeals.put("ThreeMealsGmtRecord", mealDays);
        data.put("threeMeals", threeMeals);
        // the last three days with readings
        Map<String, Object> member = new LinkedHashMap<String, Object>();
        member.put("glucoseToleranceBase", toleranceBaseReply(store, id));
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> selective = new ArrayList<Map<String, Object>>();
        for (String day : recent.subList(0, Math.min(3, recent.size()))) {
            Double[] v = days.get(day);
            Map<String, Object> r = slots(v);
            r.put("ID", id + "-" + day);
            r.put("MEMBER_ID", id);
            r.put("YEAR", day.substring(2, 4));
            r.put("GMT_RECORD", day.substring(5).replace('-', '/'));
            records.add(r);
            List<List<Map<String, String>>> lines = new ArrayList<List<Map<String, String>>>();
            List<Map<String, String>> run = new ArrayList<Map<String, String>>();
            for (int i = 0; i <= 8; i++) {
                if (i < 8 && v[i] != null) {
                    Map<String, String> point = new LinkedHashMap<String, String>();
                    point.put("type", String.valueOf(i + 1));
                    point.put("value", text(v[i]));
                    run.add(point);
                } else if (!run.isEmpty()) {
                    lines.add(run);
                    run = new ArrayList<Map<String, String>>();
                }
            }
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("complateBlood", r);
            s.put("bloodLine", lines);
            selective.add(s);
        }
        member.put("bloodGlucose", records);
        member.put("selectiveFocusBloodGlucose", selective);
        data.put("memberBloodGlucose", member);
        // averages and the highest and lowest reading, over all stored days
        double[] sum = new double[8];
        int[] n = new int[8];
        String[] high = null;
        String[] low = null;
        double max = -1;
        double min = Double.MAX_VALUE;
        for (String day : recent) {
            Double[] v = days.get(day);
            for (int i = 0; i < 8; i++) {
                if (v[i] != null) {
                    sum[i] += v[i];
                    n[i]++;
                    if (v[i] > max) {
                        max = v[i];
                        high = new String[] {text(v[i]), String.valueOf(i), day};
                    }
                    if (v[i] < min) {
                        min = v[i];
                        low = new String[] {text(v[i]), String.valueOf(i), day};
                    }
                }
            }
        }
        if (!recent.isEmpty()) {
            Map<String, Object> avg = new LinkedHashMap<String, Object>();
            for (int i = 0; i < 8; i++) {
                avg.put(SLOTS[i], n[i] == 0 ? "0" : String.valueOf(Math.round(sum[i] / n[i] * 10) / 10.0));
            }
            data.put("bloodGlucoseAvg", avg);
            Map<String, Object> maxMin = new LinkedHashMap<String, Object>();
            maxMin.put("bloodGlucoseHigh", extreme(store, high));
            maxMin.put("bloodGlucoseLow", extreme(store, low));
            data.put("bloodGlucoseMaxMin", maxMin);
        }
        return ok(data);
    }

    private static Map<String, Object> extreme(Store store, String[] e) {
        int slot = Integer.parseInt(e[1]);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("VALUE", e[0]);
        m.put("TYPE", String.valueOf(slot + 1));
        m.put("TYPE_NAME", NAMES[slot]);
        m.put("GMT_RECORD", e[2]);
        m.put("DESCRIBE", message(store, standard(store, slot, Double.parseDouble(e[0]))));
        return m;
    }

    // ---------------------------------------------------------------- 7/30/90 days (BloodGlucoseAnalysisActivity)

    /** The last `days` days (today included): counts, extremes, averages and one point a day for four series. */
    private static Object statistics(Store store, BackendServer.Call c) {
        int days;
        try {
            days = Integer.parseInt(c.param("days"));
        } catch (NumberFormatException e) {
            return error("400", "days must be a number");
        }
        if (days < 1 || days > 366) {
            return error("400", "days must be 1..366");
        }
        LocalDate today = LocalDate.now();
        TreeMap<String, Double[]> all = store.glucoseReadings.getOrDefault(c.member.member_id, new TreeMap<String, Double[]>());
        Map<String, Double[]> range = all.subMap(today.minusDays(days - 1).toString(), true, today.toString(), true);
        int[] times = new int[4];
        double max = 0;
        double min = 0;
        double[] sum = new double[8];
        int[] n = new int[8];
        List<Map<String, Object>> limosis = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> mealBefore = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> mealAfter = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> sleepBefore = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Double[]> e : range.entrySet()) {
            Double[] v = e.getValue();
            for (int i = 0; i < 8; i++) {
                if (v[i] != null) {
                    times[0]++;
                    times[standard(store, i, v[i])]++;
                    max = times[0] == 1 ? v[i] : Math.max(max, v[i]);
                    min = times[0] == 1 ? v[i] : Math.min(min, v[i]);
                    sum[i] += v[i];
                    n[i]++;
                }
            }
            String date = e.getKey().substring(5);
            point(limosis, date, v, new int[] {1}, new String[] {"BREAKFAST_BEFORE"});
            point(mealBefore, date, v, new int[] {3, 5}, new String[] {"LUNCH_BEFORE", "DINNER_BEFORE"});
            point(mealAfter, date, v, new int[] {2, 4, 6}, new String[] {"BREAKFAST_AFTER", "LUNCH_AFTER", "DINNER_AFTER"});
            point(sleepBefore, date, v, new int[] {7}, new String[] {"SLEEP_BEFORE"});
        }
        Map<String, Object> avg = new LinkedHashMap<String, Object>();
        for (int i = 0; i < 8; i++) {
            avg.put(SLOTS[i], n[i] == 0 ? 0 : round(sum[i] / n[i]));
        }
        avg.put("WEE_HOURSE", avg.get("WEE_HOURS"));
        avg.put("MEAL_BEFORE", mean(sum, n, 3, 5));
        avg.put("MEAL_AFTER", mean(sum, n, 2, 4, 6));
        Map<String, Object> counts = new LinkedHashMap<String, Object>();
        counts.put("TIMES", times[0]);
        counts.put("TIMES_LOW", times[1]);
        counts.put("TIMES_NORMAL", times[2]);
        counts.put("TIMES_HIGH", times[3]);
        counts.put("MAXHIGH", max);
        counts.put("MAXLOW", min);
        JsonObject bounds = store.data("home").getAsJsonObject().getAsJsonObject("standard");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (String b : new String[] {"mealBeforeLow", "mealBeforeHigh", "mealAfterLow", "mealAfterHigh"}) {
            data.put(b, bounds.get(b).getAsDouble());
        }
        data.put("bloodGlucoseAvg", avg);
        data.put("recordStatistics", counts);
        data.put("limosis", limosis);
        data.put("mealBefore", mealBefore);
        data.put("mealAfter", mealAfter);
        data.put("sleepBefore", sleepBefore);
        return ok(data);
    }

    /** A day's point of one series (COUNT = the mean of its slots that day), if any slot has a reading. */
    private static void point(List<Map<String, Object>> series, String date, Double[] v, int[] slots, String[] names) {
        double total = 0;
        int k = 0;
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        for (int j = 0; j < slots.length; j++) {
            if (v[slots[j]] != null) {
                total += v[slots[j]];
                k++;
                p.put(names[j], v[slots[j]]);
            }
        }
        if (k > 0) {
            p.put("COUNT", round(total / k));
            p.put("RECORD_DATE", date);
            series.add(p);
        }
    }

    private static double mean(double[] sum, int[] n, int... slots) {
        double total = 0;
        int k = 0;
        for (int i : slots) {
            total += sum[i];
            k += n[i];
        }
        return k == 0 ? 0 : round(total / k);
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
