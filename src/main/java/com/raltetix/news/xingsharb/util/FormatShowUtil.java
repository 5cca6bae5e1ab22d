/*
 * Turns dates into relative Chinese time labels and hit counts into short read-count labels.
 */
package com.raltetix.news.xingsharb.util;

import java.util.Date;

import sense.support.v1.Tools.DateTimeHelper;

public class FormatShowUtil {
    public static String FormatDateInRegular(Date dateIn, String format) {
        String result = "";
        // A null date yields an empty string.
        if (null != dateIn) {
            long now = System.currentTimeMillis();
            Date dateNow = new Date(now);
            int diffValue = DateTimeHelper.MinutesBetween(dateIn, dateNow);
            if (diffValue <= 60)
                result = diffValue + "分钟前";
            else if (diffValue > 60 && diffValue < 24 * 60) {
                diffValue = DateTimeHelper.HoursBetween(dateIn, dateNow);

                result = diffValue + "小时前";
            } else {
                result = DateTimeHelper.FormatToString(dateIn, format);

            }
        }
        return result;
    }

    public static String FormatDateInRegular2(Date dateIn, String format) {
        String result = "";
        if (null != dateIn) {
            long now = System.currentTimeMillis();
            Date dateNow = new Date(now);
            int diffValue = DateTimeHelper.MinutesBetween(dateIn, dateNow);
            // Minutes are shown up to two hours, so 100 minutes gives "100分钟前"; there is no hour
            // unit here.
            if (diffValue <= 120)
                result = diffValue + "分钟前";
            else {
                result = DateTimeHelper.FormatToString(dateIn, format);

            }
        }
        return result;
    }

    public static String FormatHitCount(int hitcount) {
        if (hitcount > 10000) {
            Double doubleResult = hitcount / 10000.0;
            String resultString = String.valueOf(doubleResult);
            // Keeps one digit after the point by truncating: 12345 gives "1.2345", indexOf is 1,
            // length 3, so "1.2w阅读", and 19999 gives "1.9w阅读"; exactly 10000 takes the else
            // branch.
            int length = resultString.indexOf(".") + 2;
            resultString = resultString.substring(0, length);
            return resultString + "w阅读";
        } else {
            return hitcount + "阅读";
        }
    }


}
