package server.gen;

import java.security.SecureRandom;

import server.Req;
import server.Store;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code mod=manage_user}. */
public class ManageUser {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** a one-time code for the device (device_id_md5), kept in {@code dynamic_code} -> {@code {result_code, dynamic_code}}; -1 without device */
    public static Object get_dynamic_code(Req req) {
        if (!req.has("device_id_md5")) return Store.obj("result_code", -1);
        int code = 100000 + RANDOM.nextInt(900000);
        Store.insert("dynamic_code", "DynamicCodeId", Store.obj("DeviceIdMd5", req.str("device_id_md5"), "DynamicCode", code, "CreateDate", Store.now()));
        return Store.obj("result_code", 1, "dynamic_code", code);
    }
}
