package server.web;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import server.Req;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): the site's skin pictures,
 * {@code /front/news_site/<path>}, read from the data folder's {@code front/news_site/<path>}; none -> 404.
 */
public class front {
    public static Object news_site(Req req) throws IOException {
        return file("front/news_site", req.rest);
    }

    static Object file(String dir, List<String> rest) throws IOException {
        for (String s : rest) if (!s.matches("[A-Za-z0-9_.-]+") || s.startsWith(".")) return null;
        File file = new File(System.getProperty("server.data", "stubs/server/data"), dir + "/" + String.join("/", rest));
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
