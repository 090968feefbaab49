/*
 * Stand-in for the app's backend server, which can't be had: the health record (nine body
 * measures). Height and weight are the account's own (the profile shows the same); the other
 * seven are kept per member. Values are numbers as text; "" or absent clears one.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class HealthRecord {

    static final String[] MEASURES = {"chest", "arm", "waist", "hip", "thigh", "patella", "shank"};

    /** member_id -> measure -> value, per server (keyed by its Store). */
    private static final Map<Store, Map<String, Map<String, String>>> RECORDS = new WeakHashMap<Store, Map<String, Map<String, String>>>();

    private HealthRecord() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        server.member("/healthRecord/getHealthInfo", c -> {
            Map<String, String> kept = record(store, c.member.member_id);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("height", c.member.height);
            data.put("weight", c.member.weight);
            for (String m : MEASURES) {
                data.put(m, kept.get(m));
            }
            return ok(data);
        });
        server.member("/healthRecord/save", c -> {
            for (String m : new String[] {"height", "weight", "chest", "arm", "waist", "hip", "thigh", "patella", "shank"}) {
                String v = c.param(m);
                if (!v.isEmpty() && !v.matches("\\d+(\\.\\d+)?")) {
                    return error("400", m + " must be a number");
                }
            }
            double height = c.param("height").isEmpty() ? 100 : Double.parseDouble(c.param("height"));
            double weight = c.param("weight").isEmpty() ? 50 : Double.parseDouble(c.param("weight"));
            if (height <= 30 || height >= 230 || weight <= 10 || weight >= 200) {
                return error("400", "height must be 31..229 cm and weight 11..199 kg");
            }
            c.member.height = emptyToNull(c.param("height"));
            c.member.weight = emptyToNull(c.param("weight"));
            Map<String, String> kept = record(store, c.member.member_id);
            for (String m : MEASURES) {
                kept.put(m, emptyToNull(c.param(m)));
            }
            return ok();
        });
    }

    private static Map<String, String> record(Store store, String memberId) {
        return RECORDS.computeIfAbsent(store, k -> new HashMap<String, Map<String, String>>())
                .computeIfAbsent(memberId, k -> new HashMap<String, String>());
    }

    private static String emptyToNull(String s) {
        return s.isEmpty() ? null : s;
    }
}
