/*
 * Stand-in for the sport area: course categories' courses, course details and motions, related
 * courses, the trainings the app uploads (both generations of the course flow), my-sport totals,
 * the training record and the sport plans. Read-only content is data.json's "sportCourses",
 * "sportMotions" and "sportPlans"; course zips, videos, sounds and pictures are plain files under
 * /backend/files/sport/.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Sport {

    /** What members saved, per server. */
    private static final class State {
        /** UPLOAD_COURSE_RESULT_END: member_id -> trainings, oldest first (reply field names). */
        final Map<String, List<Map<String, Object>>> trainings = new HashMap<String, List<Map<String, Object>>>();
        /** UPLOAD_COURSE_RESULT: member_id -> results, oldest first (reply field names). */
        final Map<String, List<Map<String, Object>>> results = new HashMap<String, List<Map<String, Object>>>();
        int nextId = 1;
    }

    private static final int RECORD_PAGE = 10;
    private static final int PLAN_PAGE = 10;

    private Sport() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        final State state = new State();
        // ---- Java course flow
        server.member("/curricula/course/listpage", c -> {
            List<JsonObject> courses = coursesOf(store, c.param("categoryId"));
            return ok(page(courses, c.param("currentPage"), c.param("showCount"), 5, course -> listItem(course)));
        });
        server.member("/curricula/course/info", c -> {
            JsonObject course = course(store, c.param("courseId"));
            if (course == null) {
                return error("404", "no such course");
            }
            Map<String, Object> introduce = listItem(course);
            for (String key : new String[]{"courseDescribe", "kcal", "filePath", "articleUrl", "updateTime"}) {
                introduce.put(key, str(course, key));
            }
            List<Map<String, Object>> motions = new ArrayList<Map<String, Object>>();
            for (JsonObject m : motions(store, course)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("restLogo", str(m, "restLogo"));
                item.put("sourceName", str(m, "sourceName"));
                item.put("courseType", str(m, "courseType"));
                item.put("courseTimes", str(m, "courseTimes"));
                item.put("photoPath", str(m, "photoPath"));
                item.put("timeOut", str(m, "timeOut"));
                motions.add(item);
            }
            List<Map<String, Object>> related = new ArrayList<Map<String, Object>>();
            for (JsonObject r : related(store, course)) {
                related.add(listItem(r));
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("introduce", introduce);
            data.put("motionList", motions);
            data.put("relatedList", related);
            return ok(data);
        });
        server.member("/curricula/course/related/list", c -> {
            JsonObject course = course(store, c.param("courseId"));
            List<JsonObject> related = course == null ? new ArrayList<JsonObject>() : related(store, course);
            return ok(page(related, c.param("currentPage"), c.param("showCount"), 6, r -> listItem(r)));
        });
        // The motion list, for both flows (COURSE_DATA_LIST and COURSE_DETAIL share the path).
        server.member("/curricula/motion/list", c -> {
            JsonObject course = course(store, c.param("courseId"));
            if (course == null) {
                return error("404", "no such course");
            }
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            int seq = 1;
            for (JsonObject m : motions(store, course)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("courseDetailId", str(course, "courseId") + "-" + seq);
                item.put("courseId", str(course, "courseId"));
                item.put("sourceId", str(m, "sourceId"));
                item.put("sourceSeq", String.valueOf(seq++));
                item.put("timeOut", str(m, "timeOut"));
                item.put("courseType", str(m, "courseType"));
                item.put("courseTimes", str(m, "courseTimes"));
                item.put("deleteLogo", "0");
                Map<String, Object> video = new LinkedHashMap<String, Object>();
                video.put("videoId", str(m, "sourceId"));
                video.put("videoName", str(m, "sourceName"));
                video.put("photoPath", str(m, "photoPath"));
                video.put("videoLength", str(m, "videoLength"));
                video.put("fileName", str(m, "fileName"));
                video.put("videoPath", str(course, "filePath"));
                video.put("deleteLogo", "0");
                List<Map<String, Object>> words = new ArrayList<Map<String, Object>>();
                JsonElement w = m.get("wordDescribe");
                if (w != null && w.isJsonArray()) {
                    int n = 1;
                    for (JsonElement e : w.getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        Map<String, Object> word = new LinkedHashMap<String, Object>();
                        word.put("wordDescribeId", str(m, "sourceId") + "-" + n++);
                        word.put("wordDescribeTime", str(o, "wordDescribeTime"));
                        word.put("wordDescribe", str(o, "wordDescribe"));
                        word.put("audioName", str(o, "audioName"));
                        word.put("sourceId", str(m, "sourceId"));
                        word.put("deleteLogo", "0");
                        words.add(word);
                    }
                }
                Map<String, Object> source = new LinkedHashMap<String, Object>();
                source.put("sourceId", str(m, "sourceId"));
                source.put("sourceName", str(m, "sourceName"));
                source.put("videoId", str(m, "sourceId"));
                source.put("voiceId", str(m, "sourceId"));
                source.put("actionType", str(m, "courseType"));
                source.put("deleteLogo", "0");
                source.put("restLogo", str(m, "restLogo"));
                source.put("sourceAudioName", str(m, "sourceAudioName"));
                source.put("video", video);
                source.put("wordDescribe", words);
                item.put("courseSource", source);
                item.put("sportCourseSource", source);
                data.add(item);
            }
            return ok(data);
        });
        server.member("/trainhistory/save", c -> {
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            t.put("trainhistory_id", String.valueOf(state.nextId++));
            for (String key : new String[]{"course_id", "course_name", "total_time", "course_type", "kcal",
                    "train_time", "difficulty"}) {
                t.put(key, c.param(key));
            }
            List<Map<String, Object>> mine = listOf(state.trainings, c.member.member_id);
            mine.add(t);
            int times = 0;
            for (Map<String, Object> x : mine) {
                if (c.param("course_id").equals(x.get("course_id"))) {
                    times++;
                }
            }
            Map<String, Object> reply = ok();
            reply.put("trainings", String.valueOf(times));
            return reply;
        });
        server.member("/trainhistory/mytrain", c -> {
            List<Map<String, Object>> mine = listOf(state.trainings, c.member.member_id);
            long weekStart = weekStart();
            long seconds = 0;
            double kcal = 0;
            for (Map<String, Object> t : mine) {
                if (time((String) t.get("train_time")) >= weekStart) {
                    seconds += (long) number((String) t.get("total_time"));
                    kcal += number((String) t.get("kcal"));
                }
            }
            Map<String, Object> totals = new LinkedHashMap<String, Object>();
            totals.put("total_time", String.valueOf(seconds / 60));
            totals.put("week_kcal", kcal == Math.rint(kcal) ? String.valueOf((long) kcal) : String.valueOf(kcal));
            // The joined courses: the latest training of each course, newest first.
            List<Map<String, Object>> joined = new ArrayList<Map<String, Object>>();
            List<String> seen = new ArrayList<String>();
            for (Map<String, Object> t : newestFirst(mine)) {
                String id = (String) t.get("course_id");
                if (seen.contains(id)) {
                    continue;
                }
                seen.add(id);
                JsonObject course = course(store, id);
                Map<String, Object> j = new LinkedHashMap<String, Object>();
                j.put("course_id", id);
                j.put("is_putaway", course == null ? "0" : "1");
                j.put("picture_path", course == null ? "" : c.fileUrl(str(course, "picture_path")));
                j.put("train_time", t.get("train_time"));
                j.put("course_name", t.get("course_name"));
                j.put("total_time", t.get("total_time"));
                j.put("course_type", t.get("course_type"));
                j.put("difficulty", t.get("difficulty"));
                j.put("file_path", course == null ? "" : str(course, "filePath"));
                j.put("trainhistory_id", t.get("trainhistory_id"));
                joined.add(j);
            }
            // Recommended: the courses not joined yet.
            List<Map<String, Object>> recommend = new ArrayList<Map<String, Object>>();
            for (JsonObject course : coursesOf(store, "")) {
                if (seen.contains(str(course, "courseId"))) {
                    continue;
                }
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("course_id", str(course, "courseId"));
                r.put("apparatus", join(course, "apparatus"));
                r.put("course_type", str(course, "courseType"));
                r.put("position", join(course, "positions"));
                r.put("difficulty", str(course, "difficultyName"));
                r.put("picture_path", c.fileUrl(str(course, "picture_path")));
                r.put("course_name", str(course, "courseName"));
                r.put("total_time", str(course, "totalTime"));
                r.put("course_describe", str(course, "courseDescribe"));
                r.put("kcal", str(course, "kcal"));
                recommend.add(r);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("totalTimeWeekKcal", totals);
            data.put("mytrainList", joined);
            data.put("recommendCourse", recommend);
            return ok(data);
        });
        server.member("/trainhistory/mytrainhistory", c -> {
            List<Map<String, Object>> newest = newestFirst(listOf(state.trainings, c.member.member_id));
            return ok(page(newest, c.param("currentPage"), "", RECORD_PAGE, t -> t));
        });
        // ---- Kotlin course flow
        server.member("/curricula/course/list", c -> {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (JsonObject course : coursesOf(store, c.param("categoryId"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                for (String key : new String[]{"courseId", "courseName", "courseDescribe", "totalTime", "courseType",
                        "updateTime", "filePath"}) {
                    item.put(key, str(course, key));
                }
                item.put("deleteLogo", "0");
                item.put("picturePath", str(course, "picture_path"));
                data.add(item);
            }
            return ok(data);
        });
        server.member("/curricula/result/member/save", c -> {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("trainResultId", String.valueOf(state.nextId++));
            r.put("courseName", c.param("courseName"));
            r.put("completion", c.param("completion"));
            r.put("trainTime", c.param("trainTime"));
            r.put("description", c.form.get("description") == null ? "" : c.form.get("description"));
            r.put("memberId", c.member.member_id);
            listOf(state.results, c.member.member_id).add(r);
            return ok();
        });
        server.member("/curricula/result/member/list", c -> {
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> mine = listOf(state.results, c.member.member_id);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(mine.get(i));
                item.remove("description");
                item.remove("memberId");
                data.add(item);
            }
            return ok(data);
        });
        server.member("/curricula/result/member/info", c -> {
            for (Map<String, Object> r : listOf(state.results, c.member.member_id)) {
                if (c.param("trainResultId").equals(r.get("trainResultId"))) {
                    return ok(r);
                }
            }
            return error("404", "no such training result");
        });
        // ---- sport plans
        server.member("/topprescription/topprescriptionlist", c -> {
            List<JsonObject> plans = objects(store.data("sportPlans"));
            List<Map<String, Object>> items = page(plans, c.param("currentPage"), "", PLAN_PAGE, p -> {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                for (String key : new String[]{"motionId", "createTime", "project", "cycle", "objective", "status"}) {
                    item.put(key, str(p, key));
                }
                return item;
            });
            Map<String, Object> reply = ok();
            reply.put("recCount", items.isEmpty() ? "" : String.valueOf(plans.size()));
            reply.put("topPrescriptionList", items);
            return reply;
        });
        server.member("/topprescription/topPrescriptionDetail", c -> {
            for (JsonObject p : objects(store.data("sportPlans"))) {
                if (c.param("motionId").equals(str(p, "motionId"))) {
                    Map<String, Object> reply = ok();
                    reply.put("topPrescriptionDetail", p.get("detail"));
                    return reply;
                }
            }
            return error("404", "no such sport plan");
        });
    }

    // ---------------------------------------------------------------- content

    private static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                list.add(x.getAsJsonObject());
            }
        }
        return list;
    }

    /** The courses of a category (courseType), all when categoryId is "". */
    private static List<JsonObject> coursesOf(Store store, String categoryId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : objects(store.data("sportCourses"))) {
            if (categoryId.isEmpty() || categoryId.equals(str(c, "courseType"))) {
                list.add(c);
            }
        }
        return list;
    }

    private static JsonObject course(Store store, String courseId) {
        for (JsonObject c : objects(store.data("sportCourses"))) {
            if (courseId.equals(str(c, "courseId"))) {
                return c;
            }
        }
        return null;
    }

    /** The other courses of the same category. */
    private static List<JsonObject> related(Store store, JsonObject course) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : coursesOf(store, str(course, "courseType"))) {
            if (!str(c, "courseId").equals(str(course, "courseId"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The course's motions in order, from "sportMotions" by the ids in its "motions". */
    private static List<JsonObject> motions(Store store, JsonObject course) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonElement all = store.data("sportMotions");
        JsonElement ids = course.get("motions");
        if (ids != null && ids.isJsonArray() && all.isJsonObject()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonElement m = all.getAsJsonObject().get(id.getAsString());
                if (m != null) {
                    list.add(m.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** A course in the list form (COURSE_LIST_JAVA, relatedList, ABOUT_RECOMMEND_LIST). */
    private static Map<String, Object> listItem(JsonObject course) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        for (String key : new String[]{"courseId", "courseName", "courseType", "difficultyName", "picture_path", "totalTime"}) {
            item.put(key, str(course, key));
        }
        item.put("apparatusList", named(course, "apparatus", "APPARATUS_NAME"));
        item.put("positionList", named(course, "positions", "POSITION_NAME"));
        return item;
    }

    private static List<Map<String, Object>> named(JsonObject course, String key, String field) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        JsonElement e = course.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put(field, x.getAsString());
                list.add(m);
            }
        }
        return list;
    }

    private static String join(JsonObject course, String key) {
        StringBuilder sb = new StringBuilder();
        JsonElement e = course.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                sb.append(sb.length() == 0 ? "" : " ").append(x.getAsString());
            }
        }
        return sb.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---------------------------------------------------------------- helpers

    interface Item<T> {
        Map<String, Object> of(T t);
    }

    /** Page currentPage (from 1) of showCount items (fallback when absent or bad). */
    private static <T> List<Map<String, Object>> page(List<T> all, String currentPage, String showCount, int fallback, Item<T> item) {
        int pageNo = (int) Math.max(1, number(currentPage));
        int size = (int) number(showCount);
        if (size <= 0) {
            size = fallback;
        }
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            page.add(item.of(all.get(i)));
        }
        return page;
    }

    /** By train_time, newest first; the later upload first among equal times. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> trainings) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(trainings);
        Collections.reverse(list);
        list.sort((a, b) -> String.valueOf(b.get("train_time")).compareTo(String.valueOf(a.get("train_time"))));
        return list;
    }

    private static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> map, String memberId) {
        List<Map<String, Object>> list = map.get(memberId);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            map.put(memberId, list);
        }
        return list;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** Monday 00:00 of this week, local time. */
    private static long weekStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int back = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -back);
        return cal.getTimeInMillis();
    }
}
