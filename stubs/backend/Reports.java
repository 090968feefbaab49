/*
 * Stand-in for the app's backend server, which can't be had: the test reports. The reports are
 * read-only content, data.json "reportTypes" and "reports" (their pages are plain files under
 * files/reports/); the type list counts them, the list pages one type, newest first, and the
 * national-physique call (type "21") gives the page of one report by its file id.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Reports {

    private static final int PAGE = 10;

    private Reports() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        server.member("/testreport/testreportcountlist", c -> {
            List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
            for (JsonElement t : store.data("reportTypes").getAsJsonArray()) {
                String type = t.getAsJsonObject().get("report_type").getAsString();
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("report_type", type);
                row.put("report_type_name", t.getAsJsonObject().get("report_type_name").getAsString());
                row.put("reportCount", String.valueOf(ofType(store, type).size()));
                types.add(row);
            }
            Map<String, Object> reply = ok();
            reply.put("reportList", types);
            return reply;
        });
        server.member("/testreport/testreportlistbytype", c -> {
            int page;
            try {
                page = c.param("currentPage").isEmpty() ? 1 : Integer.parseInt(c.param("currentPage"));
            } catch (NumberFormatException e) {
                return error("400", "currentPage must be a number");
            }
            List<JsonObject> found = ofType(store, c.param("report_type"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(found.size(), page * PAGE); i++) {
                JsonObject r = found.get(i);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("test_date", r.get("test_date").getAsString());
                row.put("testreport_file_id", r.get("testreport_file_id").getAsString());
                row.put("nationalPhysiqueInfoId", r.get("testreport_file_id").getAsString());
                row.put("reportfile_string_path", c.fileUrl(r.get("path").getAsString()));
                rows.add(row);
            }
            Map<String, Object> reply = ok();
            reply.put("testreportList", rows);
            return reply;
        });
        server.member("/nationalPhysiqueInfo/testreport", c -> {
            for (JsonObject r : ofType(store, "21")) {
                if (r.get("testreport_file_id").getAsString().equals(c.param("nationalPhysiqueInfoId"))) {
                    Map<String, Object> map = new LinkedHashMap<String, Object>();
                    map.put("reportURL", c.fileUrl(r.get("path").getAsString()));
                    Map<String, Object> reply = ok();
                    reply.put("nationalPhysiqueMap", map);
                    return reply;
                }
            }
            return error("400", "no such national physique report");
        });
    }

    /** The reports of one type, newest first. */
    private static List<JsonObject> ofType(Store store, String type) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : store.data("reports").getAsJsonArray()) {
            if (e.getAsJsonObject().get("report_type").getAsString().equals(type)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> b.get("test_date").getAsString().compareTo(a.get("test_date").getAsString()));
        return found;
    }
}
