/*
 * Formats dates, parses server date strings against several patterns, shifts local time to GMT and
 * counts whole minutes or hours between dates.
 */
package sense.support.v1.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
public class DateTimeHelper {

    /**
     * 服务端返回的日期格式,依次尝试
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * 按格式输出日期,日期为null时返回空字符串
     */
    public static String FormatToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 解析服务端日期字符串(如 2018-01-02 10:20:30),无法解析时返回null
     */
    public static Date ParseStringToDate(String str) {
        if (StringUtils.isNull(str)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Strict parsing makes a value such as month 13 fail here, so the next pattern is
                // tried instead of the date rolling over. parse may stop before the end of the
                // text, so longer patterns come first: "2018-01-02 10:20:30" would also match
                // "yyyy-MM-dd" and lose its time.
                format.setLenient(false);
                return format.parse(str.trim());
            } catch (ParseException e) {
                // 尝试下一个格式
            }
        }
        return null;
    }

    /**
     * 将本地时间换算为GMT时间(用本地格式输出即为GMT时间)
     */
    public static Date FormatToGmt(Date date) {
        // Subtracts the default zone's offset at that instant; at UTC+8, 10:00 local becomes a
        // Date that prints as 02:00 locally. A null date throws.
        return new Date(date.getTime() - TimeZone.getDefault().getOffset(date.getTime()));
    }

    /**
     * 两个时间相差的分钟数(end - begin)
     */
    public static int MinutesBetween(Date begin, Date end) {
        // Division truncates toward zero, so 90 seconds gives 1 and a negative span gives a
        // negative count.
        return (int) ((end.getTime() - begin.getTime()) / (60 * 1000L));
    }

    /**
     * 两个时间相差的小时数(end - begin)
     */
    public static int HoursBetween(Date begin, Date end) {
        return (int) ((end.getTime() - begin.getTime()) / (60 * 60 * 1000L));
    }
}
