/*
 * Stand-in endpoints of the body-fat scales and the glucose meter: the scale uploads (both the old QN
 * form and the PP form go to the same path), the recent-five body chart computed from them, and the
 * meter's reading upload, kept in the member's glucose record (Store.glucoseReadings) under its day and meal slot.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Scales {

    /** Per server: member_id -> the scale measurements in upload order (the form as sent, plus "time"). */
    private static final Map<BackendServer, Map<String, List<Map<String, String>>>> MEASUREMENTS =
            new WeakHashMap<BackendServer, Map<String, List<Map<String, String>>>>();

    private static final String NUMBER = "-?\\d+(\\.\\d+)?";

    private Scales() {
    }

    static void register(BackendServer server) {
        server.member("/equipment/bodyfatscale/save", c -> save(server, c));
        server.member("/bodyFatScale/getRecetFiveBodyFatScale", c -> recentFive(server, c));
        server.member("/bloodGlucoseMeter/insert", c -> insertGlucose(server, c));
    }

    /** The measurements a member has uploaded (oldest first), each the form as sent plus "time". */
    public static List<Map<String, String>> measurements(BackendServer server, String memberId) {
        synchronized (server.store) {
            return new ArrayList<Map<String, String>>(listOf(MEASUREMENTS, server, memberId));
        }
    }

    private static List<Map<String, String>> listOf(Map<BackendServer, Map<String, List<Map<String, String>>>> all,
                                                    BackendServer server, String memberId) {
        Map<String, List<Map<String, String>>> byMember = all.get(server);
        if (byMember == null) {
            byMember = new HashMap<String, List<Map<String, String>>>();
            all.put(server, byMember);
        }
        List<Map<String, String>> list = byMember.get(memberId);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            byMember.put(memberId, list);
        }
        return list;
    }

    private static Object save(BackendServer server, BackendServer.Call c) {
        for (String field : new String[] {"type_weight", "type_bmi", "type_bodyfat"}) {
            if (!c.param(field).matches(NUMBER)) {
                return BackendServer.error("400", field + " must be a number");
            }
        }
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> e : c.form.entrySet()) {
            if (!e.getKey().equals("storeKey")) {
                m.put(e.getKey(), e.getValue() == null ? "" : e.getValue().trim());
            }
        }
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        synchronized (server.store) {
            listOf(MEASUREMENTS, server, c.member.member_id).add(m);
        }
        return BackendServer.ok();
    }

    /** The member's last five measurements, oldest first, in the chart's field names. */
    private static Object recentFive(BackendServer server, BackendServer.Call c) {
        List<Map<String, String>> all = measurements(server, c.member.member_id);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map<String, String> m : all.subList(Math.max(0, all.size() - 5), all.size())) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("typeWeight", decimal(m.get("type_weight")));
            row.put("typeBmi", decimal(m.get("type_bmi")));
            row.put("typeBodyfats", decimal(m.get("type_bodyfat")));
            row.put("typeWater", decimal(m.get("type_water")));
            row.put("typeMuscleMass", decimal(m.get("type_muscle_mass")));
            row.put("typeVisfat", whole(m.get("type_visfat")));
            row.put("typeBone", decimal(m.get("type_bone")));
            row.put("typeBmr", whole(m.get("type_bmr")));
            row.put("time", m.get("time"));
            data.add(row);
        }
        Map<String, Object> reply = BackendServer.ok();
        reply.put("recCount", String.valueOf(data.size()));
        reply.put("data", data);
        return reply;
    }

    /** A stored decimal column: the number as sent, "0" when missing or not a number. */
    private static String decimal(String v) {
        return v != null && v.matches(NUMBER) ? v : "0";
    }

    /** A stored integer column: the number rounded, "0" when missing or not a number. */
    private static String whole(String v) {
        return v != null && v.matches(NUMBER) ? String.valueOf(Math.round(Double.parseDouble(v))) : "0";
    }

    private static Object insertGlucose(BackendServer server, BackendServer.Call c) {
        if (!c.param("value").matches(NUMBER) || Double.parseDouble(c.param("value")) <= 0) {
            return BackendServer.error("400", "value must be a positive number");
        }
        if (!c.param("mealType").matches("[1-8]")) {
            return BackendServer.error("400", "mealType must be 1..8");
        }
        if (!c.param("meterTime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            return BackendServer.error("400", "meterTime must be yyyy-MM-dd HH:mm:ss");
        }
        server.store.glucoseDay(c.member.member_id, c.param("meterTime").substring(0, 10))
                [Integer.parseInt(c.param("mealType")) - 1] = Double.parseDouble(c.param("value"));
        return BackendServer.ok();
    }
}
