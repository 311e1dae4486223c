/*
 * Working replacement for the app's backend: the server that ConstantValue.SERVER_ADDRESS
 * (".../customer/") names and that every Retrofit interface in com.zalrelor.user.api, every
 * Volley GsonRequest and every http.HttpBase call talks to. That server can't be had, so this
 * one answers the same paths from state kept in memory, seeded at start from seed.json.
 *
 * It runs beside the app, not inside it: it uses only the JDK's com.sun.net.httpserver and Gson,
 * and none of the app's classes. It binds 127.0.0.1 on a free port.
 *
 *   BackendServer s = BackendServer.start();   // or start("path/to/seed.json")
 *   ConstantValue.SERVER_ADDRESS = s.baseUrl();             // http://127.0.0.1:<port>/customer/
 *   HttpConstant.SERVER_IMAGE_ADDRESS_DY = s.imageBaseUrl(); // http://127.0.0.1:<port>/image
 *   ConstantValue.SERVER_ADDRESS_URL = s.webBaseUrl();       // http://127.0.0.1:<port>
 *   ... s.lastSmsCode("13800138000") ... s.stop();
 *
 * Seeded member (seed.json): mem_account 13800138000, password 123456, mem_id 1.
 *
 * Requests: form fields (Retrofit @Field, Volley params, HttpBase), multipart parts (avatar and
 * evaluation uploads), the query string, and the one JSON form field "inputParameter" that many
 * Volley callers send (or "jsonData"); its top-level members count as fields too. Answers: JSON in the shape of
 * the com.obleLor.wangyao_data_interface DTO each caller parses (resultFlag "1" on success,
 * resultTips with the message otherwise). An unknown path gets 404 with resultFlag "0".
 * Images: any path under /image/ is a small generated PNG (an uploaded picture once uploaded).
 * Pages: any other path ending in .html (banner topics, goods pages) is a plain HTML page.
 * The SMS gateway is an outside service: the code is made here, logged, and lastSmsCode gives it.
 * Payment gateways are outside services too: prepay calls answer with order strings, but no
 * payment is ever confirmed; only the balance (mem_cash) pays an order here.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    /** One endpoint: reads the request, changes the state, returns the answer. */
    interface Handler {
        JsonObject handle(Req q) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 10;

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer(Store store) {
        this.store = store;
        store.server = this;
        AccountApi.register(this);
        GoodsApi.register(this);
        TradeApi.register(this);
        CenterApi.register(this);
    }

    /** Starts on 127.0.0.1 with a free port, seeded from seed.json on the class path. */
    public static BackendServer start() {
        return start(null);
    }

    /** Starts with the seed read from seedPath (a file), or from the class path when null. */
    public static BackendServer start(String seedPath) {
        try {
            String json;
            if (seedPath != null) {
                json = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
            } else {
                InputStream in = BackendServer.class.getResourceAsStream("seed.json");
                if (in == null) {
                    in = Files.newInputStream(Paths.get("stubs/server/stubserver/seed.json"));
                }
                try (InputStream s = in) {
                    json = new String(readAll(s), StandardCharsets.UTF_8);
                }
            }
            BackendServer server = new BackendServer(new Store(JsonParser.parseString(json).getAsJsonObject()));
            server.listen();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement could not start: " + e, e);
        }
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/customer/";
    }

    /** Prefix of every image path the server hands out (goods, banners, types, avatars). */
    public String imageBaseUrl() {
        return "http://127.0.0.1:" + port() + "/image";
    }

    /** Stands for the mobile web site (ConstantValue.SERVER_ADDRESS_URL). */
    public String webBaseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code made for the phone (used or not), or null when none was asked for. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.sentCodes.get(phone);
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
            try {
                pool.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? args[0] : null);
        System.out.println("backend replacement: " + server.baseUrl());
        System.out.println("images: " + server.imageBaseUrl());
        System.out.println("web pages: " + server.webBaseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) {
                path = "/";
            }
            path = path.trim().replaceAll("/{2,}", "/");
            if (path.startsWith("/image/")) {
                byte[] png;
                synchronized (store) {
                    png = store.uploads.get(path.substring("/image".length()));
                }
                // Any path under /image/ answers 200 with a generated 96 by 96 PNG when nothing
                // was uploaded under that path, so an image name that matches no real picture
                // still loads here.
                send(ex, 200, "image/png", png != null ? png : placeholderPng(path));
                return;
            }
            if (!path.startsWith("/customer/")) {
                byte[] apk = null;
                synchronized (store) {
                    JsonObject v = store.db.getAsJsonObject("appVersion");
                    if (path.equals(Store.s(v, "pro_up_uri"))) {
                        // the update package queryLatestVersion offers; its version record stands in for the APK
                        apk = GSON.toJson(v).getBytes(StandardCharsets.UTF_8);
                    }
                }
                if (apk != null) {
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                } else if (path.endsWith(".html") || path.endsWith(".htm")) {
                    send(ex, 200, "text/html;charset=UTF-8", page(path).getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(ex, 404, fail("未找到: " + path));
                }
                return;
            }
            String route = path.substring("/customer/".length());
            if (route.matches("(?i).+\\.(png|jpe?g|gif)")) {
                byte[] upload;
                synchronized (store) {
                    upload = store.uploads.get("/" + route);
                }
                send(ex, 200, "image/png", upload != null ? upload : placeholderPng("/" + route));
                return;
            }
            if (route.endsWith(".html")) {
                send(ex, 200, "text/html;charset=UTF-8", page("/" + route).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route.endsWith("/")) {
                route = route.substring(0, route.length() - 1);
            }
            Handler handler = routes.get(route);
            if (handler == null && !route.endsWith(".action")) {
                handler = routes.get(route + ".action");
            }
            if (handler == null) {
                log("404 " + route);
                sendJson(ex, 404, fail("未找到接口: " + route));
                return;
            }
            Req q = new Req(route, ex);
            JsonObject answer;
            synchronized (store) {
                answer = handler.handle(q);
            }
            log(route + " " + q.p + " -> " + answer);
            sendJson(ex, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendJson(ex, 500, fail("服务器异常: " + e));
            } catch (IOException | RuntimeException ignored) {
                // the answer had already begun; the client sees a broken response
            }
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void log(String line) {
        if (Boolean.getBoolean("stubserver.log")) {
            System.out.println("[stubserver] " + line);
        }
    }

    // ---------------------------------------------------------------- requests

    /** One request's fields: query string, form or multipart body, and inputParameter's members. */
    static final class Req {
        final String route;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Upload> uploads = new ArrayList<>();
        JsonObject input = new JsonObject();

        Req(String route, HttpExchange ex) throws IOException {
            this.route = route;
            parseUrlEncoded(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(type, body);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    mergeJson(text);
                } else {
                    parseUrlEncoded(text);
                }
            }
            for (String json : new String[]{"inputParameter", "jsonData"}) {
                if (p.get(json) != null) {
                    mergeJson(p.get(json));
                }
            }
        }

        private void parseUrlEncoded(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** Top-level members of a JSON object become fields unless the form already has them. */
        private void mergeJson(String text) {
            try {
                JsonReader reader = new JsonReader(new StringReader(text));
                reader.setLenient(true);
                JsonElement e = JsonParser.parseReader(reader);
                if (!e.isJsonObject()) {
                    return;
                }
                input = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> m : input.entrySet()) {
                    JsonElement v = m.getValue();
                    if (v.isJsonNull()) {
                        continue;
                    }
                    p.putIfAbsent(m.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (Exception ignored) {
                // not JSON: the raw text stays as the field value
            }
        }

        private void parseMultipart(String type, byte[] body) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2);
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = headerValue(headers, "name");
                String filename = headerValue(headers, "filename");
                if (filename != null) {
                    uploads.add(new Upload(name, filename, data));
                } else if (name != null) {
                    p.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerValue(String headers, String key) {
            for (String part : headers.split("[;\r\n]")) {
                String t = part.trim();
                if (t.startsWith(key + "=")) {
                    return t.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        /** The field, or "" when absent. */
        String s(String key) {
            String v = p.get(key);
            return v == null || "null".equals(v) ? "" : v;
        }

        /** The first field of the names given that is present and not empty. */
        String any(String... keys) {
            for (String k : keys) {
                if (!s(k).isEmpty()) {
                    return s(k);
                }
            }
            return "";
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        BigDecimal money(String key) {
            return BackendServer.money(s(key));
        }

        int page() {
            return Math.max(1, i("pageNum", 1));
        }
    }

    static final class Upload {
        final String name;
        final String filename;
        final byte[] data;

        Upload(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- answers

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("resultFlag", "1");
        return o;
    }

    static JsonObject fail(String tips) {
        JsonObject o = new JsonObject();
        o.addProperty("resultFlag", "0");
        o.addProperty("resultTips", tips);
        return o;
    }

    /** An object from key, value pairs; null values are left out, collections become arrays. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JsonObject put(JsonObject o, String key, Object v) {
        JsonElement e = toJson(v);
        if (e != null) {
            o.add(key, e);
        }
        return o;
    }

    static JsonElement toJson(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof BigDecimal) {
            return new JsonPrimitive(fmt((BigDecimal) v));
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                JsonElement e = toJson(item);
                if (e != null) {
                    a.add(e);
                }
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Fills pageNum and pageCount and returns the slice of items for the asked page. */
    static <T> List<T> page(JsonObject answer, List<T> items, int pageNum) {
        int count = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.addProperty("pageNum", String.valueOf(pageNum));
        answer.addProperty("pageCount", String.valueOf(count));
        int from = (pageNum - 1) * PAGE_SIZE;
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Full URL of an image path from the seed or an upload ("/goods/1001.png"). */
    String img(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return imageBaseUrl() + (path.startsWith("/") ? path : "/" + path);
    }

    // ---------------------------------------------------------------- images and pages

    private final Map<String, byte[]> pngCache = new HashMap<>();

    /** A 96 x 96 placeholder: a colour picked from the path, with a light frame. */
    private byte[] placeholderPng(String path) throws IOException {
        synchronized (pngCache) {
            byte[] cached = pngCache.get(path);
            if (cached != null) {
                return cached;
            }
            int size = 96;
            int h = path.hashCode();
            int r = 80 + (h & 0x7f), g = 80 + ((h >> 8) & 0x7f), b = 80 + ((h >> 16) & 0x7f);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    boolean frame = x < 4 || y < 4 || x >= size - 4 || y >= size - 4;
                    raw.write(frame ? 240 : r);
                    raw.write(frame ? 240 : g);
                    raw.write(frame ? 240 : b);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, size);
            writeInt(ihdr, size);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            byte[] out = png.toByteArray();
            pngCache.put(path, out);
            return out;
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private String page(String path) {
        String title = "药房";
        synchronized (store) {
            java.util.regex.Matcher goods = java.util.regex.Pattern.compile(".*/product/(\\w+)\\.html").matcher(path);
            JsonObject g = goods.matches() ? store.goods(goods.group(1)) : null;
            if (g != null) {
                return "<html><head><meta charset=\"utf-8\"><title>" + Store.s(g, "goods_name") + "</title></head><body><h3>"
                        + Store.s(g, "goods_name") + "</h3>" + Store.s(g, "description") + "</body></html>";
            }
            JsonObject ph = store.findBy("pharmacists", "url", path);
            if (ph != null) {
                return "<html><head><meta charset=\"utf-8\"><title>在线咨询</title></head><body><h3>"
                        + Store.s(ph, "nick_name") + "</h3>" + Store.s(ph, "type_name") + " " + Store.s(ph, "keyword") + "</body></html>";
            }
            JsonObject a = store.findBy("articles", "url", path);
            if (a != null) {
                return "<html><head><meta charset=\"utf-8\"><title>" + Store.s(a, "title") + "</title></head><body><h3>"
                        + Store.s(a, "title") + "</h3>" + Store.s(a, "content") + "</body></html>";
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p></body></html>";
    }
}
