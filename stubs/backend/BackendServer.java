/*
 * Stand-in for the app's backend server, which can't be had: a small working replacement that
 * keeps what the app saves in memory and reads its read-only content from /backend/data.json.
 *
 * API calls: HttpConstans paths served under /HEALTHAPP, form fields from the query string and a
 * form-urlencoded body (UTF-8), replies as JSON (errorCode "200" success, "402" unknown storeKey).
 * Any other path is a plain file: an upload kept in memory, else a class-path resource under
 * /backend/files/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final String API_ROOT = "/HEALTHAPP";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: computes the reply (any object Gson can write) from the call. */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** What a handler sees of one request. */
    static final class Call {
        final Map<String, String> form;
        /** The session's account on member endpoints; on open endpoints the one named, or null. */
        final Store.Account member;
        final String host;
        /** The file sent: the first file part of a multipart/form-data body, else a raw body; or null. */
        final Store.FileData upload;

        Call(Map<String, String> form, Store.Account member, String host, Store.FileData upload) {
            this.form = form;
            this.member = member;
            this.host = host;
            this.upload = upload;
        }

        /** The trimmed field, "" when absent. */
        String param(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        /** Absolute URL of a plain file path on this server, as the client reached it. */
        String fileUrl(String path) {
            return path == null || path.isEmpty() ? "" : "http://" + host + "/" + path;
        }
    }

    private static final class Route {
        final Handler handler;
        final boolean needsSession;

        Route(Handler handler, boolean needsSession) {
            this.handler = handler;
            this.needsSession = needsSession;
        }
    }

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private HttpServer http;
    private ExecutorService pool;

    private BackendServer() {
        Accounts.register(this);
        Mine.register(this);
        Band.register(this);
        Glucose.register(this);
        GlucoseBaselines.register(this);
        Gi.register(this);
        HealthRecord.register(this);
        Reports.register(this);
        Sport.register(this);
        Home.register(this);
        Lectures.register(this);
        Appointments.register(this);
        Scales.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        BackendServer server = new BackendServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in can't bind port " + port, e);
        }
        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code "sent" to tel (any smsType), or null; the log shows the same. */
    public String lastSmsCode(String tel) {
        synchronized (store) {
            return store.lastSmsCode.get(tel);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("backend.port", "8080"));
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + API_ROOT);
    }

    /** An endpoint anyone may call (no session needed). */
    void open(String path, Handler handler) {
        routes.put(path, new Route(handler, false));
    }

    /** An endpoint that needs a known storeKey (form field, else the Knaol-Token header). */
    void member(String path, Handler handler) {
        routes.put(path, new Route(handler, true));
    }

    static Map<String, Object> ok() {
        return error("200", "success");
    }

    /** A "200" reply that carries data. */
    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> error(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals(API_ROOT) || path.startsWith(API_ROOT + "/")) {
                serveApi(ex, path.substring(API_ROOT.length()));
            } else {
                serveFile(ex, urlDecode(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws Exception {
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "application/json; charset=UTF-8", json(error("404", "no such path: " + path)));
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> form = new LinkedHashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        String type = contentType == null ? "" : contentType.toLowerCase();
        Store.FileData upload = null;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), form);
        } else if (type.startsWith("multipart/form-data")) {
            upload = parseMultipart(body, contentType, form);
        } else if (body.length > 0) {
            upload = new Store.FileData(contentType == null ? "application/octet-stream" : contentType, body);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + port();
        }
        Object reply;
        synchronized (store) {
            Store.Account member = null;
            String formKey = trimmed(form.get("storeKey"));
            String memberId = trimmed(form.get("member_id"));
            if (memberId.isEmpty()) {
                memberId = trimmed(form.get("memberId"));
            }
            String storeKey = formKey;
            if (storeKey.isEmpty() && route.needsSession) {
                storeKey = trimmed(ex.getRequestHeaders().getFirst("Knaol-Token"));
            }
            boolean bad = false;
            if (!storeKey.isEmpty()) {
                member = store.memberOf(storeKey);
                bad = member == null || (!memberId.isEmpty() && !memberId.equals(member.member_id));
            } else if (route.needsSession) {
                bad = true;
            } else if (!memberId.isEmpty()) {
                member = store.accountsById.get(memberId);
                bad = member == null;
            }
            if (bad) {
                reply = error("402", "unknown or expired storeKey / member_id");
            } else {
                reply = route.handler.handle(new Call(form, member, host, upload));
            }
        }
        send(ex, 200, "application/json; charset=UTF-8", json(reply));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.startsWith("/") ? path.substring(1) : path;
        Store.FileData file;
        synchronized (store) {
            file = store.files.get(name);
        }
        if (file == null && !name.isEmpty() && !name.contains("..")) {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + name);
            if (in != null) {
                try {
                    String type = URLConnection.guessContentTypeFromName(name);
                    file = new Store.FileData(type == null ? "application/octet-stream" : type, readAll(in));
                } finally {
                    in.close();
                }
            }
        }
        if (file == null) {
            send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, file.contentType, file.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) {
            // A HEAD reply tells the length a GET would send (okdownload reads it for the file size).
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] json(Object reply) {
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(urlDecode(key), urlDecode(value));
        }
    }

    /** Puts the text parts into form; returns the first file part (null if none). */
    private static Store.FileData parseMultipart(byte[] body, String contentType, Map<String, String> form) {
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null) {
            return null;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Store.FileData file = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int end = indexOf(body, nextDelimiter, headerEnd + 4);
            if (end < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
            String disposition = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    disposition = line;
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            String name = headerParam(disposition, "name");
            String fileName = headerParam(disposition, "filename");
            if (fileName == null) {
                if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            } else if (file == null) {
                file = new Store.FileData(partType == null ? "application/octet-stream" : partType, content, fileName);
            }
            pos = end + 2;
        }
        return file;
    }

    /** The value of "key=value" (quotes removed) in a header like Content-Type; null if absent. */
    private static String headerParam(String header, String key) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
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
