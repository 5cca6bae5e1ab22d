package server.api;

import server.Req;
import server.Store;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the news CMS server (see {@link server.StandInServer}): the file service of the older
 * screens ({@code task.UploadFileTask}), {@code /api/FileService/FileUpload?format=xml}, uploads in blocks: 1 starts a
 * file (FileSize, FileName), 3 sends block BlockIndex (Data in Base64), 4 ends it and gives its URL
 * ({@code /UserData/2986/Files/...}, see {@link server.web.UserData}). Rows of {@code file_upload}.
 */
public class FileService {
    private static final int BLOCK = 64 * 1024;

    private static String xml(Map<String, Object> f, String url) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Result><Info><State>0</State><Description></Description></Info><Data>"
                + "<FileId>" + f.get("FileId") + "</FileId><BlockCount>" + f.get("BlockCount") + "</BlockCount><BlockIndex>"
                + f.get("BlockIndex") + "</BlockIndex><BlockSize>" + BLOCK + "</BlockSize><FileUrl>" + url + "</FileUrl></Data></Result>";
    }

    private static String fail(String why) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><Result><Info><State>1</State><Description>" + why + "</Description></Info></Result>";
    }

    public static synchronized Object FileUpload(Req req) throws IOException {
        int op = req.num("OperationType", 0);
        if (op == 1) {
            long size = Long.parseLong("0" + req.str("FileSize").replaceAll("\\D", ""));
            String name = req.str("FileName").replaceAll("[^A-Za-z0-9_.-]", "_");
            if (size <= 0 || name.isEmpty()) return fail("文件为空");
            Map<String, Object> f = Store.insert("file_upload", "Id", Store.obj("FileId", UUID.randomUUID().toString().replace("-", ""),
                    "FileName", name, "FileSize", size, "BlockCount", (int) ((size + BLOCK - 1) / BLOCK), "BlockIndex", 0, "CreateDate", Store.now()));
            Files.createDirectories(file(f).getParentFile().toPath());
            Files.write(file(f).toPath(), new byte[0]);
            return xml(f, "");
        }
        Map<String, Object> f = Store.one("file_upload", "FileId", req.str("FileId"));
        if (f == null) return fail("文件不存在");
        if (op == 3) {
            if (req.num("BlockIndex", -1) != Store.num(f.get("BlockIndex"))) return fail("块序号不正确");
            byte[] data = Base64.getMimeDecoder().decode(req.str("Data"));
            long left = ((Number) f.get("FileSize")).longValue() - file(f).length();
            Files.write(file(f).toPath(), java.util.Arrays.copyOf(data, (int) Math.min(data.length, left)), java.nio.file.StandardOpenOption.APPEND);
            f.put("BlockIndex", Store.num(f.get("BlockIndex")) + 1);
            return xml(f, "");
        }
        if (op == 4) {
            if (file(f).length() != ((Number) f.get("FileSize")).longValue()) return fail("文件不完整");
            String url = "http://" + req.headers.getFirst("Host") + "/UserData/2986/Files/" + f.get("FileId") + "/" + f.get("FileName");
            f.put("FileUrl", url);
            return xml(f, url);
        }
        return fail("OperationType?");
    }

    static File file(Map<String, Object> f) {
        return new File(Apply.DIR, "Files/" + f.get("FileId") + "/" + f.get("FileName"));
    }
}
