package server.web;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import server.Req;

/**
 * Part of the stand-in for the news CMS server (see server.StandInServer): the uploaded files the data rows name,
 * {@code /upload/<folder>/<name>}, read from the data folder's {@code upload/<folder>/}; a file that is not there -> 404.
 */
public class upload {
    public static Object ad(Req req) throws IOException {
        return file(req, "ad");
    }

    public static Object slider(Req req) throws IOException {
        return file(req, "slider");
    }

    public static Object client_app(Req req) throws IOException {
        return file(req, "client_app");
    }

    public static Object speech(Req req) throws IOException {
        return file(req, "speech");
    }

    public static Object news(Req req) throws IOException {
        return file(req, "news");
    }

    public static Object touch(Req req) throws IOException {
        return file(req, "touch");
    }

    public static Object photo(Req req) throws IOException {
        return file(req, "photo");
    }

    static Object file(Req req, String folder) throws IOException {
        if (req.rest.size() != 1 || !req.rest.get(0).matches("[A-Za-z0-9_.-]+")) return null;
        File file = new File(System.getProperty("server.data", "stubs/server/data"), "upload/" + folder + "/" + req.rest.get(0));
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
