/*
 * Stand-in for the company server's content side: news boards and news, banners, activities and sign-up,
 * enterprise advantages, courses with chapters and study records, learning plans, lecturers, certificates,
 * messages, points records and rankings, wages, feedback.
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
        s.on("/API-LUS-V1/mobileApplyResult/picList.do", r -> st.rows("banners"));

        // Board news (welfare, trade union).
        s.on("/API/fnews/subList", r -> Store.page(boardNews(st, r), r));
        s.on("/API/fnews/list", r -> Store.slice(boardNews(st, r), r));
        s.on("/API/fnews/newsInfo", r -> withContent(st.need("fnews", r.p("id"))));
        s.on("/API/front/getBanner", r -> Store.page(st.rows("banners"), r));

        // Activities: list by type, the ones the user joined, detail, sign-up.
        s.open("/API-LUS-V1/front/activityList", r -> Store.page(activities(st, r, null), r));
        s.on("/API/front/activityList", r -> Store.page(activities(st, r, null), r));
        s.on("/API/front/userList", r -> Store.page(activities(st, r, r.userId()), r));
        s.on("/API/front/activityDetail", r -> st.need("activities", r.p("id")));
        s.on("/API/front/sign", r -> {
            JsonObject a = st.need("activities", r.p("id"));
            JsonArray joined = a.has("_userIds") ? a.getAsJsonArray("_userIds") : new JsonArray();
            if (contains(joined, r.userId())) throw new StubServer.Fail("0", "已经报名过了");
            joined.add(r.userId());
            a.add("_userIds", joined);
            a.addProperty("signNum", joined.size());
            return new StubServer.Said("报名成功", "");
        });

        s.on("/API/config/queryEnterAdvantage", r -> st.rows("advantages", a -> s(a, "_name").equals(r.p("name"))));

        // Courses.
        s.on("/API/courseCategory/query", r -> st.rows("courseCategories"));
        s.on("/API/courseInfo/queryPage", r -> Store.page(st.rows("courses",
                c -> (r.p("categoryId").isEmpty() || s(c, "categoryId").equals(r.p("categoryId")))
                        && s(c, "name").contains(r.p("name"))), r));
        s.on("/API/courseInfo/queryWithIds", r -> {
            List<String> ids = Arrays.asList(r.p("ids").split(","));
            return st.rows("courses", c -> ids.contains(s(c, "id")));
        });
        s.on("/API/courseInfo/getfront", r -> courseForUser(st, st.need("courses", r.p("id")), r));
        s.on("/API/learnCourseSelection/insert", r -> {
            JsonObject c = st.need("courses", r.p("courseId"));
            JsonArray joined = c.has("_userIds") ? c.getAsJsonArray("_userIds") : new JsonArray();
            if (!contains(joined, r.userId())) joined.add(r.userId());
            c.add("_userIds", joined);
            c.addProperty("studyCount", joined.size());
            return new StubServer.Said("报名成功", "");
        });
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
            double now = Math.max(before, Double.parseDouble(r.any("progress").isEmpty() ? "0" : r.p("progress")));
            rec.addProperty("progress", String.valueOf(now));
            rec.addProperty("crtTime", Store.now());
            if (!r.p("learnPlanId").isEmpty()) rec.addProperty("learnPlanId", r.p("learnPlanId"));
            if (before < 1 && now >= 1) {
                JsonObject c = st.byId("courses", r.p("courseId"));
                addPoints(st, userId, "1", "学习课程：" + s(c, "name"), 2);
            }
            return new StubServer.Said("保存成功", "");
        });
        s.on("/API/course/file/viewSize", r -> {
            StubServer.Reply f = AccountApi.fileReply(st, r.p("fid"));
            if (f.status != 200) throw new StubServer.Fail("0", "文件不存在");
            return String.valueOf(f.body.length);
        });
        s.on("/API/courseComment/queryPage", r -> Store.page(newest(st.rows("courseComments",
                c -> s(c, "courseId").equals(r.p("courseId"))), "crtTime"), r));
        s.on("/API/courseComment/insert", r -> comment(st, "courseComments", "courseId", st.need("courses", r.p("courseId")), r));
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
        s.on("/API/learnPlanComment/queryPage", r -> Store.page(newest(st.rows("planComments",
                c -> s(c, "planId").equals(r.p("planId"))), "crtTime"), r));
        s.on("/API/learnPlanComment/insert", r -> comment(st, "planComments", "planId", st.need("plans", r.p("planId")), r));

        // Lecturers and the user's own ones.
        s.on("/API/user/queryPageTeacher", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : st.rows("users", u -> Store.i(u, "isTeacher") == 2 && s(u, "userRealName").contains(r.p("name")))) {
                rows.add(lecturerRow(st, u, r.userId()));
            }
            return Store.page(rows, r);
        });
        s.on("/API/learnStudentTeacher/insert", r -> {
            JsonObject t = st.need("users", r.p("teacherId"));
            if (st.find("studentTeachers", "_key", r.userId() + ">" + s(t, "id")) != null) {
                throw new StubServer.Fail("0", "已经关注过该讲师");
            }
            JsonObject rel = new JsonObject();
            rel.addProperty("_key", r.userId() + ">" + s(t, "id"));
            rel.addProperty("studentId", r.userId());
            rel.addProperty("teacherId", s(t, "id"));
            st.add("studentTeachers", rel);
            return new StubServer.Said("关注成功", "");
        });
        s.on("/API/learnStudentTeacher/delete", r -> {
            JsonObject rel = st.find("studentTeachers", "_key", r.userId() + ">" + r.p("teacherId"));
            if (rel == null) throw new StubServer.Fail("0", "没有关注该讲师");
            st.list("studentTeachers").remove(rel);
            return new StubServer.Said("已取消关注", "");
        });

        // Certificates.
        s.on("/API/certProject/queryCert", r -> Store.page(st.rows("certificates", c -> s(c, "_userId").equals(r.userId())), r));
        s.on("/API/certProject/approCerti", r -> {
            JsonObject c = st.need("certificates", r.p("id"));
            if (!s(c, "_userId").equals(r.userId())) throw new StubServer.Fail("0", "不是本人的证书");
            if (Store.i(c, "state") != 0) throw new StubServer.Fail("0", "证书已申请");
            c.addProperty("state", 1);
            return new StubServer.Said("申请已提交", "");
        });

        // Messages.
        s.on("/API/msgInfo/queryPageSelector", r -> Store.page(newest(st.rows("messages",
                m -> s(m, "_userId").equals(r.userId())), "crtTime"), r));
        s.on("/API/msgInfo/getInfoLog", r -> {
            JsonObject m = st.need("messages", r.p("id"));
            if (!s(m, "_userId").equals(r.userId())) throw new StubServer.Fail("0", "消息不存在");
            m.addProperty("lookState", 1);
            return m;
        });

        // Points and rankings.
        s.on("/API/mngFileIntegral/queryPage", r -> {
            JsonObject u = r.p("userName").isEmpty() ? r.user : st.find("users", "userName", r.p("userName"));
            return Store.page(newest(st.rows("pointsRecords", p -> u != null && s(p, "_userId").equals(s(u, "id"))
                    && (r.p("userType").isEmpty() || s(p, "userType").equals(r.p("userType")))), "crtTime"), r);
        });
        s.on("/API/integralRecord/queryPage", r -> Store.page(newest(st.rows("pointsRecords",
                p -> s(p, "_userId").equals(r.userId())), "crtTime"), r));
        s.on("/API/userLevelScore/queryCountIntegral", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("countIntegral", String.valueOf(AccountApi.points(st, r.userId(), null)));
            return o;
        });
        StubServer.Route rankList = r -> Store.page(ranking(st), r);
        s.on("/API/ranking/list", rankList);
        s.on("/API/ranking/personalIndexNew", rankList);
        s.on("/API-LUS-V1/ranking/list", rankList);
        StubServer.Route personal = r -> {
            for (JsonObject row : ranking(st)) {
                if (s(row, "_userId").equals(r.userId())) return row;
            }
            throw new StubServer.Fail("0", "暂无排名");
        };
        s.on("/API/ranking/personalIndex", personal);
        s.on("/API-LUS-V1/ranking/personalIndex", personal);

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

    /** Users by their points, highest first, as ranking rows (x1 name, x2 points, x3 level, x4 head image). */
    private static List<JsonObject> ranking(Store st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.rows("users")) {
            JsonObject row = new JsonObject();
            row.addProperty("_userId", s(u, "id"));
            row.addProperty("x1", s(u, "userRealName"));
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
        c.addProperty("isSelected", c.has("_userIds") && contains(c.getAsJsonArray("_userIds"), userId) ? 1 : 0);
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

    private static JsonObject lecturerRow(Store st, JsonObject u, String viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "userRealName", "userHeadImg", "teacherTitle", "mark"}) o.addProperty(k, s(u, k));
        o.addProperty("studentNum", String.valueOf(st.rows("studentTeachers", x -> s(x, "teacherId").equals(s(u, "id"))).size()));
        o.addProperty("detailNum", st.rows("courses", c -> s(c, "teacherId").equals(s(u, "id"))).size());
        o.addProperty("isFollow", st.find("studentTeachers", "_key", viewer + ">" + s(u, "id")) != null ? 1 : 0);
        return o;
    }

    private static StubServer.Said comment(Store st, String table, String key, JsonObject target, StubServer.Req r) throws StubServer.Fail {
        if (r.p("content").trim().isEmpty()) throw new StubServer.Fail("0", "评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty(key, s(target, "id"));
        c.addProperty("content", r.p("content"));
        c.addProperty("userRealName", s(r.user, "userRealName"));
        c.addProperty("userHeadImg", s(r.user, "userHeadImg"));
        c.addProperty("crtTime", Store.now());
        st.add(table, c);
        return new StubServer.Said("评论成功", "");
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
