/*
 * Stand-in for the app's backend server, which can't be had: stores, the booking calendar and the
 * bookings (detection and training). Stores and the daily slots are read-only content from data.json
 * ("appointments"); the calendar is the next days from today, one for each scheduling type, and each
 * booking takes one place from its slot's inventory. Bookings are kept in memory.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Appointments {

    static final int DAYS = 5;
    static final int PAGE_SIZE = 10;

    /** One booking; field names are the reply's names. */
    static final class Booking {
        String schedulingId;
        String member_id;
        String schedulingType; // "1" detection, "2" training (ParamsConstans' appointment types)
        String schedulingTime;
        String startTime;
        String endTime;
        String memberName;
        String tel;
        String center_id;
        String isAccept = "0";
    }

    static final class State {
        /** schedulingTimeId -> places taken */
        final Map<String, Integer> taken = new HashMap<String, Integer>();
        final List<Booking> bookings = new ArrayList<Booking>();
    }

    private Appointments() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        final State state = new State();
        server.member("/store/getstorelist", c -> {
            Map<String, Object> reply = ok();
            reply.put("storeList", section(store, "stores"));
            return reply;
        });
        server.member("/schedule/schedulingtimeInventorylist", c -> days(store, state, c.param("schedulingType")));
        server.member("/schedule/detection", c -> book(store, state, c, "1"));
        server.member("/schedule/training", c -> book(store, state, c, "2"));
        server.member("/schedule/detectionlist", c -> history(store, state, c));
    }

    private static com.google.gson.JsonArray section(Store store, String key) {
        JsonElement a = store.data("appointments");
        JsonElement e = a.isJsonObject() ? a.getAsJsonObject().get(key) : null;
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new com.google.gson.JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A scheduling type's calendar: DAYS days from today; Sundays are rest days. Slot ids are "type/yyyy-MM-dd/slotId". */
    private static Map<String, Object> slotsById(Store store, State state, String type, List<Object> daysOut) {
        Map<String, Object> byId = new LinkedHashMap<String, Object>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        for (int d = 0; d < DAYS; d++) {
            String date = sdf.format(day.getTime());
            boolean working = day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
            List<Object> times = new ArrayList<Object>();
            for (JsonElement e : section(store, "slots")) {
                JsonObject slot = e.getAsJsonObject();
                String id = type + "/" + date + "/" + str(slot, "id");
                Integer taken = state.taken.get(id);
                int left = Integer.parseInt(str(slot, "inventory")) - (taken == null ? 0 : taken);
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("schedulingTimeId", id);
                t.put("startTime", str(slot, "startTime"));
                t.put("endTime", str(slot, "endTime"));
                t.put("inventory", String.valueOf(working ? Math.max(left, 0) : 0));
                times.add(t);
                byId.put(id, t);
            }
            Map<String, Object> dayOut = new LinkedHashMap<String, Object>();
            dayOut.put("scheduleDay", date);
            dayOut.put("isWorking", working ? "1" : "0");
            dayOut.put("schedulingTimeInventory", times);
            if (daysOut != null) {
                daysOut.add(dayOut);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return byId;
    }

    private static Object days(Store store, State state, String type) {
        List<Object> days = new ArrayList<Object>();
        slotsById(store, state, type, days);
        Map<String, Object> reply = ok();
        reply.put("schedulingDayList", days);
        return reply;
    }

    private static Object book(Store store, State state, BackendServer.Call c, String type) {
        if (c.param("memberName").isEmpty() || c.param("tel").isEmpty()) {
            return error("400", "memberName or tel is empty");
        }
        if (storeById(store, c.param("center_id")) == null) {
            return error("400", "no such store");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> slot = (Map<String, Object>) slotsById(store, state, type, null).get(c.param("schedulingTimeId"));
        if (slot == null) {
            return error("400", "no such time slot");
        }
        if ("0".equals(slot.get("inventory"))) {
            Map<String, Object> reply = ok();
            reply.put("saveResult", "该时段已约满");
            return reply;
        }
        String id = c.param("schedulingTimeId");
        Integer taken = state.taken.get(id);
        state.taken.put(id, taken == null ? 1 : taken + 1);
        Booking b = new Booking();
        b.schedulingId = String.valueOf(state.bookings.size() + 1);
        b.member_id = c.member.member_id;
        b.schedulingType = type;
        b.startTime = c.param("startTime");
        b.endTime = c.param("endTime");
        b.schedulingTime = b.startTime;
        b.memberName = c.param("memberName");
        b.tel = c.param("tel");
        b.center_id = c.param("center_id");
        state.bookings.add(b);
        Map<String, Object> reply = ok();
        reply.put("saveResult", "预约成功");
        return reply;
    }

    private static JsonObject storeById(Store store, String id) {
        for (JsonElement e : section(store, "stores")) {
            if (str(e.getAsJsonObject(), "store_manage_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object history(Store store, State state, BackendServer.Call c) {
        int page;
        try {
            page = Integer.parseInt(c.param("currentPage"));
        } catch (NumberFormatException e) {
            return error("400", "bad currentPage");
        }
        List<Booking> mine = new ArrayList<Booking>();
        for (int i = state.bookings.size() - 1; i >= 0; i--) {
            if (state.bookings.get(i).member_id.equals(c.member.member_id)) {
                mine.add(state.bookings.get(i));
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < mine.size() && rows.size() < PAGE_SIZE; i++) {
            Booking b = mine.get(i);
            JsonObject s = storeById(store, b.center_id);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("schedulingId", b.schedulingId);
            row.put("schedulingType", b.schedulingType);
            row.put("schedulingTime", b.schedulingTime);
            row.put("startTime", b.startTime);
            row.put("endTime", b.endTime);
            row.put("memberName", b.memberName);
            row.put("isAccept", b.isAccept);
            row.put("tipMessage", "请按预约时间到店");
            row.put("center_id", b.center_id);
            row.put("name", s == null ? "" : str(s, "name"));
            row.put("address", s == null ? "" : str(s, "address"));
            row.put("tel", s == null ? "" : str(s, "tel"));
            rows.add(row);
        }
        Map<String, Object> reply = ok();
        reply.put("scheduleList", rows);
        return reply;
    }
}
