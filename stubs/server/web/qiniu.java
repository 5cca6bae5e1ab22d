package server.web;

import server.Req;
import server.Store;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): stands in for the Qiniu cloud storage that
 * the older screens upload videos to with the Qiniu SDK (its upload host is this server's {@code /qiniu} when
 * {@code api.base.url} is set). Upload tokens are {@code AccessKey:sign:policy} signed with this stand-in's own key;
 * form uploads ({@code POST /qiniu}, parts token, key, file) are kept as rows of {@code qiniu_file} and served at
 * {@code /qiniu/file/<key>}.
 */
public class qiniu {
    private static final String ACCESS_KEY = "StandInAK";
    private static final byte[] SECRET = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private static final File DIR = new File(System.getProperty("java.io.tmpdir"), "standin-qiniu");

    public static String uploadToken(String bucket) {
        String policy = "{\"scope\":\"" + bucket + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the token's bucket, or null when it is not one of ours or has expired */
    private static String bucket(String token) {
        String[] t = token.split(":");
        if (t.length != 3 || !ACCESS_KEY.equals(t[0]) || !sign(t[2]).equals(t[1])) return null;
        String policy = new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8);
        long deadline = Long.parseLong(policy.replaceAll(".*\"deadline\":(\\d+).*", "$1"));
        return deadline < System.currentTimeMillis() / 1000 ? null : policy.replaceAll(".*\"scope\":\"([^\"]*)\".*", "$1");
    }

    private static Object error(Req req, int status, String message) {
        req.status = status;
        return Store.obj("error", message);
    }

    /** form upload: POST multipart token, key, file -> {key, hash} */
    public static Object index(Req req) throws Exception {
        req.out.add("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        if (!"POST".equals(req.method)) return error(req, 405, "only POST");
        String bucket = bucket(req.str("token"));
        if (bucket == null) return error(req, 401, "bad token");
        File file = req.files.get("file");
        if (file == null) return error(req, 400, "file is empty");
        String key = req.has("key") ? req.str("key") : UUID.randomUUID().toString();
        if (!key.matches("[A-Za-z0-9_.-]+")) return error(req, 400, "bad key");
        if (Store.one("qiniu_file", "Key", key) != null) return error(req, 614, "file exists");
        DIR.mkdirs();
        Files.copy(file.toPath(), new File(DIR, key).toPath(), StandardCopyOption.REPLACE_EXISTING);
        String hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath())));
        Store.insert("qiniu_file", "Id", Store.obj("Bucket", bucket, "Key", key, "Size", file.length(), "Hash", hash, "PutTime", Store.now()));
        return Store.obj("key", key, "hash", hash);
    }

    /** GET /qiniu/file/<key>: the uploaded bytes */
    public static Object file(Req req) throws IOException {
        Map<String, Object> f = req.rest.size() == 1 ? Store.one("qiniu_file", "Key", req.rest.get(0)) : null;
        return f == null ? null : Files.readAllBytes(new File(DIR, req.rest.get(0)).toPath());
    }
}
