package server.web;

import server.Req;
import server.Store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): {@code /Download/Apk/{file}}, the
 * package of an app version (table {@code app_version}). This server holds no build signed with the app's key: it
 * sends an unsigned archive, which the app must refuse to install. Each download is logged in {@code apk_download}.
 */
public class Download {
    public static Object Apk(Req req) throws IOException {
        if (req.rest.isEmpty()) return null;
        String path = "/Download/Apk/" + req.rest.get(0);
        for (Map<String, Object> v : Store.rows("app_version")) {
            if (!Store.text(v.get("Url")).endsWith(path)) continue;
            Store.insert("apk_download", "Id", Store.obj("Ver", v.get("Ver"), "CreateDate", Store.now()));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("unsigned build " + Store.text(v.get("Ver"))).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        }
        return null;
    }
}
