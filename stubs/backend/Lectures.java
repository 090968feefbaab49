/*
 * Stand-in for the app's backend server, which can't be had: the lecture ("课程精讲") endpoints and
 * the lecture orders. Lectures, their types, lessons and the discover page's banner and sections are
 * read-only content from data.json ("lectures"); page views and orders are kept in memory.
 *
 * Payment is an outside service, which is not rebuilt here: an order is made unpaid and stays unpaid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Lectures {

    static final int PAGE_SIZE = 10;

    /** One order; field names are the reply's names. */
    static final class Order {
        String orderId;
        String member_id;
        String productId;
        String productType;
        String paymentType;
        String price;
        String productName;
        String picturePath;
        String createTime;
        String payStatus = "0"; // "0" unpaid, "1" paid
    }

    /** What this server keeps for lectures. */
    static final class State {
        final Map<String, Integer> pageViews = new HashMap<String, Integer>();
        final List<Order> orders = new ArrayList<Order>();
        int nextOrderId = 1;
    }

    private static final Map<BackendServer, State> STATES = new HashMap<BackendServer, State>();

    private Lectures() {
    }

    /** The orders kept by server (for tests and other areas). */
    static synchronized State state(BackendServer server) {
        State s = STATES.get(server);
        if (s == null) {
            s = new State();
            STATES.put(server, s);
        }
        return s;
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        final State state = state(server);
        server.member("/concise/list", c -> home(store, state, c));
        server.member("/concise/lectureType", c -> {
            return ok(section(store, "types"));
        });
        server.member("/concise/lectureList", c -> list(store, state, c));
        server.member("/concise/conciseDetail", c -> detail(store, state, c));
        server.member("/concise/addPageView", c -> {
            String id = c.param("lectureSourceId");
            if (id.isEmpty()) {
                return error("400", "lectureSourceId is empty");
            }
            Integer n = state.pageViews.get(id);
            state.pageViews.put(id, n == null ? 1 : n + 1);
            return ok();
        });
        server.member("/order/isbuy/course", c -> {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("isbuy", String.valueOf(bought(state, c.member.member_id, c.param("courseId"))));
            return ok(data);
        });
        server.member("/order/save", c -> saveOrder(store, state, c));
        server.member("/order/list", c -> orderList(state, c));
    }

    static boolean bought(State state, String memberId, String lectureId) {
        for (Order o : state.orders) {
            if (o.member_id.equals(memberId) && o.productId.equals(lectureId) && "1".equals(o.payStatus)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray section(Store store, String key) {
        JsonElement lectures = store.data("lectures");
        JsonElement e = lectures.isJsonObject() ? lectures.getAsJsonObject().get(key) : null;
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject lecture(Store store, String id) {
        for (JsonElement e : section(store, "items")) {
            if (str(e.getAsJsonObject(), "lectureId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int views(State state, String id) {
        Integer n = state.pageViews.get(id);
        return n == null ? 0 : n;
    }

    /** A lecture's page views: its lessons' views, or the article's own. */
    private static int sumViews(State state, JsonObject lecture) {
        int sum = views(state, str(lecture, "lectureId"));
        JsonElement sources = lecture.get("sources");
        if (sources != null && sources.isJsonArray()) {
            for (JsonElement s : sources.getAsJsonArray()) {
                sum += views(state, str(s.getAsJsonObject(), "lectureSourceId"));
            }
        }
        return sum;
    }

    private static Object home(Store store, State state, BackendServer.Call c) {
        List<Object> subjects = new ArrayList<Object>();
        for (JsonElement ids : section(store, "sections")) {
            List<Object> rows = new ArrayList<Object>();
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject l = lecture(store, id.getAsString());
                if (l == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("lectureId", str(l, "lectureId"));
                row.put("leName", str(l, "leName"));
                row.put("brief", str(l, "brief"));
                row.put("picturePath", str(l, "picturePath"));
                row.put("createTime", str(l, "createTime"));
                row.put("sumPageView", String.valueOf(sumViews(state, l)));
                row.put("sourceType", str(l, "sourceType"));
                rows.add(row);
            }
            Map<String, Object> subject = new LinkedHashMap<String, Object>();
            subject.put("subjectLectureList", rows);
            subjects.add(subject);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        List<Object> pictures = new ArrayList<Object>();
        for (JsonElement e : section(store, "banner")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String content = str(p, "triggerContent");
            // Outside links (types 4 and 5) kept as paths here are pages on this server.
            if ((str(p, "triggerType").equals("4") || str(p, "triggerType").equals("5")) && !content.contains("://")) {
                p.addProperty("triggerContent", c.fileUrl(content));
            }
            pictures.add(p);
        }
        data.put("pictureList", pictures);
        data.put("subjectTypeList", subjects);
        return ok(data);
    }

    private static Object list(Store store, State state, BackendServer.Call c) {
        int page;
        try {
            page = Integer.parseInt(c.param("currentPage"));
        } catch (NumberFormatException e) {
            return error("400", "bad currentPage");
        }
        List<JsonObject> matching = new ArrayList<JsonObject>();
        for (JsonElement e : section(store, "items")) {
            if (str(e.getAsJsonObject(), "lectureType").equals(c.param("lectureType"))) {
                matching.add(e.getAsJsonObject());
            }
        }
        String typeName = "";
        for (JsonElement t : section(store, "types")) {
            if (str(t.getAsJsonObject(), "LECTURE_TYPE_ID").equals(c.param("lectureType"))) {
                typeName = str(t.getAsJsonObject(), "LECTURE_TYPE_NAME");
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < matching.size() && rows.size() < PAGE_SIZE; i++) {
            JsonObject l = matching.get(i);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("ROW_ID", String.valueOf(i + 1));
            row.put("LECTURE_COURSE_ID", str(l, "lectureId"));
            row.put("LE_NAME", str(l, "leName"));
            row.put("BRIEF", str(l, "brief"));
            row.put("LE_TYPE", str(l, "lectureType"));
            row.put("LECTURE_TYPE_NAME", typeName);
            row.put("SOURCE_TYPE", str(l, "sourceType"));
            row.put("CHARGE_TYPE", str(l, "chargeType"));
            row.put("PICTURE_PATH", str(l, "picturePath"));
            row.put("DETAIL", str(l, "detail"));
            row.put("CREATE_TIME", str(l, "createTime"));
            row.put("UPDATE_TIME", str(l, "createTime"));
            row.put("SUMPAGEVIEW", String.valueOf(sumViews(state, l)));
            rows.add(row);
        }
        return ok(rows);
    }

    private static Object detail(Store store, State state, BackendServer.Call c) {
        String id = c.param("lectureId");
        JsonObject l = lecture(store, id);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if ("2".equals(c.param("sourceType"))) {
            // An article, or a banner's outside link (no lecture of its own): its page views only.
            data.put("chargeType", l == null ? "" : str(l, "chargeType"));
            data.put("articlePath", l == null ? "" : str(l, "articlePath"));
            data.put("pageView", String.valueOf(views(state, id)));
        } else {
            if (l == null) {
                return error("400", "no such lecture");
            }
            JsonArray sources = l.has("sources") ? l.getAsJsonArray("sources") : new JsonArray();
            List<Object> lessons = new ArrayList<Object>();
            for (JsonElement e : sources) {
                JsonObject s = e.getAsJsonObject();
                Map<String, Object> lesson = new LinkedHashMap<String, Object>();
                for (String key : s.keySet()) {
                    lesson.put(key, str(s, key));
                }
                lesson.put("lectureId", id);
                lesson.put("pageView", String.valueOf(views(state, str(s, "lectureSourceId"))));
                lessons.add(lesson);
            }
            List<Object> recommended = new ArrayList<Object>();
            for (JsonElement e : section(store, "items")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "lectureId").equals(id) && str(r, "lectureType").equals(str(l, "lectureType"))) {
                    Map<String, Object> rec = new LinkedHashMap<String, Object>();
                    rec.put("recommendLectureId", str(r, "lectureId"));
                    rec.put("recommendLectureName", str(r, "leName"));
                    rec.put("recommendBrief", str(r, "brief"));
                    rec.put("recommendDetail", str(r, "detail"));
                    rec.put("recommendPicturePath", str(r, "picturePath"));
                    rec.put("recommendLectureType", str(r, "lectureType"));
                    rec.put("sourceType", str(r, "sourceType"));
                    recommended.add(rec);
                }
            }
            data.put("lectureId", id);
            data.put("lectureType", str(l, "lectureType"));
            data.put("lectureName", str(l, "leName"));
            data.put("brief", str(l, "brief"));
            data.put("picturePath", str(l, "picturePath"));
            data.put("detail", str(l, "detail"));
            data.put("chargeType", str(l, "chargeType"));
            data.put("price", str(l, "price"));
            data.put("updatePeriods", String.valueOf(sources.size()));
            data.put("sumPageView", String.valueOf(sumViews(state, l)));
            data.put("lectureSourceList", lessons);
            data.put("recommendLectureList", recommended);
        }
        return ok(data);
    }

    private static Object saveOrder(Store store, State state, BackendServer.Call c) {
        JsonObject l = lecture(store, c.param("productId"));
        if (l == null) {
            return error("400", "no such product");
        }
        String paymentType = c.param("paymentType");
        if (!paymentType.equals("1") && !paymentType.equals("2")) {
            return error("400", "bad paymentType");
        }
        Order o = new Order();
        o.orderId = String.valueOf(state.nextOrderId++);
        o.member_id = c.member.member_id;
        o.productId = str(l, "lectureId");
        o.productType = c.param("productType");
        o.paymentType = paymentType;
        o.price = str(l, "price");
        o.productName = str(l, "leName");
        o.picturePath = str(l, "picturePath");
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        state.orders.add(o);
        return payment(o, paymentType);
    }

    /** The reply that hands an unpaid order to the payment app: Alipay's order string ("1") or WeChat's fields. */
    static Map<String, Object> payment(Order o, String paymentType) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        // The two payment SDKs would not accept these fields. An Alipay app order string carries
        // app_id, method, biz_content and an RSA sign. A WeChat app payment needs the registered
        // appid, a merchant partnerid and a sign computed over these same fields. Here the values
        // are fixed text and "unsigned", so the payment app cannot take them.
        if (paymentType.equals("1")) {
            data.put("orderInfo", "out_trade_no=" + o.orderId + "&total_amount=" + o.price + "&subject=" + o.productName);
        } else {
            data.put("appid", "wx-stand-in");
            data.put("partnerid", "stand-in");
            data.put("prepayid", o.orderId);
            data.put("noncestr", String.valueOf(System.nanoTime()));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", "unsigned");
        }
        return ok(data);
    }

    /**
     * My orders, newest first: STATUS "1" unpaid (the app offers to pay), "2" paid; PAYMENT in cents.
     * A page without orders is 411, which MyPayOrderActivity reads as "no data".
     */
    private static Object orderList(State state, BackendServer.Call c) {
        int page;
        int count;
        try {
            page = Integer.parseInt(c.param("currentPage"));
            count = Integer.parseInt(c.param("showCount"));
        } catch (NumberFormatException e) {
            return error("400", "bad currentPage or showCount");
        }
        List<Order> mine = new ArrayList<Order>();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            if (state.orders.get(i).member_id.equals(c.member.member_id)) {
                mine.add(state.orders.get(i));
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (int i = Math.max(page - 1, 0) * count; i < mine.size() && rows.size() < count; i++) {
            Order o = mine.get(i);
            boolean paid = "1".equals(o.payStatus);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("ROW_ID", String.valueOf(i + 1));
            row.put("ORDER_ID", o.orderId);
            row.put("SN", o.orderId);
            row.put("MEMBER_ID", o.member_id);
            row.put("PRODUCT_ID", o.productId);
            row.put("PRODUCT_TYPE", o.productType);
            row.put("NAME", o.productName);
            row.put("IMG", o.picturePath);
            row.put("PAYMENT", String.valueOf(Math.round(Double.parseDouble(o.price) * 100)));
            row.put("STATUS", paid ? "2" : "1");
            row.put("STATUS_NAME", paid ? "已支付" : "待支付");
            row.put("GMT_CREATE", o.createTime);
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return error("411", "暂无更多数据");
        }
        return ok(rows);
    }
}
