/*
 * Reads and writes app-wide values in one private SharedPreferences file, as primitive entries or,
 * for objects and lists, as Gson JSON strings. Every write opens a fresh editor and commits
 * synchronously before returning. The object and list readers give null or an empty list when the
 * key is missing or the JSON fails to parse, and the speech reader returns null when nothing is
 * stored.
 */
package com.raltetix.news.xingsharb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechCollections;

public class SprfUtil {

    /**
     * All keys, primitive and JSON, share this one file, so reading a key with a getter of another
     * type throws ClassCastException.
     */
    private static final String FILE_NAME = "appShareprefrence";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editor(Context context) {
        return preferences(context).edit();
    }

    public static void setInt(Context context, String key, int value) {
        // commit() blocks until the file is written; its success flag is dropped.
        editor(context).putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        editor(context).putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        editor(context).putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        editor(context).putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return preferences(context).getLong(key, defValue);
    }

    public static void setFloat(Context context, String key, float value) {
        editor(context).putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return preferences(context).getFloat(key, defValue);
    }

    //保存智能语音合成
    public static void setIntelligentSpeechArray(Context context, IntelligentSpeechCollections speechCollections) {
        Gson gson = new Gson();
        String json = gson.toJson(speechCollections);
        SharedPreferences preferences = preferences(context);
        preferences.edit().putString("intelligentSpeech", json).commit();
    }

    //获取智能语音合成
    public static IntelligentSpeechCollections getIntelligentSpeechArray(Context context) {
        Gson gson = new Gson();
        SharedPreferences preferences = preferences(context);
        // With no entry strJson is null, and Gson returns null for null input, so callers must
        // handle a null collection.
        String strJson = preferences.getString("intelligentSpeech", null);
        return gson.fromJson(strJson, new TypeToken<IntelligentSpeechCollections>() {
        }.getType());
    }

    /**
     * 保存单个对象
     *
     * @param context 上下文
     * @param key     key
     * @param value   内存对象
     */
    public static <T> void setData(Context context, String key, T value) {
        // A null value returns early and leaves any earlier entry under the key untouched.
        if (value == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(value);
        SharedPreferences preferences = preferences(context);
        preferences.edit().putString(key, json).commit();
    }


    /**
     * 获取已保存的单个对象
     *
     * @param context 上下文
     * @param key     key
     * @param clazz   指定对象class
     * @return 指定的对象
     */
    public <T> T getData(Context context, String key, Class<T> clazz) {
        SharedPreferences preferences = preferences(context);
        String resStr = preferences.getString(key, null);
        if (resStr == null) {
            return null;
        }
        T t = null;
        try {
            JsonParser parser = new JsonParser();
            // Parsing runs inside the try, so malformed JSON or a field mismatch leaves t null
            // instead of throwing.
            JsonElement jsonElement = parser.parse(resStr);
            Gson gson = new Gson();
            t = gson.fromJson(jsonElement, clazz);
        } catch (Exception e) {
            e.getMessage();
        }

        // null means either a missing key or a failed parse; callers can't tell them apart.
        return t;
    }

    /**
     * 保存对象数组
     *
     * @param context 上下文
     * @param key     key
     * @param value   内存对象数组
     */
    public <T> void setDataList(Context context, String key, List<T> value) {
        if (value == null) {
            return;
        }
        Gson gson = new Gson();
        // An empty list is stored as "[]" and reads back as an empty list.
        String json = gson.toJson(value);
        SharedPreferences preferences = preferences(context);
        preferences.edit().putString(key, json).commit();
    }


    /**
     * 获取已保存的对象数组
     *
     * @param context 上下文
     * @param key     key
     * @param clazz   指定对象class
     * @return 指定的对象数组,为空返回空链表
     */
    public <T> List<T> getDataList(Context context, String key, Class<T> clazz) {
        // Never null: a missing key returns this list empty.
        List<T> res = new ArrayList<T>();
        SharedPreferences preferences = preferences(context);

        String resStr = preferences.getString(key, null);
        if (resStr == null) {
            return res;
        }
        try {
            JsonParser parser = new JsonParser();
            // A stored non-array, such as an object saved by setData under the same key, throws
            // here and the empty list comes back.
            JsonArray array = parser.parse(resStr).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : array) {
                T t = gson.fromJson(element, clazz);
                // If element k fails to map, the loop stops and elements before k remain, so a
                // partial list can be returned.
                res.add(t);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return res;
    }
}
