/*
 * Stand-in for the company server's database: the in-memory state of the server stand-in, seeded from
 * data.json (class path stubserver/data.json, or the file named by -Dstubserver.data, or
 * stubs/server/stubserver/data.json under the working directory). Rows are kept as JSON objects in the
 * shapes the app's beans read; keys starting with "_" are server-only and never sent.
 *
 * Also: paging, id, time and hashing helpers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {

    final JsonObject root;
    /** Uploaded file bytes by file id. */
    final Map<String, StubServer.Upload> uploads = new java.util.HashMap<>();
    /** phone -> last SMS code sent to it. */
    final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    private int seq = 1000;

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load() throws IOException {
        String path = System.getProperty("stubserver.data");
        InputStream in = path != null ? Files.newInputStream(new File(path).toPath())
                : Store.class.getResourceAsStream("data.json");
        if (in == null) {
            in = Files.newInputStream(new File("stubs/server/stubserver/data.json").toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Store store = new Store(JsonParser.parseReader(reader).getAsJsonObject());
            for (JsonObject u : store.rows("users")) {
                u.addProperty("_pwdMd5", md5(s(u, "_pwd")));
                u.remove("_pwd");
            }
            return store;
        }
    }

    JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> rows(String name, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(name)) {
            if (keep.test(o)) out.add(o);
        }
        return out;
    }

    JsonObject byId(String name, String id) {
        return find(name, "id", id);
    }

    JsonObject find(String name, String key, String value) {
        for (JsonObject o : rows(name)) {
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    /** Finds a row by id or ends the request with code "0". */
    JsonObject need(String name, String id) throws StubServer.Fail {
        JsonObject o = byId(name, id);
        if (o == null) throw new StubServer.Fail("0", "记录不存在：" + id);
        return o;
    }

    JsonObject add(String name, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId());
        list(name).add(row);
        return row;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy without the "_" server-only keys. */
    static JsonElement clean(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                if (!kv.getKey().startsWith("_")) out.add(kv.getKey(), clean(kv.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(clean(x));
            return out;
        }
        return e;
    }

    /** The requested page of rows; page from page/pageNum/pageIndex/currentPage, size from pageSize/rows. */
    static List<JsonObject> slice(List<JsonObject> all, StubServer.Req r) {
        int page = Math.max(1, r.num("1", "page", "pageNum", "pageIndex", "currentPage"));
        int size = Math.max(1, r.num("10", "pageSize", "rows"));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** {total, rows} for the requested page. */
    static JsonObject page(List<JsonObject> all, StubServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        JsonArray rows = new JsonArray();
        for (JsonObject row : slice(all, r)) rows.add(row);
        o.add("rows", rows);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
