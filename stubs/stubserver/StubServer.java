/*
 * Stands in for the app's backend server: http://app-server.example/app/ and http://app-server.example/
 * (api/APPApi.java, the paths of api/APPService.java) and the hosts the app calls directly through
 * OkHttpUtils (shop.example, api.app.example, api.example). A small in-memory HTTP server on 127.0.0.1
 * (com.sun.net.httpserver from the JDK); the app reaches it through the system property
 * luckysheep.server. Paths arrive as /app/<path> or /<path>; both find the same handler.
 *
 * Requests are form-url-encoded, query or multipart; every field lands in Request. Answers are JSON
 * {"code":"0","msg":"...","data":...}: "0" success, "99" token unknown or expired (log in again), "1"
 * a refused request with its reason in msg, other codes where a screen branches on them. Unknown
 * paths answer HTTP 404. Every answer is computed from the request and the State.
 *
 * Seed (State):
 *   user id 10001, mobile 13800000000, password "123456", nickname "小绵羊", invitation code
 *   "LS8888", balance 10000 fen (100.00 yuan), income 2500 fen, integral 100, wool 50, lamb coupons
 *   2, fruit 0, no WeChat bound, no token (log in first);
 *   texts bi_type 0 user agreement, 1 guide, 2 common problems, 3 about us, 4 account cancellation
 *   notice, 5 privacy policy; notices 1 and 2;
 *   catalogue: categories 1 水果生鲜 (11 新鲜水果, 12 肉禽蛋品) and 2 粮油副食 (21 米面粮油, 22 休闲零食), goods
 *   101-113 with specs 1011-1131 (see State.seedCatalogue); banners, topics, comments (CatalogState).
 * SMS codes are 4 random digits (the app's code fields take 4 characters), kept per mobile and
 * purpose (sendCode type), printed to the log and readable through lastCode(mobile).
 *
 * Start alone: java -cp <classes>:fastjson-1.2.83.jar stubserver.StubServer [port] (default 8090).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /**
     * The areas whose paths this server answers. Adding an area is one line here.
     */
    private static Area[] areas() {
        return new Area[]{
                new AccountApi(),
                new CatalogApi(),
                new CartApi(),
                new OrderApi(),
                new MineApi(),
                new WalletApi(),
                new ExchangeApi(),
        };
    }

    /**
     * One group of paths (account, catalogue, cart, ...). register() adds its paths with route().
     */
    public interface Area {
        void register(StubServer server);
    }

    /**
     * Answers one path. The returned object is sent as the JSON body.
     */
    public interface Handler {
        JSONObject handle(Request request);
    }

    /**
     * One uploaded part of a multipart request.
     */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /**
     * A parsed request: query fields, form fields and the text parts of a multipart body all in
     * params (in that order), every multipart part in parts.
     */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final List<Part> parts = new ArrayList<>();
        private final Map<String, List<String>> headers = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /**
         * The first value of a field, trimmed; "" when absent.
         */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0).trim();
        }

        /**
         * Every value of a repeated field (a List @Field); empty when absent.
         */
        public List<String> params(String name) {
            List<String> values = params.get(name);
            return values == null ? Collections.<String>emptyList() : values;
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        /**
         * A field as an int, or the fallback when absent or not a number.
         */
        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /**
         * The first value of a header (case-insensitive); "" when absent.
         */
        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase());
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        /**
         * A cookie sent in the Cookie header; "" when absent.
         */
        public String cookie(String name) {
            for (String pair : header("Cookie").split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    return pair.substring(eq + 1).trim();
                }
            }
            return "";
        }

        /**
         * The parts sent under one name (e.g. the files of an upload).
         */
        public List<Part> parts(String name) {
            List<Part> found = new ArrayList<>();
            for (Part part : parts) {
                if (part.name.equals(name)) {
                    found.add(part);
                }
            }
            return found;
        }

        /**
         * The ui_token field every logged-in call sends.
         */
        public String token() {
            return param("ui_token");
        }

        void add(String name, String value) {
            List<String> values = params.get(name);
            if (values == null) {
                values = new ArrayList<>();
                params.put(name, values);
            }
            values.add(value);
        }
    }

    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> responseHeaders = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        this(new State());
    }

    public StubServer(State state) {
        this.state = state;
        for (Area area : areas()) {
            area.register(this);
        }
    }

    public State state() {
        return state;
    }

    /**
     * Adds a path, written as in APPService (e.g. "login", "server/searchUserInfo").
     */
    public void route(String path, Handler handler) {
        routes.put(stripSlash(path), handler);
    }

    /**
     * Sets a header on the answer of the request being handled (e.g. Set-Cookie).
     */
    public void setResponseHeader(String name, String value) {
        responseHeaders.put(name, value);
    }

    /**
     * Starts on 127.0.0.1 and returns the bound port; 0 picks a free one.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The address to put in luckysheep.server, e.g. http://127.0.0.1:34567.
     */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The last SMS code sent to a mobile, whatever its purpose; null when none.
     */
    public String lastCode(String mobile) {
        return state.lastCode(mobile);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stub server listening on " + stub.url());
    }

    // ---- answers ----

    public static JSONObject ok(String msg) {
        JSONObject json = new JSONObject(true);
        json.put("code", "0");
        json.put("msg", msg);
        return json;
    }

    public static JSONObject ok(String msg, Object data) {
        JSONObject json = ok(msg);
        json.put("data", data);
        return json;
    }

    public static JSONObject fail(String code, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        return json;
    }

    /**
     * A refused request (code "1") with its reason.
     */
    public static JSONObject fail(String msg) {
        return fail("1", msg);
    }

    /**
     * The answer for an unknown or expired ui_token: code "99", log in again.
     */
    public static JSONObject authFail() {
        return fail("99", "登录已失效，请重新登录");
    }

    /**
     * A JSON object that keeps the order its fields are put in.
     */
    public static JSONObject obj() {
        return new JSONObject(true);
    }

    /** Rows per page of the paged lists. */
    public static final int PAGE_SIZE = 10;

    /** Page number page (from 1; below 1 reads as 1) of size rows; empty past the end. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(from + size, all.size()));
    }

    static int totalPages(int count, int size) {
        return (count + size - 1) / size;
    }

    /**
     * What a payment request answers: for WeChat the PayBean JSON that the app hands on to WeChat
     * (no signature: nothing here checks one), for Alipay the order string that PayTask takes.
     */
    static String payment(boolean weChat, String tradeNo, long fen, String subject) {
        if (!weChat) {
            return "out_trade_no=" + tradeNo + "&total_amount=" + State.yuan(fen) + "&subject=" + subject;
        }
        JSONObject bean = obj();
        bean.put("partnerid", "");
        bean.put("prepayid", tradeNo);
        bean.put("noncestr", Long.toHexString(System.nanoTime()));
        bean.put("timestamp", System.currentTimeMillis() / 1000);
        bean.put("sign", "");
        return bean.toJSONString();
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(exchange.getRequestMethod(), path);
            request.headers.putAll(lowerCaseKeys(exchange.getRequestHeaders()));
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), request);
            parseBody(readAll(exchange.getRequestBody()), request.header("Content-Type"), request);
            System.out.println("[stub] " + request.method + " " + path + " " + request.params);

            Handler handler = find(path);
            if (handler == null) {
                send(exchange, 404, "{\"code\":\"404\",\"msg\":\"no such path: " + path + "\"}");
                return;
            }
            String body;
            synchronized (state) {
                responseHeaders.clear();
                JSONObject answer = handler.handle(request);
                body = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                        SerializerFeature.DisableCircularReferenceDetect);
                for (Map.Entry<String, String> header : responseHeaders.entrySet()) {
                    exchange.getResponseHeaders().add(header.getKey(), header.getValue());
                }
            }
            System.out.println("[stub]   -> " + body);
            send(exchange, 200, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"code\":\"500\",\"msg\":\"" + e + "\"}");
        }
    }

    private Handler find(String path) {
        String key = stripSlash(path);
        Handler handler = routes.get(key);
        if (handler == null && key.startsWith("app/")) {
            handler = routes.get(key.substring("app/".length()));
        }
        return handler;
    }

    private static String stripSlash(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, List<String>> lowerCaseKeys(Map<String, List<String>> headers) {
        Map<String, List<String>> lower = new HashMap<>();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey() != null) {
                lower.put(header.getKey().toLowerCase(), header.getValue());
            }
        }
        return lower;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- parsing ----

    private static void parseBody(byte[] body, String contentType, Request request) {
        if (body.length == 0) {
            return;
        }
        String type = contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, boundary(contentType), request);
        } else if (type.startsWith("application/x-www-form-urlencoded") || type.isEmpty()) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request);
        }
    }

    static void parseUrlEncoded(String text, Request request) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.add(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String boundary(String contentType) {
        Matcher matcher = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(contentType);
        return matcher.find() ? matcher.group(2) : "";
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        if (boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            int split = indexOf(body, headerEnd, start);
            if (split >= 0 && split <= end) {
                String name = "";
                String filename = null;
                String partType = "";
                for (String line : new String(body, start, split - start, StandardCharsets.UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String key = line.substring(0, colon).trim().toLowerCase();
                    String value = line.substring(colon + 1).trim();
                    if (key.equals("content-disposition")) {
                        Matcher nameMatcher = NAME.matcher(value);
                        if (nameMatcher.find()) {
                            name = nameMatcher.group(1);
                        }
                        Matcher fileMatcher = FILENAME.matcher(value);
                        if (fileMatcher.find()) {
                            filename = fileMatcher.group(1);
                        }
                    } else if (key.equals("content-type")) {
                        partType = value;
                    }
                }
                byte[] data = Arrays.copyOfRange(body, split + headerEnd.length, Math.max(end, split + headerEnd.length));
                request.parts.add(new Part(name, filename, partType, data));
                if (filename == null) {
                    request.add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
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
