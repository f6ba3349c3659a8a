/*
 * Stand-in for the company server's H5 page that the app opens in its WebViews: /mobile.html, one page
 * whose "#/..." route picks the section shown (examList, mistakeReview, classify, questionnaireList,
 * activity, growthRecord, technical). Plain HTML filled from the server state for the user of the
 * ttsx_auth_token cookie (without a live one it says the login expired and offers reLogin). It has
 * goBackForAndroid() and buttons that reach the app's JS bridge window.AndroidWebView (refreshInfo,
 * finish, reLogin, advanceBack).
 */
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Store.s;

class WebPages {

    static void register(StubServer s) {
        Store st = s.store;

        s.open("/mobile.html", r -> {
            StringBuilder b = new StringBuilder();
            if (r.user == null) {
                b.append("<section id=\"login\" style=\"display:block\"><h2>登录已失效</h2><p>请重新登录后再打开本页。</p>")
                        .append(button("重新登录", "reLogin")).append("</section>");
                return StubServer.Reply.html(page("移动门户", b.toString(), false));
            }
            String userId = r.userId();

            b.append("<section id=\"examList\"><h2>在线考试</h2><ul>");
            for (JsonObject e : st.rows("exams", e -> ContentApi.contains(e.getAsJsonArray("_userIds"), userId))) {
                JsonObject row = ExamApi.examRow(st, e, userId);
                b.append("<li class=\"exam\" data-id=\"").append(esc(s(e, "id"))).append("\">").append(esc(s(e, "name")))
                        .append("　").append(esc(s(e, "beginTime"))).append(" 至 ").append(esc(s(e, "finishTime")))
                        .append("　").append(STATES[Store.i(row, "state")])
                        .append(row.has("score") ? "　得分 " + esc(s(row, "score")) : "").append("</li>");
            }
            b.append("</ul></section>");

            b.append("<section id=\"mistakeReview\"><h2>错题回顾</h2><ul>");
            for (JsonObject q : ExamApi.mistakes(st, userId)) {
                b.append("<li class=\"mistake\">").append(esc(s(q, "question"))).append("<br>我的答案：")
                        .append(esc(String.join("、", ExamApi.Grading.values(ExamApi.Grading.parse(s(q, "userAnswer"))))))
                        .append("　正确答案：").append(esc(String.join("、", ExamApi.Grading.values(q.get("_answer")))))
                        .append("</li>");
            }
            b.append("</ul></section>");

            b.append("<section id=\"classify\"><h2>课程分类</h2>");
            for (JsonObject c : st.rows("courseCategories")) {
                b.append("<h3>").append(esc(s(c, "name"))).append("</h3><ul>");
                for (JsonObject course : st.rows("courses", x -> s(x, "categoryId").equals(s(c, "id")))) {
                    b.append("<li class=\"course\">").append(esc(s(course, "name"))).append("　")
                            .append(esc(s(course, "studyCount"))).append("人学习</li>");
                }
                b.append("</ul>");
            }
            b.append("</section>");

            b.append("<section id=\"questionnaireList\"><h2>问卷调查</h2><ul>");
            for (JsonObject q : st.rows("questionnaires")) {
                b.append("<li class=\"questionnaire\">").append(esc(s(q, "title"))).append("　截止 ").append(esc(s(q, "endTime"))).append("</li>");
            }
            b.append("</ul></section>");

            b.append("<section id=\"activity\"><h2>网上投票与活动</h2><ul>");
            for (JsonObject a : st.rows("activities")) {
                b.append("<li class=\"activity\">").append(esc(s(a, "actName"))).append("　已报名 ")
                        .append(a.has("_userIds") ? a.getAsJsonArray("_userIds").size() : 0).append(" 人</li>");
            }
            b.append("</ul></section>");

            b.append("<section id=\"growthRecord\"><h2>成长记录</h2><ul>");
            for (JsonObject p : st.rows("pointsRecords", p -> s(p, "_userId").equals(userId))) {
                b.append("<li class=\"growth\">").append(esc(s(p, "crtTime"))).append("　").append(esc(s(p, "integralType")))
                        .append("　+").append(esc(s(p, "integral"))).append("</li>");
            }
            b.append("</ul><p>累计积分 ").append(AccountApi.points(st, userId, null)).append("</p></section>");

            b.append("<section id=\"technical\"><h2>医疗健康</h2>");
            for (JsonObject t : st.rows("technical")) {
                b.append("<article><h3>").append(esc(s(t, "title"))).append("</h3><p>").append(esc(s(t, "content"))).append("</p></article>");
            }
            b.append("</section>");
            return StubServer.Reply.html(page("移动门户 - " + esc(s(r.user, "userRealName")), b.toString(), true));
        });
    }

    private static final String[] STATES = {"", "编辑中", "待考", "考试中", "阅卷中", "已结束"};

    private static String page(String title, String body, boolean routed) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><style>section{display:" + (routed ? "none" : "block") + "}</style></head><body>"
                + "<h1>" + title + "</h1>" + body
                + "<p>" + button("刷新", "refreshInfo") + button("返回", "finish") + button("关闭", "advanceBack") + "</p>"
                + "<script>"
                + "function bridge(m){var w=window.AndroidWebView;if(w&&w[m])w[m]();}"
                + "function goBackForAndroid(){if(history.length>1){history.back();}else{bridge('finish');bridge('advanceBack');}}"
                + "function route(){var h=(location.hash||'').replace(/^#\\/?/,'').split('?')[0];"
                + "var s=document.getElementsByTagName('section');for(var i=0;i<s.length;i++){"
                + "if(s[i].id!=='login')s[i].style.display=(s[i].id===h?'block':'none');}}"
                + (routed ? "window.onhashchange=route;route();" : "")
                + "</script></body></html>";
    }

    private static String button(String label, String method) {
        return "<button onclick=\"bridge('" + method + "')\">" + label + "</button>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
