package server.web;

import java.io.IOException;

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
        return req.rest.size() == 1 ? front.file("upload/" + folder, req.rest) : null;
    }
}
