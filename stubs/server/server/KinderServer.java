/*
 * Stand-in for the app's REST server, which can't be had: a small HTTP server on loopback that
 * keeps its data in memory (Store) and answers in the shapes of the app's bean classes inside
 * BaseResBean. Code 200 on success, 500 with a message on a refused request, 999 without a valid
 * session cookie. Tests and the start command run it in-process.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.net.lib.base.BaseResBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class KinderServer {

    /** Answers a request with the data of a BaseResBean, or throws Refused. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: its code and message go back in the BaseResBean. */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }

        public Refused(String message) {
            this(500, message);
        }
    }

    public static final Gson GSON = new GsonBuilder().create();
    static final String API = "/flower/";
    static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    static final Map<String, Boolean> open = new ConcurrentHashMap<>();
    static HttpServer http;
    static String base;

    /**
     * Starts the server once (later calls only start over with fresh seed data) and points the
     * app's hosts at it through the system properties the app reads.
     */
    public static synchronized String start() {
        if (http == null) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            http.createContext("/", KinderServer::serve);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }
        // Robolectric may load this class once per sandbox: the app follows the copy in use now.
        System.setProperty("kindergarten.host", base + "flower/");
        System.setProperty("kindergarten.media", base);
        routes.clear();
        Inbox.reset();
        Store.reset();
        UserRoutes.register();
        CommonRoutes.register();
        RecordRoutes.register();
        ParkRoutes.register();
        MediaRoutes.register();
        GrowthRoutes.register();
        AttendanceRoutes.register();
        EventRoutes.register();
        AssessRoutes.register();
        MsgRoutes.register();
        return base;
    }

    public static String base() {
        return base;
    }

    /** A route that needs a signed-in user. */
    public static void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** A route that answers without a session. */
    public static void openRoute(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        open.put(method + " " + path, true);
    }

    static void serve(HttpExchange ex) throws IOException {
        try {
            // A doubled separator in a path counts as one.
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/" + Store.FILES)) {
                byte[] data = Store.files.get(path.substring(1));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, path.endsWith(".html") ? "text/html" : "application/octet-stream");
                return;
            }
            String key = ex.getRequestMethod() + " " + (path.startsWith(API) ? path.substring(API.length()) : path);
            Handler handler = routes.get(key);
            if (handler == null) {
                send(ex, 404, ("no route " + key).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Req req = new Req(ex);
            BaseResBean<Object> res = new BaseResBean<>();
            if (req.user == null && !open.containsKey(key)) {
                res.code = 999;
                res.message = "请重新登录";
            } else {
                try {
                    res.data = handler.handle(req);
                    res.code = 200;
                } catch (Refused r) {
                    res.code = r.code;
                    res.message = r.getMessage();
                }
            }
            if (req.newCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", req.newCookie + "; Path=/");
            }
            send(ex, 200, GSON.toJson(res).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its query, body or multipart parts, and the signed-in user. */
    public static class Req {
        public final Map<String, String> query = new LinkedHashMap<>();
        public final List<Part> parts = new ArrayList<>();
        public String body = "";
        public Store.User user;
        String newCookie;

        Req(HttpExchange ex) throws IOException {
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                    query.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
            byte[] bytes = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseParts(bytes, type.substring(type.indexOf("boundary=") + 9));
            } else {
                body = new String(bytes, StandardCharsets.UTF_8);
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                        user = Store.sessions.get(kv[1]);
                    }
                }
            }
        }

        public String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(body, type);
        }

        public JsonElement json() {
            return JsonParser.parseString(body.isEmpty() ? "{}" : body);
        }

        /** Starts a session for the user; its cookie goes back with the answer. */
        public void signIn(Store.User u) {
            String token = UUID.randomUUID().toString();
            Store.sessions.put(token, u);
            newCookie = "JSESSIONID=" + token;
            user = u;
        }

        void parseParts(byte[] data, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> marks = new ArrayList<>();
            for (int i = 0; i <= data.length - delim.length; i++) {
                boolean hit = true;
                for (int j = 0; j < delim.length && hit; j++) {
                    hit = data[i + j] == delim[j];
                }
                if (hit) {
                    marks.add(i);
                    i += delim.length - 1;
                }
            }
            for (int m = 0; m + 1 < marks.size(); m++) {
                int start = marks.get(m) + delim.length + 2;
                int end = marks.get(m + 1) - 2;
                String all = new String(data, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
                int headEnd = all.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                Map<String, String> head = new HashMap<>();
                for (String line : all.substring(0, headEnd).split("\r\n")) {
                    int c = line.indexOf(':');
                    if (c > 0) {
                        head.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
                    }
                }
                String disposition = head.getOrDefault("content-disposition", "");
                Part part = new Part();
                part.name = attr(disposition, "name");
                part.filename = new String(attr(disposition, "filename").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                part.contentType = head.getOrDefault("content-type", "");
                int from = start + headEnd + 4;
                part.bytes = new byte[end - from];
                System.arraycopy(data, from, part.bytes, 0, part.bytes.length);
                parts.add(part);
            }
        }

        static String attr(String header, String name) {
            for (String piece : header.split(";")) {
                String p = piece.trim();
                if (p.startsWith(name + "=")) {
                    return p.substring(name.length() + 1).replace("\"", "");
                }
            }
            return "";
        }
    }

    /** One part of a multipart request. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;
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
}
