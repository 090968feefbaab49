/*
 * Stand-in endpoints of the smart band and the outdoor run: single and real-time measurement uploads
 * and the histories computed from them, the run's 10-second uploads, the finished runs with their
 * pictures, the year's run history by month and one run's detail.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Band {

    /** What one server keeps, by member_id. */
    static final class State {
        final Map<String, List<Map<String, String>>> gauges = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> realGauges = new LinkedHashMap<>();
        final Map<String, List<Map<String, String>>> runSamples = new LinkedHashMap<>();
        final Map<String, List<Map<String, String>>> runs = new LinkedHashMap<>();
        final Map<String, Map<String, String>> runsById = new LinkedHashMap<>();
        int nextRunId = 1;
    }

    private static final Map<BackendServer, State> STATES = new WeakHashMap<>();
    private static final Gson GSON = new Gson();
    private static final String[] VALUE_KEYS = {"hr_value", "highBpValue", "lowBpValue", "bo_value", "date"};

    private Band() {
    }

    /** Everything kept for this server. */
    static synchronized State state(BackendServer server) {
        return STATES.computeIfAbsent(server, s -> new State());
    }

    static void register(BackendServer server) {
        State state = state(server);
        server.member("/bracelet/upload", c -> {
            Map<String, String> data = GSON.fromJson(c.param("data"), new TypeToken<Map<String, String>>() { }.getType());
            if (data == null || c.param("gaugeType").isEmpty()) {
                return BackendServer.error("400", "gaugeType and data are required");
            }
            Map<String, String> gauge = new LinkedHashMap<>();
            gauge.put("gaugeType", c.param("gaugeType"));
            gauge.put("member_id", c.member.member_id);
            for (String key : VALUE_KEYS) {
                if (data.get(key) != null) {
                    gauge.put(key, data.get(key));
                }
            }
            list(state.gauges, c.member.member_id).add(gauge);
            return BackendServer.ok();
        });
        server.member("/bracelet/down", c -> {
            // The single measurements of this kind, one-key results included when they carry its value.
            String type = c.param("gaugeType");
            String key = "1".equals(type) ? "hr_value" : "2".equals(type) ? "highBpValue" : "bo_value";
            List<Map<String, String>> data = new ArrayList<>();
            for (Map<String, String> g : list(state.gauges, c.member.member_id)) {
                if ((type.equals(g.get("gaugeType")) || "4".equals(g.get("gaugeType"))) && g.get(key) != null) {
                    data.add(g);
                }
            }
            return BackendServer.ok(data);
        });
        server.member("/bracelet/real_upload", c -> {
            List<Map<String, String>> datas = GSON.fromJson(c.param("datas"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            if (datas == null || datas.isEmpty()) {
                return BackendServer.error("400", "datas is required");
            }
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("gaugeType", c.param("gaugeType"));
            session.put("start_time", c.param("start_time"));
            session.put("end_time", c.param("end_time"));
            session.put("datas", datas);
            realList(state.realGauges, c.member.member_id).add(session);
            return BackendServer.ok();
        });
        server.member("/bracelet/real_down", c -> {
            List<Map<String, Object>> datas = new ArrayList<>();
            for (Map<String, Object> s : realList(state.realGauges, c.member.member_id)) {
                if (c.param("gaugeType").equals(s.get("gaugeType"))) {
                    datas.add(s);
                }
            }
            Map<String, Object> reply = BackendServer.ok();
            reply.put("datas", datas);
            return reply;
        });
        server.member("/run/real_upload", c -> {
            list(state.runSamples, c.member.member_id).add(new LinkedHashMap<>(c.form));
            return BackendServer.ok();
        });
        server.member("/run/record_upload", c -> {
            if (c.upload == null || c.upload.bytes.length == 0) {
                return BackendServer.error("400", "the picture is required");
            }
            Map<String, String> run = new LinkedHashMap<>();
            run.put("id", String.valueOf(state.nextRunId++));
            for (String key : new String[]{"start_time", "end_time", "time", "distance", "speed", "pace"}) {
                run.put(key, c.param(key));
            }
            run.put("photo", server.store.addFile("upload/run", "png", new Store.FileData("image/png", c.upload.bytes)));
            list(state.runs, c.member.member_id).add(run);
            state.runsById.put(run.get("id"), run);
            return BackendServer.ok();
        });
        server.member("/run/record_down", c -> {
            // Twelve months in order (January first), each with its runs, totals and the year's totals.
            String year = c.param("year");
            List<Map<String, Object>> months = new ArrayList<>();
            double yearMeters = 0;
            int yearRuns = 0;
            for (int m = 1; m <= 12; m++) {
                String prefix = year + "-" + (m < 10 ? "0" : "") + m;
                List<Map<String, String>> runs = new ArrayList<>();
                double meters = 0;
                for (Map<String, String> run : list(state.runs, c.member.member_id)) {
                    if (run.get("start_time").startsWith(prefix)) {
                        runs.add(withUrl(c, run));
                        meters += number(run.get("distance"));
                    }
                }
                Map<String, Object> month = new LinkedHashMap<>();
                month.put("mileage", kilometres(meters));
                month.put("record", String.valueOf(runs.size()));
                month.put("datas", runs);
                months.add(month);
                yearMeters += meters;
                yearRuns += runs.size();
            }
            Map<String, Object> reply = BackendServer.ok();
            reply.put("member_id", c.member.member_id);
            reply.put("year", year);
            reply.put("total_record", String.valueOf(yearRuns));
            reply.put("total_mileage", kilometres(yearMeters));
            reply.put("datas", months);
            return reply;
        });
        server.member("/run/record_single", c -> {
            Map<String, String> run = state.runsById.get(c.param("id"));
            if (run == null || !list(state.runs, c.member.member_id).contains(run)) {
                return BackendServer.error("404", "no such run");
            }
            return BackendServer.ok(withUrl(c, run));
        });
    }

    /** The run's 10-second uploads stored for this member, for the tests. */
    public static List<Map<String, String>> runSamples(BackendServer server, String member) {
        return new ArrayList<>(list(state(server).runSamples, member));
    }

    /** A run as the app reads it: distance in km (it is uploaded in metres), the picture's URL. */
    private static Map<String, String> withUrl(BackendServer.Call c, Map<String, String> run) {
        Map<String, String> copy = new LinkedHashMap<>(run);
        copy.put("distance", kilometres(number(run.get("distance"))));
        copy.put("photo", c.fileUrl(run.get("photo")));
        return copy;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String kilometres(double meters) {
        return String.format(java.util.Locale.US, "%.2f", meters / 1000);
    }

    private static List<Map<String, String>> list(Map<String, List<Map<String, String>>> map, String member) {
        return map.computeIfAbsent(member, k -> new ArrayList<>());
    }

    private static List<Map<String, Object>> realList(Map<String, List<Map<String, Object>>> map, String member) {
        return map.computeIfAbsent(member, k -> new ArrayList<>());
    }
}
