package com.totyu.lib.communication.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

/**
 * Rewrite of the maker's com.totyu.lib JSON accessor (library not published): sends the param object's fields as
 * {@link HttpAccessor} describes and reads the answer into {@code returnType} with Gson (JSON key = field name).
 * Synchronous; callers run it off the main thread. Any error goes to {@link #onException} and gives {@code null};
 * an empty body or a {@code null} returnType gives {@code null}.
 */
public class JSONAccessor extends HttpAccessor {
    private boolean mJsonLog;

    public JSONAccessor(Context context, int method) {
        super(context, method);
    }

    /** logs the raw answers */
    public void enableJsonLog(boolean enable) {
        mJsonLog = enable;
    }

    public <T> T execute(String url, Object param, Class<T> returnType) {
        try {
            String body = read(url, param, mMethod);
            if (mJsonLog) Log.d("JSONAccessor", url + " -> " + body);
            if (returnType == null || body.trim().isEmpty()) return null;
            return new Gson().fromJson(body, returnType);
        } catch (Exception e) {
            onException(e);
            return null;
        }
    }
}
