/*
 * Stand-in for the company server's content side: news boards and news, banners, activities, enterprise
 * advantages, courses with chapters and study records, learning plans, lecturers, certificates, messages,
 * points records and rankings, wages, forum themes, feedback.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.s;

class ContentApi {

    static void register(StubServer s) {
        Store st = s.store;

        // News of the LUS side: typed list and detail.
        s.on("/API-LUS-V1/mobileNews/list.do", r -> Store.slice(newest(st.rows("news",
                n -> r.p("type").isEmpty() || s(n, "_type").equals(r.p("type"))), "date"), r));
        s.on("/API-LUS-V1/mobileNews/newsInfo.do", r -> withContent(st.need("news", r.p("id"))));

        // Board news (welfare, trade union).
        s.on("/API/fnews/subList", r -> Store.page(boardNews(st, r), r));
        s.on("/API/fnews/list", r -> Store.slice(boardNews(st, r), r));
        // A banner is a news item of its own: the app opens it here by the banner's id.
        s.on("/API/fnews/newsInfo", r -> {
            JsonObject news = st.byId("fnews", r.p("id"));
            return withContent(news != null ? news : st.need("banners", r.p("id")));
        });
        s.on("/API/front/getBanner", r -> Store.page(st.rows("banners"), r));

        // Activities: list by type, the ones the user joined, detail.
        s.open("/API-LUS-V1/front/activityList", r -> Store.page(activities(st, r, null), r));
        s.on("/API/front/activityList", r -> Store.page(activities(st, r, null), r));
        s.on("/API/front/userList", r -> Store.page(activities(st, r, r.userId()), r));
        s.on("/API/front/activityDetail", r -> st.need("activities", r.p("id")));

        s.on("/API/config/queryEnterAdvantage", r -> st.rows("advantages", a -> s(a, "_name").equals(r.p("name"))));

        // Courses.
        s.on("/API/courseInfo/queryPage", r -> Store.page(st.rows("courses",
                c -> (r.p("categoryId").isEmpty() || s(c, "categoryId").equals(r.p("categoryId")))
                        && s(c, "name").contains(r.p("name"))), r));
        s.on("/API/courseInfo/queryWithIds", r -> {
            List<String> ids = Arrays.asList(r.p("ids").split(","));
            return st.rows("courses", c -> ids.contains(s(c, "id")));
        });
        s.on("/API/courseInfo/getfront", r -> courseForUser(st, st.need("courses", r.p("id")), r));
        s.on("/API/learnCourseRecord/insertupdate", r -> {
            String userId = r.userId();
            JsonObject rec = null;
            for (JsonObject o : st.rows("studyRecords")) {
                if (s(o, "_userId").equals(userId) && s(o, "partId").equals(r.p("partId"))) rec = o;
            }
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("_userId", userId);
                rec.addProperty("courseId", r.p("courseId"));
                rec.addProperty("stepId", r.p("stepId"));
                rec.addProperty("partId", r.p("partId"));
                rec.addProperty("studyLong", 0);
                rec.addProperty("progress", "0");
                st.add("studyRecords", rec);
            }
            rec.addProperty("studyLong", Store.i(rec, "studyLong") + r.num("0", "studyLong"));
            double before = Double.parseDouble(s(rec, "progress"));
            double now = Math.max(before, Double.parseDouble(r.p("progress").isEmpty() ? "0" : r.p("progress")));
            rec.addProperty("progress", String.valueOf(now));
            rec.addProperty("crtTime", Store.now());
            if (!r.p("learnPlanId").isEmpty()) rec.addProperty("learnPlanId", r.p("learnPlanId"));
            if (before < 1 && now >= 1) {
                JsonObject c = st.byId("courses", r.p("courseId"));
                addPoints(st, userId, "1", "学习课程：" + s(c, "name"), 2);
            }
            return new StubServer.Said("保存成功", "");
        });
        s.on("/API/mngFileStudy/queryPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : st.rows("studyRecords", o -> s(o, "_userId").equals(r.userId()))) {
                JsonObject row = rec.deepCopy();
                row.addProperty("courseName", s(st.byId("courses", s(rec, "courseId")), "name"));
                rows.add(row);
            }
            return Store.page(newest(rows, "crtTime"), r);
        });

        // Learning plans.
        s.on("/API/learnPlan/queryPageBySelf", r -> Store.page(newest(st.rows("plans",
                p -> contains(p.getAsJsonArray("_userIds"), r.userId()) && s(p, "planName").contains(r.p("planName"))),
                "publishTime"), r));
        s.on("/API/learnPlan/getPlanDetailByPhone", r -> {
            JsonObject plan = st.need("plans", r.p("id")).deepCopy();
            JsonArray courses = new JsonArray();
            for (JsonElement id : plan.getAsJsonArray("courseIds")) {
                courses.add(courseForUser(st, st.need("courses", id.getAsString()), r));
            }
            plan.add("courses", courses);
            return plan;
        });

        // Lecturers.
        s.on("/API/user/queryPageTeacher", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : st.rows("users", u -> Store.i(u, "isTeacher") == 2 && s(u, "userRealName").contains(r.p("name")))) {
                rows.add(lecturerRow(st, u));
            }
            return Store.page(rows, r);
        });

        // Certificates.
        s.on("/API/certProject/queryCert", r -> Store.page(st.rows("certificates", c -> s(c, "_userId").equals(r.userId())), r));

        // Messages.
        s.on("/API/msgInfo/queryPageSelector", r -> {
            List<JsonObject> mine = newest(st.rows("messages", m -> s(m, "_userId").equals(r.userId())), "crtTime");
            JsonObject page = Store.page(mine, r);
            JsonObject reply = page.deepCopy();
            // The listed messages have been read; the reply still shows them as they were.
            for (JsonElement m : page.getAsJsonArray("rows")) m.getAsJsonObject().addProperty("lookState", 1);
            return reply;
        });

        // Points and rankings.
        s.on("/API/mngFileIntegral/queryPage", r -> {
            JsonObject u = r.p("userName").isEmpty() ? r.user : st.find("users", "userName", r.p("userName"));
            return Store.page(newest(st.rows("pointsRecords", p -> u != null && s(p, "_userId").equals(s(u, "id"))
                    && (r.p("userType").isEmpty() || s(p, "userType").equals(r.p("userType")))), "crtTime"), r);
        });
        StubServer.Route rankList = r -> Store.page(ranking(st), r);
        s.on("/API/ranking/list", rankList);
        s.on("/API/ranking/personalIndexNew", rankList);
        s.on("/API-LUS-V1/ranking/list", rankList);

        // Wages: the user's months in the range, summed per column.
        s.on("/API/heli/getSalary", r -> {
            int from = month(r.p("PNPPABRJ"), r.p("PNPPABRP")), to = month(r.p("PNPPABRJ_D"), r.p("PNPPABRP_D"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject w : st.rows("wages", w -> s(w, "_userId").equals(r.userId()))) {
                int m = month(s(w, "year"), s(w, "month"));
                if (m < from || m > to) continue;
                for (JsonElement e : w.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject sum = null;
                    for (JsonObject x : items) if (s(x, "COLUMN_ID").equals(s(item, "COLUMN_ID"))) sum = x;
                    if (sum == null) {
                        items.add(item.deepCopy());
                    } else {
                        sum.addProperty("LGART_VALUE", String.format("%.2f",
                                Double.parseDouble(s(sum, "LGART_VALUE")) + Double.parseDouble(s(item, "LGART_VALUE"))));
                    }
                }
            }
            List<List<JsonObject>> out = new ArrayList<>();
            out.add(items);
            return out;
        });

        // Forum themes: all, and the user's own.
        s.on("/API/bbsTheme/appQueryPage", r -> Store.page(newest(st.rows("bbsThemes"), "crtTime"), r));
        s.on("/API/bbsTheme/getMyBbsTheme", r -> Store.page(newest(st.rows("bbsThemes",
                t -> s(t, "_userId").equals(r.userId())), "crtTime"), r));

        s.on("/API/sysOpinion/insert", r -> {
            if (r.p("content").trim().isEmpty()) throw new StubServer.Fail("0", "反馈内容不能为空");
            JsonObject o = new JsonObject();
            o.addProperty("_userId", r.userId());
            o.addProperty("content", r.p("content"));
            o.addProperty("crtTime", Store.now());
            st.add("opinions", o);
            return new StubServer.Said("感谢您的反馈", "");
        });
    }

    static void addPoints(Store st, String userId, String userType, String why, int points) {
        JsonObject p = new JsonObject();
        p.addProperty("_userId", userId);
        p.addProperty("userType", userType);
        p.addProperty("integralType", why);
        p.addProperty("integral", String.valueOf(points));
        p.addProperty("crtTime", Store.now());
        st.add("pointsRecords", p);
    }

    /** Users by their points, highest first, as ranking rows (x1 and x11 name, x2 points, x3 level, x4 head image). */
    private static List<JsonObject> ranking(Store st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.rows("users")) {
            JsonObject row = new JsonObject();
            row.addProperty("_userId", s(u, "id"));
            row.addProperty("x1", s(u, "userRealName"));
            row.addProperty("x11", s(u, "userRealName"));
            row.addProperty("x2", String.valueOf(AccountApi.points(st, s(u, "id"), null)));
            row.addProperty("x3", s(u, "studentTitle"));
            row.addProperty("x4", s(u, "userHeadImg"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -Store.i(o, "x2")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
        return rows;
    }

    /** Board news newest first, of the board sent (all boards for none). */
    private static List<JsonObject> boardNews(Store st, StubServer.Req r) {
        return newest(st.rows("fnews", n -> r.p("boardId").isEmpty() || s(n, "_boardId").equals(r.p("boardId"))), "crtTime");
    }

    private static List<JsonObject> activities(Store st, StubServer.Req r, String joinedBy) {
        return newest(st.rows("activities", a -> (r.p("typeId").isEmpty() || s(a, "typeId").equals(r.p("typeId")))
                && (joinedBy == null || (a.has("_userIds") && contains(a.getAsJsonArray("_userIds"), joinedBy)))), "beginTime");
    }

    /**
     * The course with chapters; each file gets its play URL on the host the request was sent to, and is
     * marked finished when the user's record of its part reached 1.
     */
    private static JsonObject courseForUser(Store st, JsonObject course, StubServer.Req r) {
        String userId = r.userId();
        JsonObject c = course.deepCopy();
        for (JsonElement chapter : c.getAsJsonArray("chapters")) {
            for (JsonElement part : chapter.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject p = part.getAsJsonObject();
                boolean done = !st.rows("studyRecords", o -> s(o, "_userId").equals(userId) && s(o, "partId").equals(s(p, "id"))
                        && Double.parseDouble(s(o, "progress")) >= 1).isEmpty();
                for (JsonElement f : p.getAsJsonArray("files")) {
                    f.getAsJsonObject().addProperty("filePath", r.base + "/API/course/file/view?fid=" + s(f.getAsJsonObject(), "id"));
                    f.getAsJsonObject().addProperty("finish", done);
                }
            }
        }
        return c;
    }

    private static JsonObject lecturerRow(Store st, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "userRealName", "userHeadImg", "teacherTitle", "mark"}) o.addProperty(k, s(u, k));
        o.addProperty("studentNum", String.valueOf(st.rows("studentTeachers", x -> s(x, "teacherId").equals(s(u, "id"))).size()));
        o.addProperty("detailNum", st.rows("courses", c -> s(c, "teacherId").equals(s(u, "id"))).size());
        return o;
    }

    /** A row with its server-side "_content" sent as "content". */
    private static JsonObject withContent(JsonObject row) {
        JsonObject o = row.deepCopy();
        if (row.has("_content")) o.add("content", row.get("_content"));
        return o;
    }

    private static List<JsonObject> newest(List<JsonObject> rows, String timeKey) {
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, timeKey)).reversed());
        return rows;
    }

    static boolean contains(JsonArray a, String value) {
        if (a == null) return false;
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static int month(String year, String month) {
        try {
            return Integer.parseInt(year.trim()) * 12 + Integer.parseInt(month.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
