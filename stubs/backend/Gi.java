/*
 * Stand-in for the app's backend server, which can't be had: the GI food index. Foods are the
 * read-only list data.json "giFoods" (their pictures and article pages are plain files under
 * files/gi/); a search pages the foods whose name contains the word. Each food name the app
 * records (insertFoodName) is counted, and the hot words are the most counted names (ties: the
 * latest first), followed by data.json "giHotWords", nine at most.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Gi {

    /** food name -> times recorded, per server (keyed by its Store); insertion order = first recorded. */
    private static final Map<Store, LinkedHashMap<String, int[]>> COUNTS = new WeakHashMap<Store, LinkedHashMap<String, int[]>>();
    private static final Map<Store, List<String>> ORDER = new WeakHashMap<Store, List<String>>();

    private Gi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        server.member("/food/glycemicindex/getHotFoodNames", c -> {
            List<String> recorded = new ArrayList<String>(ORDER.getOrDefault(store, new ArrayList<String>()));
            java.util.Collections.reverse(recorded); // latest first, then a stable sort by count
            Map<String, int[]> counts = COUNTS.getOrDefault(store, new LinkedHashMap<String, int[]>());
            recorded.sort((a, b) -> counts.get(b)[0] - counts.get(a)[0]);
            Set<String> words = new LinkedHashSet<String>(recorded);
            for (JsonElement e : store.data("giHotWords").getAsJsonArray()) {
                words.add(e.getAsString());
            }
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (String w : words) {
                if (data.size() == 9) {
                    break;
                }
                Map<String, String> word = new LinkedHashMap<String, String>();
                word.put("foodName", w);
                data.add(word);
            }
            return ok(data);
        });
        server.member("/food/glycemicindex/insertFoodName", c -> {
            String name = c.param("foodName");
            if (name.isEmpty()) {
                return error("400", "foodName is empty");
            }
            LinkedHashMap<String, int[]> counts = COUNTS.computeIfAbsent(store, k -> new LinkedHashMap<String, int[]>());
            List<String> order = ORDER.computeIfAbsent(store, k -> new ArrayList<String>());
            counts.computeIfAbsent(name, k -> new int[1])[0]++;
            order.remove(name);
            order.add(name);
            return ok();
        });
        server.member("/food/glycemicindex/list", c -> {
            String word = c.param("foodName");
            int page;
            int count;
            try {
                page = Integer.parseInt(c.param("currentPage"));
                count = Integer.parseInt(c.param("showCount"));
            } catch (NumberFormatException e) {
                return error("400", "currentPage and showCount must be numbers");
            }
            if (word.isEmpty() || page < 1 || count < 1) {
                return error("400", "foodName is empty or the page is out of range");
            }
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonElement e : store.data("giFoods").getAsJsonArray()) {
                if (e.getAsJsonObject().get("FOOD_NAME").getAsString().contains(word)) {
                    found.add(e.getAsJsonObject());
                }
            }
            List<JsonObject> data = new ArrayList<JsonObject>();
            for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
                JsonObject row = found.get(i).deepCopy();
                row.addProperty("ROW_ID", i + 1);
                data.add(row);
            }
            Map<String, Object> reply = ok();
            reply.put("data", data);
            reply.put("recCount", String.valueOf(found.size()));
            return reply;
        });
    }
}
