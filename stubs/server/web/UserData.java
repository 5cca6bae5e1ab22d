package server.web;

import server.Req;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): the file server of the older screens,
 * {@code /UserData/2986/Site.xml} (where the file service is) and the files it keeps: readers' submitted pictures
 * ({@code Apply/}) and the file service's uploads ({@code Files/<FileId>/<name>}), see server.api.Apply / FileService.
 */
public class UserData {


    public static Object index(Req req) throws IOException {
        if (req.rest.size() < 2 || !"2986".equals(req.rest.get(0))) return null;
        if (req.rest.size() == 2 && "Site.xml".equals(req.rest.get(1))) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><NewsSite><FileServiceUrl>http://" + req.headers.getFirst("Host")
                    + "</FileServiceUrl></NewsSite>";
        }
        for (String s : req.rest) if (!s.matches("[A-Za-z0-9_.-]+") || s.startsWith(".")) return null;
        File f = new File(server.api.Apply.DIR, String.join("/", req.rest.subList(1, req.rest.size())));
        return (req.rest.get(1).equals("Apply") || req.rest.get(1).equals("Files")) && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }
}
