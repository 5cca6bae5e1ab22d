package server.gen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=client_app}. */
public class ClientApp {
    /**
     * The newest published (State 0) version of {@code client_app_type} of {@code site_id} ->
     * {@code {result_code:1, client_app_start_check:{ClientApp}}}; none -> {@code {result_code:-1}}.
     */
    public static Object start_check(Req req) {
        List<Map<String, Object>> rows = Store.find("client_app", "SiteId", req.str("site_id"));
        rows.removeIf(r -> !Store.eq(r.get("ClientAppType"), req.str("client_app_type")) || Store.num(r.get("State")) != 0);
        if (rows.isEmpty()) return Store.obj("result_code", -1);
        return Store.obj("result_code", 1, "client_app_start_check", Store.sort(rows, "VersionCode", true).get(0));
    }

    /** the package file of {@code client_app_id} (data folder {@code upload/client_app/<FileName>}); none -> 404 */
    public static Object download(Req req) throws IOException {
        Map<String, Object> app = Store.one("client_app", "ClientAppId", req.str("client_app_id"));
        if (app == null || !Store.text(app.get("FileName")).matches("[A-Za-z0-9_.-]+")) return null;
        File file = new File(System.getProperty("server.data", "stubs/server/data"), "upload/client_app/" + Store.text(app.get("FileName")));
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
