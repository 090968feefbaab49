/*
 * Stand-in for the app's backend server, which can't be had: the home tab's calls (the glucose
 * dashboard INDEX_JAVA, the home course INDEX_SPORT_COURSE, one reading SINGLE_BD_VALUE) and the
 * feedback call FEED_BACK.
 *
 * The dashboard is computed from the member's readings in Store.glucoseReadings (shared with
 * Glucose): today's eight slots, the three most recent days with readings (full and selective
 * charts; a selective day's blood lines are its runs of neighbouring slots), the remind text and
 * the analysis tip by today's readings; the baseline curve is the member's latest own tolerance
 * baseline, as in the analysis. Bounds, risk lines, the default tolerance baseline (for a member
 * without one), the tip texts and the home course are read-only content under "home" in data.json.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Home {

    static final String[] SLOT_NAMES = {"晨起", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};

    private Home() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        server.member("/index/init", c -> dashboard(store, c));
        server.member("/curricula/course/index/info", c -> {
            return ok(home(store).get("course"));
        });
        server.member("/apptool/bloodglucose/save", c -> saveReading(store, c));
        server.member("/feedback/suggest", c -> {
            String content = c.param("content");
            if (content.isEmpty()) {
                return error("400", "content is empty");
            }
            store.feedback.computeIfAbsent(c.member.member_id, k -> new ArrayList<String>()).add(content);
            return ok();
        });
    }

    private static JsonObject home(Store store) {
        return store.data("home").getAsJsonObject();
    }

    private static double bound(Store store, String name) {
        return home(store).getAsJsonObject("standard").get(name).getAsDouble();
    }

    /** 1 low, 2 normal, 3 high for a reading of slot index 0..7 (after-meal bounds for 2, 4, 6). */
    static int level(Store store, int slot, double value) {
        boolean after = slot == 2 || slot == 4 || slot == 6;
        if (value < bound(store, after ? "mealAfterLow" : "mealBeforeLow")) {
            return 1;
        }
        if (value > bound(store, after ? "mealAfterHigh" : "mealBeforeHigh")) {
            return 3;
        }
        return 2;
    }

    /** SINGLE_BD_VALUE / RECORD_BLOOD_GLUCOSE: value, type "1".."8", optional gmtRecord (day first). */
    private static Object saveReading(Store store, BackendServer.Call c) {
        String type = c.param("type");
        if (!type.matches("[1-8]")) {
            return error("400", "type must be 1..8");
        }
        double value;
        try {
            value = Double.parseDouble(c.param("value"));
        } catch (NumberFormatException e) {
            return error("400", "value must be a number");
        }
        if (!(value > 0 && value < 99)) {
            return error("400", "value must be above 0 and below 99");
        }
        String gmt = c.param("gmtRecord");
        String day = gmt.matches("\\d{4}-\\d{2}-\\d{2}.*") ? gmt.substring(0, 10) : today();
        int slot = Integer.parseInt(type) - 1;
        store.glucoseDay(c.member.member_id, day)[slot] = value;
        int level = level(store, slot, value);
        Map<String, Object> reply = ok();
        reply.put("standardType", String.valueOf(level));
        reply.put("standardMessage", home(store).getAsJsonObject("messages").get(String.valueOf(level)).getAsString());
        return reply;
    }

    private static Object dashboard(Store store, BackendServer.Call c) {
        JsonObject home = home(store);
        String memberId = c.member.member_id;
        TreeMap<String, Double[]> days = store.glucoseReadings.get(memberId);
        if (days == null) {
            days = new TreeMap<String, Double[]>();
        }
        String today = today();
        Double[] now = days.get(today);

        Map<String, Object> data = new LinkedHashMap<String, Object>();
        Map<String, Object> current = record(memberId, today, now == null ? new Double[8] : now);
        current.put("DAY", today.substring(5).replace('-', '/'));
        current.put("GMT_CREATE", today);
        data.put("currentBloodGlucose", current);
        data.put("standard", home.get("standard"));
        data.put("standardLine", home.get("standardLine"));

        // today's tip: the worst level among today's readings, "none" without readings
        int count = 0;
        int low = 0;
        int high = 0;
        int lastSlot = -1;
        for (int i = 0; now != null && i < 8; i++) {
            if (now[i] != null) {
                count++;
                lastSlot = i;
                int level = level(store, i, now[i]);
                low += level == 1 ? 1 : 0;
                high += level == 3 ? 1 : 0;
            }
        }
        String tipKey = count == 0 ? "none" : high > 0 ? "high" : low > 0 ? "low" : "normal";
        JsonObject tip = home.getAsJsonObject("tips").getAsJsonObject(tipKey);
        Map<String, Object> analysis = new LinkedHashMap<String, Object>();
        analysis.put("gluAnalysisDesc", tip.get("desc").getAsString());
        analysis.put("gluAnalysisArticleUrl", tip.get("url").getAsString());
        data.put("gluInputAnalysis", analysis);
        data.put("remind", count == 0 ? "今天还没有录入血糖，点击表格即可录入"
                : "今天已录入" + count + "次血糖，最近一次" + SLOT_NAMES[lastSlot] + " " + format(now[lastSlot]) + "mmol/L");

        // the three most recent days with readings, newest first
        List<Map<String, Object>> full = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> selective = new ArrayList<Map<String, Object>>();
        for (String day : days.descendingKeySet()) {
            if (day.compareTo(today) > 0 || isEmpty(days.get(day))) {
                continue;
            }
            if (full.size() == 3) {
                break;
            }
            full.add(record(memberId, day, days.get(day)));
            Map<String, Object> focus = new LinkedHashMap<String, Object>();
            focus.put("complateBlood", record(memberId, day, days.get(day)));
            focus.put("bloodLine", bloodLines(days.get(day)));
            selective.add(focus);
        }
        Map<String, Object> member = new LinkedHashMap<String, Object>();
        member.put("glucoseToleranceBase", Glucose.toleranceBaseReply(store, memberId));
        member.put("fullDataBloodGlucose", full);
        member.put("selectiveFocusBloodGlucose", selective);
        data.put("memberBloodGlucose", member);
        JsonObject course = home.getAsJsonObject("course");
        Map<String, Object> indexCourse = new LinkedHashMap<String, Object>();
        indexCourse.put("ID", course.get("COURSE_ID").getAsString());
        indexCourse.put("PICTURE_PATH", course.get("PICTURE_PATH").getAsString());
        data.put("indexCourse", indexCourse);

        return ok(data);
    }

    /** Runs of neighbouring slots with readings, two points or more, at most three. */
    private static List<List<Map<String, String>>> bloodLines(Double[] slots) {
        List<List<Map<String, String>>> lines = new ArrayList<List<Map<String, String>>>();
        List<Map<String, String>> run = new ArrayList<Map<String, String>>();
        for (int i = 0; i <= 8; i++) {
            if (i < 8 && slots[i] != null) {
                Map<String, String> point = new LinkedHashMap<String, String>();
                point.put("type", String.valueOf(i + 1));
                point.put("value", format(slots[i]));
                run.add(point);
            } else {
                if (run.size() >= 2 && lines.size() < 3) {
                    lines.add(run);
                }
                run = new ArrayList<Map<String, String>>();
            }
        }
        return lines;
    }

    private static Map<String, Object> record(String memberId, String day, Double[] slots) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("ID", memberId + "-" + day);
        r.put("MEMBER_ID", memberId);
        r.put("YEAR", day.substring(2, 4));
        r.put("GMT_RECORD", day.substring(5).replace('-', '/'));
        for (int i = 0; i < 8; i++) {
            r.put(Glucose.SLOTS[i], slots[i] == null ? null : format(slots[i]));
        }
        return r;
    }

    private static boolean isEmpty(Double[] slots) {
        for (Double v : slots) {
            if (v != null) {
                return false;
            }
        }
        return true;
    }

    static String format(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) + ".0" : String.valueOf(v);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
