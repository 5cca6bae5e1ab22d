package com.raltetix.news.xingsharb;

import java.util.List;
import java.util.Map;

/**
 * Shared test helper: starts the stand-in server (stubs/server) once per test JVM and sets {@code api.base.url} to
 * it, so that the older screens' com.totyu.lib accessors reach it. Robolectric loads test classes again in each
 * sandbox's class loader, so the server is started through the class loader that holds JUnit (never a sandbox one):
 * every sandbox then shares the one server and its one Store.
 */
public final class TestServer {
    private TestServer() {
    }

    /** starts the server if needed; returns its base URL, e.g. {@code http://localhost:8089} */
    public static String start() {
        try {
            // Loaded and initialised through JUnit's loader. Every sandbox then reaches the same
            // class, so it reaches the same server.
            Class<?> server = host("server.StandInServer");
            server.getMethod("start").invoke(null);
            // The port is read from the server after start, not fixed here.
            String url = "http://localhost:" + server.getMethod("port").invoke(null);
            // This is set again on every call, after the server is up.
            System.setProperty("api.base.url", url);
            return url;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** a copy of a table of the running server's store (the rows are the live maps) */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(String table) {
        try {
            // Store is called by reflection because a sandbox loader would otherwise resolve a
            // second, empty copy of the class.
            return (List<Map<String, Object>>) host("server.Store").getMethod("rows", String.class).invoke(null, table);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** adds a row to a table of the running server's store, with a new id (largest + 1) in idField; returns the row */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> insert(String table, String idField, Map<String, Object> row) {
        try {
            return (Map<String, Object>) host("server.Store").getMethod("insert", String.class, String.class, Map.class)
                    .invoke(null, table, idField, row);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> host(String name) throws ClassNotFoundException {
        // The loader of org.junit.Assert is the one that holds JUnit. It is never a sandbox
        // loader.
        return Class.forName(name, true, org.junit.Assert.class.getClassLoader());
    }
}
