/*
 * Stand-in for the app's backend server, which can't be had: the glucose baselines and the
 * explanation page. Two kinds, each with the same six calls under its own root:
 *   glucosetolerancebase      the eight-slot tolerance baseline (BloodGlucoseCheckActivity);
 *   glucosetolerancebaseline  the four-slot glucose baseline (BGLineCheckActivity): waking, before
 *                             breakfast, 2 h and 4 h after it.
 * save keeps the values entered today (a day's entry, replaced by each save); info/lastenter gives
 * today's entry back; update makes a baseline of today's entry (every slot needed) with a new ID;
 * list pages the baselines, newest first; info/last and info/id give one with all eight slots.
 * A four-slot baseline is stretched to the eight slots of the day: the value 2 h after a meal for
 * each after-meal slot, the 4 h value for lunch, dinner and sleep (before a meal).
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class GlucoseBaselines {

    private static final String[] LINE_PARAMS = {"weeHours", "breakfastBefore", "breakfastAfterTwo", "breakfastAfterFour"};
    private static final String[] LINE_FIELDS = {"WEE_HOURS", "BREAKFAST_BEFORE", "BREAKFAST_AFTER_TWO", "BREAKFAST_AFTER_FOUR"};
    /** For each of the eight day slots, the four-slot value it takes. */
    private static final int[] LINE_TO_DAY = {0, 1, 2, 3, 2, 3, 2, 3};

    /** One made baseline (or today's entry). */
    private static final class Baseline {
        String id;
        String day;
        Double[] values;
    }

    /** One kind's records of one member. */
    private static final class Records {
        Baseline entered;
        final List<Baseline> made = new ArrayList<Baseline>();
    }

    /** Store -> kind root -> member_id -> records. */
    private static final Map<Store, Map<String, Map<String, Records>>> STATES = new WeakHashMap<Store, Map<String, Map<String, Records>>>();
    private static int nextId = 1;

    private GlucoseBaselines() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        kind(server, store, "/apptool/glucosetolerancebase", Glucose.PARAMS, Glucose.SLOTS);
        kind(server, store, "/apptool/glucosetolerancebaseline", LINE_PARAMS, LINE_FIELDS);
        server.member("/glu/inputExplain", c -> {
            return ok(store.data("bgExplain"));
        });
    }

    private static Records records(Store store, String root, String memberId) {
        return STATES.computeIfAbsent(store, k -> new HashMap<String, Map<String, Records>>())
                .computeIfAbsent(root, k -> new HashMap<String, Records>())
                .computeIfAbsent(memberId, k -> new Records());
    }

    /** The member's last tolerance baseline (8 slots), or null. */
    static Double[] toleranceBase(Store store, String memberId) {
        Records r = records(store, "/apptool/glucosetolerancebase", memberId);
        return r.made.isEmpty() ? null : r.made.get(r.made.size() - 1).values;
    }

    private static void kind(BackendServer server, Store store, String root, String[] params, String[] fields) {
        final boolean four = params.length == 4;
        server.member(root + "/save", c -> {
            Double[] values = new Double[params.length];
            for (int i = 0; i < params.length; i++) {
                String p = c.param(params[i]);
                if (!p.isEmpty() && (values[i] = Glucose.value(p)) == null) {
                    return error("400", "血糖值不能小于0.1且不能大于33.3");
                }
            }
            Baseline b = new Baseline();
            b.day = LocalDate.now().toString();
            b.values = values;
            records(store, root, c.member.member_id).entered = b;
            return ok();
        });
        server.member(root + "/info/lastenter", c -> {
            Baseline b = records(store, root, c.member.member_id).entered;
            Map<String, Object> reply = ok();
            if (b != null && b.day.equals(LocalDate.now().toString())) {
                reply.put("data", entry(b, fields));
            }
            return reply;
        });
        server.member(root + "/update", c -> {
            Records r = records(store, root, c.member.member_id);
            Baseline b = r.entered;
            if (b == null || !b.day.equals(LocalDate.now().toString()) || Glucose.count(b.values) < params.length) {
                return error("400", "every slot of today's entry is needed");
            }
            Baseline made = new Baseline();
            made.id = String.valueOf(nextId++);
            made.day = b.day;
            made.values = b.values.clone();
            r.made.add(made);
            return ok();
        });
        server.member(root + "/list", c -> {
            int page;
            int count;
            try {
                page = Integer.parseInt(c.param("currentPage"));
                count = c.param("showCount").isEmpty() ? 10 : Integer.parseInt(c.param("showCount"));
            } catch (NumberFormatException e) {
                return error("400", "currentPage and showCount must be numbers");
            }
            List<Baseline> made = records(store, root, c.member.member_id).made;
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = made.size() - 1 - (page - 1) * count; i >= 0 && rows.size() < count; i--) {
                rows.add(entry(made.get(i), fields));
            }
            return ok(rows);
        });
        server.member(root + "/info/last", c -> {
            List<Baseline> made = records(store, root, c.member.member_id).made;
            Map<String, Object> reply = ok();
            if (!made.isEmpty()) {
                reply.put("data", day(made.get(made.size() - 1), four));
            }
            return reply;
        });
        server.member(root + "/info/id", c -> {
            for (Baseline b : records(store, root, c.member.member_id).made) {
                if (b.id.equals(c.param("id"))) {
                    return ok(day(b, four));
                }
            }
            return error("400", "no such baseline");
        });
    }

    private static Map<String, Object> entry(Baseline b, String[] fields) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (b.id != null) {
            m.put("ID", b.id);
        }
        m.put("GMT_RECORD", b.day);
        for (int i = 0; i < fields.length; i++) {
            m.put(fields[i], Glucose.text(b.values[i]));
        }
        return m;
    }

    /** A baseline with the eight day slots. */
    private static Map<String, Object> day(Baseline b, boolean four) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("ID", b.id);
        m.put("GMT_RECORD", b.day);
        for (int i = 0; i < 8; i++) {
            m.put(Glucose.SLOTS[i], Glucose.text(b.values[four ? LINE_TO_DAY[i] : i]));
        }
        return m;
    }
}
