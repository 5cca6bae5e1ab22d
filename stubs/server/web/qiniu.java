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
 * form uploads ({@code POST /qiniu}, parts token, key, file) and resumable ones of files over 4 MB (blocks:
 * {@code mkblk}, {@code bput}, then {@code mkfile}) are kept as rows of {@code qiniu_file} and served at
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
        return save(req, bucket, key, file);
    }

    private static Object save(Req req, String bucket, String key, File file) throws Exception {
        if (Store.one("qiniu_file", "Key", key) != null) return error(req, 614, "file exists");
        DIR.mkdirs();
        Files.copy(file.toPath(), new File(DIR, key).toPath(), StandardCopyOption.REPLACE_EXISTING);
        String hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath())));
        Store.insert("qiniu_file", "Id", Store.obj("Bucket", bucket, "Key", key, "Size", file.length(), "Hash", hash, "PutTime", Store.now()));
        return Store.obj("key", key, "hash", hash);
    }

    private static final Map<String, java.io.ByteArrayOutputStream> BLOCKS = new java.util.concurrent.ConcurrentHashMap<>();

    private static Object chunk(Req req, String ctx, java.io.ByteArrayOutputStream block) {
        block.write(req.body, 0, req.body.length);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(req.body);
        return Store.obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size(), "host", "");
    }

    private static String authorized(Req req) {
        req.out.add("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        String auth = String.valueOf(req.headers.getFirst("Authorization"));
        return auth.startsWith("UpToken ") ? bucket(auth.substring(8)) : null;
    }

    /** resumable upload: POST /qiniu/mkblk/<blockSize>, body = the block's first chunk -> {ctx, crc32, offset} */
    public static Object mkblk(Req req) {
        if (authorized(req) == null) return error(req, 401, "bad token");
        String ctx = UUID.randomUUID().toString().replace("-", "");
        BLOCKS.put(ctx, new java.io.ByteArrayOutputStream());
        return chunk(req, ctx, BLOCKS.get(ctx));
    }

    /** POST /qiniu/bput/<ctx>/<offset>, body = the block's next chunk -> {ctx, crc32, offset} */
    public static Object bput(Req req) {
        if (authorized(req) == null) return error(req, 401, "bad token");
        java.io.ByteArrayOutputStream block = req.rest.size() == 2 ? BLOCKS.get(req.rest.get(0)) : null;
        if (block == null || !String.valueOf(block.size()).equals(req.rest.get(1))) return error(req, 701, "bad ctx or offset");
        return chunk(req, req.rest.get(0), block);
    }

    /** POST /qiniu/mkfile/<size>/key/<urlsafe base64 key>/..., body = the blocks' last ctx, comma separated -> {key, hash} */
    public static Object mkfile(Req req) throws Exception {
        String bucket = authorized(req);
        if (bucket == null) return error(req, 401, "bad token");
        int k = req.rest.indexOf("key");
        String key = k > 0 && k + 1 < req.rest.size() ? new String(Base64.getUrlDecoder().decode(req.rest.get(k + 1)), StandardCharsets.UTF_8) : "";
        if (!key.matches("[A-Za-z0-9_.-]+")) return error(req, 400, "bad key");
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (String ctx : new String(req.body, StandardCharsets.UTF_8).split(",")) {
            java.io.ByteArrayOutputStream block = BLOCKS.remove(ctx.trim());
            if (block == null) return error(req, 701, "bad ctx");
            block.writeTo(all);
        }
        if (req.rest.isEmpty() || !String.valueOf(all.size()).equals(req.rest.get(0))) return error(req, 400, "size differs");
        File file = File.createTempFile("qiniu", ".part");
        Files.write(file.toPath(), all.toByteArray());
        try {
            return save(req, bucket, key, file);
        } finally {
            file.delete();
        }
    }

    /** GET /qiniu/file/<key>: the uploaded bytes */
    public static Object file(Req req) throws IOException {
        Map<String, Object> f = req.rest.size() == 1 ? Store.one("qiniu_file", "Key", req.rest.get(0)) : null;
        return f == null ? null : Files.readAllBytes(new File(DIR, req.rest.get(0)).toPath());
    }
}
