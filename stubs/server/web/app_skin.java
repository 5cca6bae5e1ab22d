package server.web;

import java.io.IOException;

import server.Req;

/** Part of the stand-in for the news CMS server (see server.StandInServer): {@code /app_skin/skin_default/<name>} pictures. */
public class app_skin {
    public static Object skin_default(Req req) throws IOException {
        return front.file("app_skin/skin_default", req.rest);
    }
}
