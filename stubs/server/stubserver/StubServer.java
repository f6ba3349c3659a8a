/*
 * Stand-in for the company server that the app calls (ApiUrls: host portal.example / staff.example /
 * 10.2.0.114, port 10110, paths /API/..., /API-LUS-V1/..., /protocol.json, /mobile.html). It is reached as an HTTP proxy (http.proxyHost/http.proxyPort), so requests carry absolute
 * URIs; it routes by path whatever the host. Built on the JDK's com.sun.net.httpserver and Gson only; its
 * state lives in memory, seeded from data.json.
 *
 * This file: server, routing, request parsing, replies, token sessions.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** Header (and cookie) that carries the session token: Constants.authTokenKey. */
    public static final String TOKEN = "ttsx_auth_token";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    /** token -> user id of live sessions. */
    private final Map<String, String> sessions = new HashMap<>();
    /** tokens ended by a later login of the same user elsewhere. */
    private final Set<String> superseded = new HashSet<>();

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** Ends a request with an HttpBean of the given code. */
    static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success answer with its own message. */
    static class Said {
        final String msg;
        final Object data;

        Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A non-JSON answer (file, image, page). */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply html(String text) {
            return new Reply(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded multipart file. */
    static class Upload {
        String contentType;
        byte[] bytes;
    }

    /** One parsed request. */
    class Req {
        String path;
        /** "http://host:port" the request was addressed to. */
        String base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        String token;
        /** The logged-in user, for routes that need a session. */
        JsonObject user;
        final Map<String, String> outHeaders = new LinkedHashMap<>();

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** First non-empty of the given params. */
        String any(String... names) {
            for (String n : names) {
                if (!p(n).isEmpty()) return p(n);
            }
            return "";
        }

        int num(String def, String... names) {
            String v = any(names);
            try {
                return Integer.parseInt(v.isEmpty() ? def : v.trim());
            } catch (NumberFormatException e) {
                return Integer.parseInt(def);
            }
        }

        String userId() {
            return Store.s(user, "id");
        }
    }

    private StubServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        AccountApi.register(this);
        ContentApi.register(this);
        ExamApi.register(this);
        WebPages.register(this);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The last SMS code sent to the phone, as its owner would read it.
     */
    public String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 10110;
        StubServer server = start(port);
        System.out.println("stub server listening on 127.0.0.1:" + server.getPort());
    }

    /** A route that needs a live session. */
    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** A route open without a session. */
    void open(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    /** Starts a session for the user, ending the user's earlier ones; returns the new token. */
    synchronized String newSession(String userId) {
        for (Map.Entry<String, String> e : new HashMap<>(sessions).entrySet()) {
            if (e.getValue().equals(userId)) {
                sessions.remove(e.getKey());
                superseded.add(e.getKey());
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    synchronized void endSession(String token) {
        sessions.remove(token);
    }

    static JsonObject bean(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            Route route = routes.get(r.path);
            Reply reply;
            if (route == null) {
                reply = new Reply(404, "text/plain; charset=utf-8", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
            } else {
                reply = run(route, r);
            }
            for (Map.Entry<String, String> h : r.outHeaders.entrySet()) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    private Reply run(Route route, Req r) throws Exception {
        Object out;
        try {
            synchronized (this) {
                String userId = r.token == null ? null : sessions.get(r.token);
                if (userId != null) {
                    r.user = store.byId("users", userId);
                } else if (!open.contains(r.path)) {
                    // A token ended by a later login elsewhere is "login invalid"; none, an unknown or a
                    // logged-out one is "session expired".
                    if (r.token != null && superseded.contains(r.token)) {
                        throw new Fail("2", "当前账号已在其他设备登录");
                    }
                    throw new Fail("null", "登录已失效，请重新登录");
                }
                out = route.handle(r);
            }
        } catch (Fail f) {
            return json(bean(f.code, f.getMessage(), null));
        }
        if (out instanceof Reply) return (Reply) out;
        return json(out instanceof Said ? bean("1", ((Said) out).msg, Store.clean(GSON.toJsonTree(((Said) out).data)))
                : bean("1", "成功", Store.clean(GSON.toJsonTree(out))));
    }

    private static Reply json(JsonObject body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.base = "http://" + (ex.getRequestURI().getRawAuthority() != null ? ex.getRequestURI().getRawAuthority()
                : ex.getRequestHeaders().getFirst("Host"));
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0 && type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String token = ex.getRequestHeaders().getFirst(TOKEN);
        if (token == null || token.isEmpty()) {
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(TOKEN)) token = kv[1];
                }
            }
        }
        r.token = token == null || token.isEmpty() ? null : token;
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                Upload u = new Upload();
                u.bytes = content;
                u.contentType = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) u.contentType = line.substring(13).trim();
                }
                r.files.put(name, u);
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String marker = " " + key + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = head.indexOf('"', i) + 1;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
