/*
 * Formats server timestamps of the form yyyy-MM-dd HH:mm:ss, with an optional T separator, into
 * display strings. Both public methods return "" for null or blank input and let ParseException
 * reach the caller.
 */
package com.raltetix.news.xingsharb.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static Date parse(String dateTime) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime.replace("T", " "));
    }

    /** 评论时间：N分钟前、N小时前，今年内 MM-dd HH:mm，更早 yyyy-MM-dd；空时间返回 "" */
    public static String get(String dateTime) throws ParseException {
        if (dateTime == null || dateTime.trim().length() == 0) {
            return "";
        }
        Date date = parse(dateTime);
        // Example: a time 125 minutes old gives mins = 125, which is past 60 and under 1440, so
        // the hour branch returns 125 / 60 = 2 with its suffix.
        long mins = (System.currentTimeMillis() - date.getTime()) / (1000 * 60);
        // A time in the future gives negative minutes and also lands in this branch.
        if (mins < 1) {
            return "1分钟前";
        } else if (mins < 60) {
            return mins + "分钟前";
        } else if (mins < 24 * 60) {
            return mins / 60 + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** 爆料时间 yyyy-MM-dd HH:mm；空时间返回 "" */
    public static String getRebellionTime(String dateTime) throws ParseException {
        if (dateTime == null || dateTime.trim().length() == 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(parse(dateTime));
    }
}
