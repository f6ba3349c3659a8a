/*
 * Stand-in for the company server's account side: login/logout with token sessions, device binding
 * through captcha and SMS codes (heli/register, heli/registerNext), forgotten password (heli/sendMsg,
 * heli/forget), the user's own views and updates, password change, company certification, lecturer
 * application, the unread-message flag, the agreement (protocol.json), the newest app version with its
 * download, and file upload/view.
 *
 * SMS codes are not sent anywhere: each one is printed to stdout as "[stub-server] SMS to <phone>: <code>"
 * and kept for StubServer.smsCode, the phone's inbox for a test.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static stubserver.Store.s;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Store st = s.store;

        s.open("/API/user/login", r -> {
            JsonObject u = st.find("users", "userName", r.p("userName"));
            if (u == null || !passwordMatches(u, r.p("password"))) {
                throw new StubServer.Fail("0", "用户名或密码错误");
            }
            String bound = s(u, "_deviceId");
            if (!bound.isEmpty() && !bound.equals(r.p("DeviceId"))) {
                throw new StubServer.Fail("3", "该账号未绑定此设备，请先绑定设备");
            }
            String token = s.newSession(s(u, "id"));
            r.outHeaders.put(StubServer.TOKEN, token);
            JsonObject view = userRow(st, u);
            view.addProperty("token", token);
            return new StubServer.Said("登录成功", view);
        });

        s.on("/API/user/logout", r -> {
            s.endSession(r.token);
            return new StubServer.Said("退出成功", "");
        });

        // Captcha: a token, then the image drawn for it.
        s.open("/API/user/getToken", r -> {
            return Store.md5(st.nextId() + System.nanoTime()).substring(0, 16);
        });
        s.open("/API/checkcode/getCheckCode", r -> {
            StubServer.Reply png = new StubServer.Reply(200, "image/png", digits(code(4)));
            png.headers.put("Cache-Control", "no-cache");
            return png;
        });

        // Device binding by SMS code.
        s.open("/API/heli/register", r -> {
            JsonObject u = userByPhone(st, r.p("MobileNum"));
            if (r.p("DeviceId").isEmpty()) throw new StubServer.Fail("0", "设备号为空");
            sendSms(st, s(u, "phoneNum"));
            return new StubServer.Said("验证码已发送", "");
        });
        s.open("/API/heli/registerNext", r -> {
            JsonObject u = userByPhone(st, r.p("MobileNum"));
            checkSms(st, r.p("MobileNum"), r.p("RegistCode"));
            if (r.p("DeviceId").isEmpty()) throw new StubServer.Fail("0", "设备号为空");
            u.addProperty("_deviceId", r.p("DeviceId"));
            return new StubServer.Said("绑定成功", r.p("DeviceId"));
        });

        // Forgotten password by SMS code.
        s.open("/API/heli/sendMsg", r -> {
            JsonObject u = userByPhone(st, r.p("phone"));
            sendSms(st, s(u, "phoneNum"));
            return new StubServer.Said("验证码已发送", "");
        });
        s.open("/API/heli/forget", r -> {
            JsonObject u = userByPhone(st, r.p("phone"));
            if (r.p("pwd").isEmpty() || !r.p("pwd").equals(r.p("repwd"))) {
                throw new StubServer.Fail("0", "两次输入的密码不一致");
            }
            checkSms(st, r.p("phone"), r.p("code"));
            u.addProperty("_pwdMd5", r.p("pwd").toLowerCase());
            return new StubServer.Said("密码修改成功", "");
        });

        // The user's own data.
        s.on("/API/user/queryPageUserView", r -> {
            List<JsonObject> users = st.rows("users", u -> r.p("id").isEmpty() || s(u, "id").equals(r.p("id")));
            users.replaceAll(u -> userRow(st, u));
            return Store.page(users, r);
        });
        s.on("/API/user/queryUserView", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("countIntegral", String.valueOf(points(st, r.userId(), null)));
            return o;
        });
        s.on("/API/user/update", r -> {
            JsonObject u = st.need("users", r.p("id").isEmpty() ? r.userId() : r.p("id"));
            if (!s(u, "id").equals(r.userId())) throw new StubServer.Fail("0", "只能修改自己的信息");
            for (String key : new String[]{"userRealName", "sex", "phoneNum", "email", "userHeadImg", "idnumber", "idCardNo", "mark"}) {
                if (r.params.containsKey(key)) u.addProperty(key, r.p(key));
            }
            return new StubServer.Said("修改成功", "");
        });
        s.on("/API/user/updatePwd", r -> {
            if (!passwordMatches(r.user, r.p("oldPwd"))) throw new StubServer.Fail("0", "原密码错误");
            if (r.p("pwd").isEmpty() || !r.p("pwd").equals(r.p("repwd"))) throw new StubServer.Fail("0", "两次输入的密码不一致");
            r.user.addProperty("_pwdMd5", r.p("pwd").toLowerCase());
            return new StubServer.Said("密码修改成功", "");
        });
        s.on("/API/sysCompany/queryPage", r -> {
            List<JsonObject> rows = st.rows("companies");
            for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("last", i == rows.size() - 1);
            return Store.page(rows, r);
        });
        s.on("/API/user/compApply", r -> {
            JsonObject c = st.need("companies", r.p("companyId"));
            if (s(r.user, "companyId").equals(s(c, "id"))) throw new StubServer.Fail("0", "已认证该企业");
            r.user.addProperty("companyId", s(c, "id"));
            return new StubServer.Said("认证成功", "");
        });
        s.on("/API/user/applyTeac", r -> {
            JsonObject u = st.need("users", r.p("applicantId").isEmpty() ? r.userId() : r.p("applicantId"));
            if (Store.i(u, "isTeacher") != 0) throw new StubServer.Fail("0", "已提交过讲师申请");
            u.addProperty("isTeacher", 1);
            return new StubServer.Said("申请已提交，等待审核", "");
        });
        s.on("/API/msgInfo/getState", r -> {
            String userId = r.p("userId").isEmpty() ? r.userId() : r.p("userId");
            boolean unread = !st.rows("messages", m -> s(m, "_userId").equals(userId) && Store.i(m, "lookState") != 1).isEmpty();
            return unread ? "0" : "1";
        });

        // Agreement and app version.
        s.open("/protocol.json", r -> st.root.getAsJsonObject("agreement"));
        s.open("/API/sysAppVersionModule/getNewest", r -> {
            JsonObject newest = null;
            for (JsonObject v : st.rows("appVersions")) {
                if (newest == null || compareVersions(s(v, "version"), s(newest, "version")) > 0) newest = v;
            }
            return newest;
        });
        s.open("/API/sysAppVersionModule/downloadApp", r -> fileReply(st, r.p("id")));

        // Files.
        s.on("/API/file/upload", r -> {
            StubServer.Upload up = r.files.get("file");
            if (up == null) throw new StubServer.Fail("0", "没有上传文件");
            String id = "up" + st.nextId();
            st.uploads.put(id, up);
            return id;
        });
        StubServer.Route view = r -> fileReply(st, r.p("fid"));
        s.open("/API/file/view", view);
        s.open("/API-LUS-V1/file/view", view);
        s.open("/API/course/file/view", view);
    }

    /** The user in the LecturerDetailBean.RowsBean shape, with points counted from the records. */
    static JsonObject userRow(Store st, JsonObject u) {
        JsonObject o = u.deepCopy();
        o.addProperty("studentInte", String.valueOf(points(st, s(u, "id"), "1")));
        o.addProperty("teacherInte", String.valueOf(points(st, s(u, "id"), "2")));
        return o;
    }

    /** Sum of a user's points records, of one userType or of all. */
    static int points(Store st, String userId, String userType) {
        int sum = 0;
        for (JsonObject p : st.rows("pointsRecords")) {
            if (s(p, "_userId").equals(userId) && (userType == null || s(p, "userType").equals(userType))) {
                sum += Store.i(p, "integral");
            }
        }
        return sum;
    }

    private static boolean passwordMatches(JsonObject u, String sent) {
        String stored = s(u, "_pwdMd5");
        return !sent.isEmpty() && (sent.equalsIgnoreCase(stored) || Store.md5(sent).equals(stored));
    }

    private static JsonObject userByPhone(Store st, String phone) throws StubServer.Fail {
        JsonObject u = phone.isEmpty() ? null : st.find("users", "phoneNum", phone);
        if (u == null) throw new StubServer.Fail("0", "该手机号未登记");
        return u;
    }

    private static void sendSms(Store st, String phone) {
        String code = code(6);
        st.smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": " + code);
    }

    private static void checkSms(Store st, String phone, String code) throws StubServer.Fail {
        if (code.isEmpty() || !code.equals(st.smsCodes.get(phone))) throw new StubServer.Fail("0", "验证码错误");
        st.smsCodes.remove(phone);
    }

    private static String code(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** An uploaded file, or a seeded one: "color" rows are drawn as a PNG, "text" rows sent as bytes. */
    static StubServer.Reply fileReply(Store st, String id) throws IOException {
        StubServer.Upload up = st.uploads.get(id);
        if (up != null) return new StubServer.Reply(200, up.contentType, up.bytes);
        JsonObject f = st.find("files", "id", id);
        if (f == null) f = st.find("files", "name", id);
        if (f == null) return new StubServer.Reply(404, "text/plain; charset=utf-8", ("no such file: " + id).getBytes(StandardCharsets.UTF_8));
        StubServer.Reply reply;
        if (f.has("color")) {
            reply = new StubServer.Reply(200, "image/png", solid(Integer.parseInt(s(f, "color").substring(1), 16)));
        } else {
            reply = new StubServer.Reply(200, f.has("type") ? s(f, "type") : "application/octet-stream",
                    s(f, "text").getBytes(StandardCharsets.UTF_8));
        }
        reply.headers.put("Content-Disposition", "attachment; filename=\"" + s(f, "name") + "\"");
        return reply;
    }

    private static byte[] solid(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        return png(img);
    }

    /** Draws the digits with a 3x5 pixel font, 6x scaled, dark on light. */
    private static byte[] digits(String code) throws IOException {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 6, w = code.length() * 4 * scale + scale, h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xF2F2F2);
        for (int c = 0; c < code.length(); c++) {
            String glyph = font[code.charAt(c) - '0'];
            for (int gy = 0; gy < 5; gy++) for (int gx = 0; gx < 3; gx++) {
                if (glyph.charAt(gy * 3 + gx) != '1') continue;
                for (int dy = 0; dy < scale; dy++) for (int dx = 0; dx < scale; dx++) {
                    img.setRGB(scale + (c * 4 + gx) * scale + dx, scale + gy * scale + dy, 0x1F3A93);
                }
            }
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
