package com.totyu.lib.communication.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rewrite of the maker's com.totyu.lib HTTP base class (library not published): the request side shared by
 * {@link JSONAccessor}, {@link XmlAccessor} and {@link DownloadAccessor}.
 * Methods: 1 = POST urlencoded form, 2 = GET with the fields as query, 3 = POST multipart (File fields as file parts),
 * 4 = GET with query, like 2 (its meaning in the original is not known). The fields of the param object (superclass
 * fields too; static and null ones left out) go out under their Java names as {@code String.valueOf(value)}.
 * When the JVM property {@code api.base.url} is set, every request goes to that base with the original path and query.
 * Timeouts: 30 s connect and read. Only HTTP 200 is accepted; any other status is a
 * {@code SocketException("Status Code : N")}.
 */
public abstract class HttpAccessor {
    public static final int METHOD_POST = 1;
    public static final int METHOD_GET = 2;
    public static final int METHOD_POST_MULTIPART = 3;
    protected static final int TIMEOUT = 30000;
    private static final String TAG = "HttpAccessor";

    protected Context mContext;
    protected Handler mHandler;
    protected int mMethod;
    private volatile boolean mStopped;
    private volatile HttpURLConnection mConnection;

    public HttpAccessor(Context context, int method) {
        mContext = context;
        mMethod = method;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /** stops the request in flight */
    public void stop() {
        mStopped = true;
        HttpURLConnection c = mConnection;
        if (c != null) c.disconnect();
    }

    protected boolean isStopped() {
        return mStopped;
    }

    protected void onException(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /** opens the request and checks the status; the caller reads {@code getInputStream()} */
    protected HttpURLConnection connect(String url, Object param, int method) throws IOException {
        Map<String, Object> fields = fields(param);
        String target = rebase(url);
        if (method != METHOD_POST && method != METHOD_POST_MULTIPART && !fields.isEmpty()) {
            target += (target.contains("?") ? "&" : "?") + form(fields);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
        mConnection = c;
        c.setConnectTimeout(TIMEOUT);
        c.setReadTimeout(TIMEOUT);
        c.setRequestProperty("Accept-Charset", "UTF-8");
        if (method == METHOD_POST) {
            write(c, "application/x-www-form-urlencoded; charset=UTF-8", form(fields).getBytes(StandardCharsets.UTF_8));
        } else if (method == METHOD_POST_MULTIPART) {
            String boundary = "----totyu" + System.identityHashCode(c) + fields.size();
            write(c, "multipart/form-data; boundary=" + boundary, multipart(fields, boundary));
        }
        int status = c.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            c.disconnect();
            throw new SocketException("Status Code : " + status);
        }
        return c;
    }

    /** the whole body of a checked request, as UTF-8 text */
    protected String read(String url, Object param, int method) throws IOException {
        HttpURLConnection c = connect(url, param, method);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** the URL moved onto {@code api.base.url} (path and query kept) when that property is set */
    static String rebase(String url) {
        String base = System.getProperty("api.base.url");
        if (base == null || base.isEmpty()) return url;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        int scheme = url.indexOf("://");
        if (scheme < 0) return base + (url.startsWith("/") ? url : "/" + url);
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        if (path < 0 || (query >= 0 && query < path)) return base + "/" + (query < 0 ? "" : url.substring(query));
        return base + url.substring(path).replaceFirst("^/+", "/"); // "//api/...": the JDK's server takes "//x" for a host
    }

    private static Map<String, Object> fields(Object param) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Class<?> k = param == null ? Object.class : param.getClass(); k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || out.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(param);
                    if (v != null) out.put(f.getName(), v);
                } catch (Exception ignored) {
                }
            }
        }
        return out;
    }

    private static String form(Map<String, Object> fields) throws IOException {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (b.length() > 0) b.append('&');
            b.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return b.toString();
    }

    private static byte[] multipart(Map<String, Object> fields, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append('"');
            byte[] data;
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: application/octet-stream");
                data = Files.readAllBytes(file.toPath());
            } else {
                head.append("\r\nContent-Type: text/plain; charset=UTF-8");
                data = String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8);
            }
            out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static void write(HttpURLConnection c, String type, byte[] body) throws IOException {
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.setFixedLengthStreamingMode(body.length);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body);
        }
    }
}
