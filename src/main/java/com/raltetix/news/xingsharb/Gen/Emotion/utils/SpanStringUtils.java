/*
 * Turns bracketed emoticon names in a string into inline images sized to a TextView's text, and
 * returns a SpannableString with an ImageSpan over each name that the lookup finds.
 */
package com.raltetix.news.xingsharb.Gen.Emotion.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {
    public static SpannableString getEmotionContent(int emojiMapType, final Context context, final TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source);
        Resources res = context.getResources();
        // Matches '[', then one or more CJK ideographs or word characters, then ']', such as
        // [smile]; names with spaces or punctuation do not match.
        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            // 利用表情名字获取到对应的图片
            Integer imgRes = EmotionUtils.getEmojiCodePoint(emojiMapType, key);
            if (imgRes != -1) {// 查不到时为-1
                // 压缩表情图片
                int size = (int) tv.getTextSize() * 13 / 10;
                Bitmap bitmapOrg = BitmapFactory.decodeResource(res, imgRes);
                // The side is the text size cut to an int, then times 1.3 in integer math: 20.5px
                // becomes 20, which gives a 26px square.
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmapOrg, size, size, true);
                ImageSpan span = new ImageSpan(context, scaleBitmap);
                // In "hi[smile]" the span covers 2 to 9, brackets included, so the image replaces
                // the whole tag.
                spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
