package com.alteto.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stub server: its form and query fields, the lenient "args" array the app
 * sends, multipart parts, and the logged-in customer (when the route needs one). Also the small
 * JSON helpers the area files share.
 */
public class Call {

    /** A failed call: 409 with the app's error body, or another status. */
    public static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A non-JSON answer (images, files, HTML). */
    public static class Raw {
        final String contentType;
        final byte[] data;

        Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    public static class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    final String method;
    final String path;
    /** Base URL of this server as the client reached it, ending with "/". */
    final String base;
    final byte[] body;
    final String contentType;
    final Map<String, String> form = new HashMap<>();
    final Store store;
    Store.Customer customer;
    Store.Session session;
    /** Cookies to set on the answer (login calls). */
    final List<String> setCookies = new ArrayList<>();
    private JsonArray args;

    Call(Store store, String method, String path, String host, String query, String contentType, byte[] body) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.base = "http://" + host + "/";
        this.body = body;
        this.contentType = contentType == null ? "" : contentType;
        parseForm(query);
        if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static ApiError fail(String message) {
        return new ApiError(409, message);
    }

    /** A required form/query field, or 400. */
    String field(String name) {
        String v = form.get(name);
        if (v == null || v.isEmpty()) {
            throw new ApiError(400, "Missing field " + name);
        }
        return v;
    }

    long fieldLong(String name) {
        try {
            return Long.parseLong(field(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Field " + name + " must be a number");
        }
    }

    /**
     * The "args" field as a JSON array, read leniently: "" or no field gives [], unquoted keys
     * are accepted, and a bare value (not an array) counts as a one-element array.
     */
    JsonArray args() {
        if (args == null) {
            String s = form.getOrDefault("args", "").trim();
            JsonElement e = JsonNull.INSTANCE;
            if (!s.isEmpty()) {
                try {
                    JsonReader reader = new JsonReader(new StringReader(s));
                    reader.setLenient(true);
                    e = new JsonParser().parse(reader);
                } catch (RuntimeException ex) {
                    e = new JsonPrimitive(s);
                }
            }
            if (e.isJsonArray()) {
                args = e.getAsJsonArray();
            } else {
                args = new JsonArray();
                if (!e.isJsonNull()) {
                    args.add(e);
                }
            }
        }
        return args;
    }

    JsonElement arg(int i) {
        JsonArray a = args();
        return i < a.size() ? a.get(i) : JsonNull.INSTANCE;
    }

    String str(int i) {
        return asString(arg(i));
    }

    /** A number argument (numbers in strings too); null when missing or not a number. */
    Long optNum(int i) {
        return asLong(arg(i));
    }

    long num(int i) {
        Long v = optNum(i);
        if (v == null) {
            throw fail("Argument " + (i + 1) + " must be a number");
        }
        return v;
    }

    boolean bool(int i) {
        JsonElement e = arg(i);
        return e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
                : "true".equalsIgnoreCase(e.getAsString()));
    }

    /** The object argument at i ({} when it isn't one). */
    JsonObject obj(int i) {
        JsonElement e = arg(i);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String asString(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Long asLong(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return new BigDecimal(e.getAsString().trim()).longValueExact();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static String s(JsonObject o, String key) {
        return asString(o.get(key));
    }

    static Long n(JsonObject o, String key) {
        return asLong(o.get(key));
    }

    static int pageNo(JsonObject o) {
        Long v = n(o, "pageNo");
        return v == null || v < 1 ? 1 : v.intValue();
    }

    static int pageSize(JsonObject o) {
        Long v = n(o, "pageSize");
        return v == null || v < 1 ? 20 : v.intValue();
    }

    /** A JSON object in key order: o("a", 1, "b", "x"). */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** QueryResult JSON: {"records":[...],"paging":{"pageNo","pageSize","total","morePage"}}. */
    static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return o("records", new ArrayList<>(all.subList(from, to)),
                "paging", o("pageNo", pageNo, "pageSize", pageSize, "total", all.size(), "morePage", to < all.size()));
    }

    static Map<String, Object> page(List<?> all, JsonObject query) {
        return page(all, pageNo(query), pageSize(query));
    }

    /** A file URL for a stored upload key (full URLs are kept as they are). */
    String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) {
            return key == null ? "" : key;
        }
        return base + "unstructured/read/" + key;
    }

    List<String> urls(List<String> keys) {
        List<String> list = new ArrayList<>();
        for (String k : keys) {
            list.add(url(k));
        }
        return list;
    }

    /** The parts of a multipart/form-data body. */
    List<Part> parts() {
        List<Part> parts = new ArrayList<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            Part part = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(line, "name");
                    part.filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2;
            part.data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, part.data, 0, part.data.length);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
