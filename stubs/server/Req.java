package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the news CMS server (see {@link StandInServer}): one request with its parameters merged
 * from the query, an urlencoded form body and a multipart body (body values win), uploaded files (also as their temp
 * path under the part name, e.g. {@code file_1}), the path segments, cookies and headers; and what the answer adds.
 */
public class Req {
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    public final String method;
    public final String path;
    /** news app: {@code mod} and {@code f} parameters ("" when absent) */
    public final String mod;
    public final String f;
    /** path segments not used by the dispatch */
    public final List<String> rest = new ArrayList<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public final Headers headers;
    /** headers to add to the answer (e.g. Set-Cookie) */
    public final Headers out = new Headers();
    public int status = 200;
    /** the request body as sent */
    public byte[] body;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        headers = ex.getRequestHeaders();
        for (String s : path.split("/")) if (!s.isEmpty()) rest.add(s);
        parseForm(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(headers.getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1));
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        }
        String cookie = headers.getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
        mod = str("mod");
        f = str("f");
    }

    /** the value of the first of the names that is present, else "" */
    public String str(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null) return v;
        }
        return "";
    }

    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean has(String name) {
        return !str(name).isEmpty();
    }

    public void setCookie(String name, String value) {
        out.add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    private void parseForm(String raw) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, len = Math.max(0, next - 2 - from);
            Matcher n = NAME.matcher(head), fn = FILENAME.matcher(head);
            if (n.find()) {
                if (fn.find()) {
                    String safe = fn.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                    File file = Files.createTempFile("upload-", "-" + safe).toFile();
                    file.deleteOnExit();
                    Files.write(file.toPath(), java.util.Arrays.copyOfRange(body, from, from + len));
                    files.put(n.group(1), file);
                    params.put(n.group(1), file.getPath());
                } else {
                    params.put(n.group(1), new String(body, from, len, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
