/*
 * Builds a static table that maps bracketed decimal code point strings, such as "[128512]", to the
 * code point itself, and looks entries up by a map type constant. getEmojiCodePoint returns -1
 * when either the type or the name is unknown. getEmojiMap falls back to the shared EMPTY_MAP for
 * an unknown type. Static fields initialise in text order, so the table is filled by the static
 * block before any caller can read it.
 */
package com.raltetix.news.xingsharb.Gen.Emotion.utils;

import android.util.ArrayMap;

import sense.support.v1.Tools.MyLog;

public class EmotionUtils {


    public static ArrayMap<String, Integer> EMPTY_MAP = new ArrayMap<String, Integer>();


    /**
     * 添加新的emoji类型需要在这里定义type
     * 参照下面EMOTION_CLASSIC_TYPE的实现
     */
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;


    public static int getEmojiCodePoint(int emojiMapType, String emojiName) {
        Integer integer = null;
        switch (emojiMapType) {
            case EMOTION_CLASSIC_TYPE:
                integer = EMOTION_CLASSIC_MAP.get(emojiName);
                break;
            default:
                // An unknown type only logs; integer stays null and the method returns -1.
                MyLog.e("emotion", "the emojiMap is null!! Handle Yourself ");
                break;
        }
        // A missing name also unboxes to -1 here, so callers test for -1 rather than null.
        return integer == null ? -1 : integer;
    }

    public static ArrayMap<String, Integer> getEmojiMap(int flag) {
        ArrayMap<String, Integer> emojiMap = null;
        switch (flag) {
            case EMOTION_CLASSIC_TYPE:
                emojiMap = EMOTION_CLASSIC_MAP;
                break;
            default:
                emojiMap = EMPTY_MAP;
                break;
        }
        return emojiMap;
    }


    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP = new ArrayMap<>();

    static {
        // Covers 0x1F600 up to but excluding 0x1F64F, which is 79 entries; for example 0x1F600
        // becomes the key "[128512]" with the value 128512.
        for (int i = 0x1F600; i < 0x1F64F; i++) {
            EMOTION_CLASSIC_MAP.put(new StringBuilder("[").append(i).append("]").toString(), i);
        }
    }
}
