package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Stands in for the newspaper's news CMS server (the PHP "default.php" site and the "/api/..." services of the older
 * screens), which can't be had here. JDK HttpServer on 127.0.0.1, port = system property {@code server.port}
 * (default 8089); data from {@link Store}. Start: {@code main} (README) or {@link #start()} (tests, idempotent).
 *
 * Dispatch rule (by reflection; each answering method is {@code public static Object name(Req)}):
 * <ul>
 * <li>{@code /default.php?mod=M&f=F} -> class {@code server.gen.<M in PascalCase>} ({@code document_news} ->
 *     {@code DocumentNews}), method {@code F}; without {@code f} but with {@code a=A} (web pages) -> method
 *     {@code a_A}; with neither -> method {@code index}. Parameters come from the query and the form/multipart body.
 *     A name that is a Java keyword gets a trailing "_" ({@code f=new} -> {@code new_}).</li>
 * <li>{@code /api/<Ctl>/<Action>/rest...} -> class {@code server.api.<Ctl>}, method {@code <Action>}.</li>
 * <li>any other {@code /<First>/<Second>/rest...} -> class {@code server.web.<First>}, method {@code <Second>}.</li>
 * <li>In the last two a second segment that is no Java name (or none) selects method {@code index}, and the segments
 *     after the ones used are {@code req.rest}. Empty segments ({@code //}) are skipped.</li>
 * <li>Answer: a String is sent as is (XML/HTML/JSON by its first characters), a byte[] as bytes, any other object
 *     as JSON (Gson); {@code null}, an unknown class or method -> HTTP 404; an exception -> HTTP 500.</li>
 * </ul>
 */
public class StandInServer {
    public static final String MARK = "X-Stand-In";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server: http://127.0.0.1:" + port());
        Thread.currentThread().join();
    }

    public static int port() {
        return Integer.parseInt(System.getProperty("server.port", "8089"));
    }

    /** Starts the server once; a port already served by a running stand-in counts as started. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 50);
        } catch (BindException e) {
            if (isRunning()) return;
            throw e;
        }
        Store.tables();
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", StandInServer::handle);
        s.start();
        server = s;
    }

    private static boolean isRunning() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            c.getResponseCode();
            return c.getHeaderField(MARK) != null;
        } catch (IOException e) {
            return false;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        Req req = null;
        try {
            req = new Req(ex);
            Object answer = dispatch(req);
            status = req.status;
            if (answer == null) {
                status = 404;
                System.err.println("stand-in server: 404 " + ex.getRequestURI());
                body = new byte[0];
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
                String head = text.trim();
                if (head.startsWith("<?xml")) type = "text/xml; charset=utf-8";
                else if (head.startsWith("<")) type = "text/html; charset=utf-8";
                else if (!head.startsWith("{") && !head.startsWith("[")) type = "text/plain; charset=utf-8";
                body = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Throwable t) {
            Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
            cause.printStackTrace();
            status = 500;
            body = String.valueOf(cause).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        if (req != null) ex.getResponseHeaders().putAll(req.out);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set(MARK, "1");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Object dispatch(Req req) throws Exception {
        String cls, name;
        if (req.path.equals("/default.php")) {
            if (!javaName(pascal(req.mod))) return null;
            cls = "server.gen." + pascal(req.mod);
            name = !req.f.isEmpty() ? req.f : req.has("a") ? "a_" + req.str("a") : "index";
        } else {
            java.util.List<String> seg = req.rest;
            String pkg = "web";
            if (!seg.isEmpty() && seg.get(0).equals("api")) {
                pkg = "api";
                seg.remove(0);
            }
            if (seg.isEmpty() || !javaName(seg.get(0))) return null;
            cls = "server." + pkg + "." + seg.remove(0);
            name = !seg.isEmpty() && javaName(seg.get(0)) ? seg.remove(0) : "index";
        }
        if (!javaName(name)) return null;
        if (javax.lang.model.SourceVersion.isKeyword(name)) name += "_";
        Class<?> c;
        try {
            c = Class.forName(cls, true, StandInServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        Method m;
        try {
            m = c.getMethod(name, Req.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
        if (!Modifier.isStatic(m.getModifiers())) return null;
        return m.invoke(null, req);
    }

    /** {@code document_news} -> {@code DocumentNews}. */
    static String pascal(String mod) {
        StringBuilder b = new StringBuilder();
        for (String part : mod.split("_")) {
            if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }

    static boolean javaName(String s) {
        if (s.isEmpty() || !Character.isJavaIdentifierStart(s.charAt(0))) return false;
        for (char ch : s.toCharArray()) if (!Character.isJavaIdentifierPart(ch)) return false;
        return true;
    }
}
