/*
 * Stand-in for the company server's exam side: online exams (the user's list, start, saved answers,
 * timer, finishing with scoring, ranking, the user's archive) and the rush gates ("闯关": sequences,
 * gates, start, answer-by-answer grading, exit).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.s;

class ExamApi {

    static void register(StubServer s) {
        Store st = s.store;

        // ---- Online exams ----
        s.on("/API/examInfo/queryPageSelf", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : st.rows("exams", e -> ContentApi.contains(e.getAsJsonArray("_userIds"), r.userId()))) {
                JsonObject row = examRow(st, e, r.userId());
                if (!r.p("state").isEmpty() && !r.p("state").equals(s(row, "state"))) continue;
                if (!s(e, "name").contains(r.p("name"))) continue;
                if (!r.p("beginTime").isEmpty() && s(e, "beginTime").compareTo(r.p("beginTime")) < 0) continue;
                if (!r.p("finishTime").isEmpty() && s(e, "finishTime").substring(0, 10).compareTo(r.p("finishTime")) > 0) continue;
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> s(o, "beginTime")).reversed());
            return Store.page(rows, r);
        });
        s.on("/API/frontExam/startExam", r -> {
            JsonObject e = myExam(st, r, r.p("examInfoId"));
            int state = Store.i(examRow(st, e, r.userId()), "state");
            JsonObject attempt = attempt(st, e, r.userId());
            if (attempt != null && attempt.get("finished").getAsBoolean()) throw new StubServer.Fail("0", "您已交卷");
            if (state == 2) throw new StubServer.Fail("0", "考试尚未开始");
            if (state != 3) throw new StubServer.Fail("0", "考试已结束");
            if (!"check".equals(r.p("type")) && attempt == null) {
                attempt = new JsonObject();
                attempt.addProperty("_userId", r.userId());
                attempt.addProperty("examId", s(e, "id"));
                attempt.addProperty("startTime", Store.now());
                attempt.add("answers", new JsonObject());
                attempt.addProperty("finished", false);
                st.add("examAttempts", attempt);
            }
            JsonArray data = new JsonArray();
            data.add(examData(st, e, attempt));
            return data;
        });
        s.on("/API/frontExam/userAnswerSave", r -> {
            JsonObject e = myExam(st, r, r.p("examInfoId"));
            JsonObject attempt = openAttempt(st, e, r.userId());
            String qid = r.p("questionId");
            if (!ContentApi.contains(e.getAsJsonArray("_questionIds"), qid)) throw new StubServer.Fail("0", "试题不属于该考试");
            JsonObject a = new JsonObject();
            a.addProperty("userAnswer", r.p("userAnswer"));
            a.addProperty("flag", r.num("0", "flag"));
            attempt.getAsJsonObject("answers").add(qid, a);
            return new StubServer.Said("保存成功", "");
        });
        s.on("/API/examInfo/examTimer", r -> {
            JsonObject e = myExam(st, r, r.p("examInfoId"));
            return String.valueOf(remaining(e, openAttempt(st, e, r.userId())));
        });
        s.on("/API/frontExam/finishMyExam", r -> {
            JsonObject e = myExam(st, r, r.p("examInfoId"));
            JsonObject attempt = attempt(st, e, r.userId());
            if (attempt == null) throw new StubServer.Fail("0", "尚未开始考试");
            if (attempt.get("finished").getAsBoolean()) throw new StubServer.Fail("0", "已经交卷");
            int score = 0;
            for (JsonElement id : e.getAsJsonArray("_questionIds")) {
                JsonObject q = st.need("examQuestions", id.getAsString());
                JsonObject a = attempt.getAsJsonObject("answers").getAsJsonObject(id.getAsString());
                if (a != null && Store.i(q, "type") != 5 && Grading.correct(q.get("_answer"), s(a, "userAnswer"))) {
                    score += Store.i(q, "_score");
                }
            }
            attempt.addProperty("finished", true);
            attempt.addProperty("finishTime", Store.now());
            attempt.addProperty("score", score);
            ContentApi.addPoints(st, r.userId(), "1", "参加考试：" + s(e, "name"), 5);
            JsonObject out = new JsonObject();
            out.addProperty("score", String.valueOf(score));
            out.addProperty("totalMark", s(e, "totalMark"));
            return new StubServer.Said("交卷成功", out);
        });
        s.on("/API/frontExam/getExamRanking", r -> {
            JsonObject e = st.need("exams", r.p("examInfoId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.rows("examAttempts", a -> s(a, "examId").equals(s(e, "id")) && a.get("finished").getAsBoolean())) {
                JsonObject u = st.byId("users", s(a, "_userId"));
                JsonObject row = new JsonObject();
                row.addProperty("realName", s(u, "userRealName"));
                row.addProperty("orgName", s(u, "orgNames"));
                row.addProperty("userHeadImg", s(u, "userHeadImg"));
                row.addProperty("score", s(a, "score"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JsonObject o) -> -Store.i(o, "score")));
            for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
            return Store.page(rows, r);
        });
        s.on("/API/mngFileExam/queryPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.rows("examAttempts", a -> s(a, "_userId").equals(r.userId()) && a.get("finished").getAsBoolean())) {
                JsonObject e = st.byId("exams", s(a, "examId"));
                JsonObject row = new JsonObject();
                row.addProperty("id", s(e, "id"));
                row.addProperty("examName", s(e, "name"));
                row.addProperty("examTime", s(a, "finishTime"));
                row.addProperty("totalMark", Store.i(e, "totalMark"));
                row.addProperty("examScore", Store.i(a, "score"));
                rows.add(row);
            }
            return Store.page(rows, r);
        });

        // ---- Rush gates ----
        s.on("/API/rushSequence/queryPageWithFront", r -> Store.page(st.rows("rushSequences"), r));
        s.on("/API/rushGate/query", r -> {
            List<JsonObject> rows = new ArrayList<>();
            boolean open = true;
            for (JsonObject g : st.rows("rushGates", g -> r.p("sequenceId").isEmpty() || s(g, "sequenceId").equals(r.p("sequenceId")))) {
                JsonObject row = g.deepCopy();
                boolean passed = passed(st, g, r.userId());
                row.addProperty("isPass", passed ? 1 : 0);
                row.addProperty("isOpen", open ? 1 : 0);
                open = passed;
                rows.add(row);
            }
            return rows;
        });
        s.on("/API/frontRushGaste/startRushGate", r -> {
            JsonObject g = st.need("rushGates", r.p("gateId"));
            for (JsonObject prev : st.rows("rushGates", x -> s(x, "sequenceId").equals(s(g, "sequenceId")))) {
                if (prev == g) break;
                if (!passed(st, prev, r.userId())) throw new StubServer.Fail("0", "请先通过上一关：" + s(prev, "name"));
            }
            for (JsonObject rec : st.rows("rushRecords", x -> s(x, "gateId").equals(s(g, "id")) && s(x, "_userId").equals(r.userId()))) {
                long wait = Store.millis(s(rec, "endTime")) + Store.i(g, "freezeMinutes") * 60000L - System.currentTimeMillis();
                if ("2".equals(s(rec, "optType")) && wait > 0) {
                    JsonObject frozen = grade(st, g, rec, null);
                    frozen.addProperty("frozenTime", true);
                    return new StubServer.Said("闯关失败，请" + (wait / 60000 + 1) + "分钟后再试", frozen);
                }
                if (s(rec, "optType").equals("0")) finishRecord(rec, "2");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("_userId", r.userId());
            rec.addProperty("gateId", s(g, "id"));
            rec.addProperty("startTime", Store.now());
            rec.addProperty("optType", "0");
            rec.addProperty("successCount", 0);
            rec.addProperty("failCount", 0);
            st.add("rushRecords", rec);
            return grade(st, g, rec, question(st, g, 0));
        });
        s.on("/API/frontRushGaste/nextQuestion", r -> {
            JsonObject rec = st.need("rushRecords", r.p("recordId"));
            if (!s(rec, "_userId").equals(r.userId())) throw new StubServer.Fail("0", "闯关记录不存在");
            if (!s(rec, "optType").equals("0")) throw new StubServer.Fail("0", "本次闯关已结束");
            JsonObject g = st.need("rushGates", s(rec, "gateId"));
            int index = Store.i(rec, "successCount") + Store.i(rec, "failCount");
            JsonObject q = question(st, g, index);
            if (!s(q, "id").equals(r.p("questionId"))) throw new StubServer.Fail("0", "不是当前题目");
            boolean right = Grading.correct(q.get("_answer"), r.p("value"));
            rec.addProperty(right ? "successCount" : "failCount", Store.i(rec, right ? "successCount" : "failCount") + 1);
            boolean late = System.currentTimeMillis() - Store.millis(s(rec, "startTime")) > Store.i(g, "limitTime") * 1000L;
            if (index + 1 >= Store.i(g, "testsNum") || late) {
                boolean pass = !late && Store.i(rec, "successCount") >= Store.i(g, "passNum");
                finishRecord(rec, pass ? "1" : "2");
                if (pass) ContentApi.addPoints(st, r.userId(), "1", "闯关成功：" + s(g, "name"), Store.i(g, "points"));
                return new StubServer.Said(pass ? "闯关成功" : (late ? "超时，闯关失败" : "闯关失败"), grade(st, g, rec, q));
            }
            return new StubServer.Said(right ? "回答正确" : "回答错误", grade(st, g, rec, question(st, g, index + 1)));
        });
        s.on("/API/frontRushGaste/exitRushGate", r -> {
            JsonObject g = st.need("rushGates", r.p("gateId"));
            JsonObject last = null;
            for (JsonObject rec : st.rows("rushRecords", x -> s(x, "gateId").equals(s(g, "id")) && s(x, "_userId").equals(r.userId()))) {
                last = rec;
            }
            if (last == null) throw new StubServer.Fail("0", "尚未开始闯关");
            if (s(last, "optType").equals("0")) finishRecord(last, "2");
            int index = Math.min(Store.i(last, "successCount") + Store.i(last, "failCount"), Store.i(g, "testsNum") - 1);
            return grade(st, g, last, question(st, g, Math.max(index, 0)));
        });
    }

    /** An exam assigned to the user, or code "0". */
    private static JsonObject myExam(Store st, StubServer.Req r, String id) throws StubServer.Fail {
        JsonObject e = st.byId("exams", id);
        if (e == null || !ContentApi.contains(e.getAsJsonArray("_userIds"), r.userId())) throw new StubServer.Fail("0", "没有该考试");
        return e;
    }

    private static JsonObject attempt(Store st, JsonObject e, String userId) {
        for (JsonObject a : st.rows("examAttempts")) {
            if (s(a, "examId").equals(s(e, "id")) && s(a, "_userId").equals(userId)) return a;
        }
        return null;
    }

    private static JsonObject openAttempt(Store st, JsonObject e, String userId) throws StubServer.Fail {
        JsonObject a = attempt(st, e, userId);
        if (a == null) throw new StubServer.Fail("0", "尚未开始考试");
        if (a.get("finished").getAsBoolean()) throw new StubServer.Fail("0", "已经交卷");
        if (remaining(e, a) <= 0) throw new StubServer.Fail("0", "考试时间已到");
        return a;
    }

    /** Seconds left: the exam's minutes from the user's start, and no later than the exam's end. */
    private static long remaining(JsonObject e, JsonObject attempt) {
        long now = System.currentTimeMillis();
        long end = Math.min(Store.millis(s(attempt, "startTime")) + Store.i(e, "totalTime") * 60000L, Store.millis(s(e, "finishTime")));
        return Math.max(0, (end - now) / 1000);
    }

    /** The list row with its state for the user: 2 waiting, 3 open, 4 marking, 5 over. */
    static JsonObject examRow(Store st, JsonObject e, String userId) {
        JsonObject row = e.deepCopy();
        JsonObject a = attempt(st, e, userId);
        long now = System.currentTimeMillis();
        int state;
        if (a != null && a.get("finished").getAsBoolean()) {
            boolean subjective = false;
            for (JsonElement id : e.getAsJsonArray("_questionIds")) {
                subjective |= Store.i(st.byId("examQuestions", id.getAsString()), "type") == 5;
            }
            state = subjective ? 4 : 5;
            row.addProperty("score", s(a, "score"));
        } else if (now < Store.millis(s(e, "beginTime"))) {
            state = 2;
        } else if (now <= Store.millis(s(e, "finishTime")) && (a == null || remaining(e, a) > 0)) {
            state = 3;
        } else {
            state = 5;
        }
        row.addProperty("state", state);
        return row;
    }

    /** The exam with its questions and the user's saved answers. */
    private static JsonObject examData(Store st, JsonObject e, JsonObject attempt) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "name", "totalTime", "totalMark", "beginTime", "finishTime"}) d.add(k, e.get(k));
        d.addProperty("remainTime", attempt == null ? Store.i(e, "totalTime") * 60L : remaining(e, attempt));
        JsonArray list = new JsonArray();
        for (JsonElement id : e.getAsJsonArray("_questionIds")) {
            JsonObject q = st.byId("examQuestions", id.getAsString()).deepCopy();
            JsonObject a = attempt == null ? null : attempt.getAsJsonObject("answers").getAsJsonObject(id.getAsString());
            q.addProperty("userAnswer", a == null ? "" : s(a, "userAnswer"));
            q.addProperty("flag", a == null ? 0 : Store.i(a, "flag"));
            list.add(q);
        }
        d.add("examUserAnswer", list);
        return d;
    }

    /** The questions the user answered wrong in finished exams, with the user's answers. */
    static List<JsonObject> mistakes(Store st, String userId) throws StubServer.Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.rows("examAttempts", a -> s(a, "_userId").equals(userId) && a.get("finished").getAsBoolean())) {
            JsonObject answers = a.getAsJsonObject("answers");
            for (JsonElement id : st.need("exams", s(a, "examId")).getAsJsonArray("_questionIds")) {
                JsonObject q = st.need("examQuestions", id.getAsString());
                JsonObject ans = answers.getAsJsonObject(id.getAsString());
                if (Store.i(q, "type") == 5 || (ans != null && Grading.correct(q.get("_answer"), s(ans, "userAnswer")))) continue;
                JsonObject m = q.deepCopy();
                m.addProperty("userAnswer", ans == null ? "" : s(ans, "userAnswer"));
                out.add(m);
            }
        }
        return out;
    }

    private static boolean passed(Store st, JsonObject gate, String userId) {
        return !st.rows("rushRecords", x -> s(x, "gateId").equals(s(gate, "id")) && s(x, "_userId").equals(userId)
                && s(x, "optType").equals("1")).isEmpty();
    }

    private static JsonObject question(Store st, JsonObject gate, int index) throws StubServer.Fail {
        JsonArray ids = gate.getAsJsonArray("_questionIds");
        return st.need("rushQuestions", ids.get(index % ids.size()).getAsString());
    }

    private static void finishRecord(JsonObject rec, String optType) {
        rec.addProperty("optType", optType);
        rec.addProperty("endTime", Store.now());
    }

    /** The AnserGradeData / ExitAnswerData shape for a record. */
    private static JsonObject grade(Store st, JsonObject g, JsonObject rec, JsonObject question) {
        JsonObject o = new JsonObject();
        o.addProperty("gateRecordId", s(rec, "id"));
        o.addProperty("optType", s(rec, "optType"));
        o.addProperty("successCount", s(rec, "successCount"));
        o.addProperty("failCount", s(rec, "failCount"));
        o.addProperty("quesSum", s(g, "testsNum"));
        long end = rec.has("endTime") ? Store.millis(s(rec, "endTime")) : System.currentTimeMillis();
        o.addProperty("rushTime", (end - Store.millis(s(rec, "startTime"))) / 1000);
        o.addProperty("frozenTime", false);
        o.add("quesInfo", question);
        return o;
    }

    /** Answer checking for choice, true/false and fill-blank questions. */
    static class Grading {

        /** True when the sent answer (JSON array, "|||"-joined or plain) matches the right one. */
        static boolean correct(JsonElement right, String sent) {
            List<String> want = values(right);
            List<String> got = values(parse(sent));
            if (want.isEmpty() || got.size() != want.size()) return false;
            for (String w : want) {
                boolean found = false;
                for (String g : got) found |= same(w, g);
                if (!found) return false;
            }
            return true;
        }

        static JsonElement parse(String sent) {
            String t = sent == null ? "" : sent.trim();
            if (t.startsWith("[")) {
                try {
                    return JsonParser.parseString(t);
                } catch (RuntimeException ignored) {
                    // not JSON: taken as text
                }
            }
            JsonArray a = new JsonArray();
            for (String part : t.split("\\|\\|\\|")) if (!part.trim().isEmpty()) a.add(part.trim());
            return a;
        }

        static List<String> values(JsonElement e) {
            List<String> out = new ArrayList<>();
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString().trim());
            } else {
                out.add(e.getAsString().trim());
            }
            return out;
        }

        /** "A" matches "A", "A.xxx", "A、xxx"; 对/正确 and 错/错误 are one answer each. */
        private static boolean same(String want, String got) {
            String w = tf(want), g = tf(got);
            if (w.equalsIgnoreCase(g)) return true;
            return w.length() == 1 && Character.isLetter(w.charAt(0)) && g.length() > 1
                    && g.substring(0, 1).equalsIgnoreCase(w) && ".、．: ".indexOf(g.charAt(1)) >= 0;
        }

        private static String tf(String v) {
            if (v.equals("正确") || v.equals("√")) return "对";
            if (v.equals("错误") || v.equals("×")) return "错";
            return v;
        }
    }
}
