/*
 * Converts between Date values and text with SimpleDateFormat in the China locale, and adds
 * calendar helpers for day gaps, day offsets, week numbers and weekday names. The parsing helpers
 * return null or "" when text cannot be read, except getWeek, which throws ParseException. Every
 * call builds its own formatter, so no formatter state is shared between threads.
 */
package com.briverex.kindergarten.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. Calendar.SUNDAY is 1, so entry 0 is Sunday.
     */
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 日期转字符串
     */
    public static String dateCoverStr(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 字符串按格式转日期，解析失败返回 null
     */
    public static Date getDate(String dateStr, String format) {
        try {
            // An invalid pattern throws IllegalArgumentException here, and it is not caught. parse
            // reads from the start of the text and ignores anything after a match. So text with a
            // trailing time, parsed with yyyy-MM-dd, gives midnight of that day.
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 字符串转日期，自动识别：毫秒数（如 "1700000000000"）、yyyy-MM-dd HH:mm:ss、yyyy-MM-dd
     */
    public static Date getDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        String str = dateStr.trim();
        // Digit-only text, with an optional minus sign, is read as epoch milliseconds. A value
        // beyond the long range makes Long.parseLong throw NumberFormatException.
        if (str.matches("-?\\d+")) {
            return new Date(Long.parseLong(str));
        }
        // Any colon selects the date-time pattern, and anything else gets the date-only pattern.
        // Text matching neither pattern gives null.
        if (str.contains(":")) {
            return getDate(str, "yyyy-MM-dd HH:mm:ss");
        }
        return getDate(str, "yyyy-MM-dd");
    }

    /**
     * 日期字符串从一种格式转成另一种格式，例如 "2024-05-10 08:30:00" -> "08:30"
     */
    public static String dateStyleCover(String dateStr, String srcFormat, String dstFormat) {
        Date date = getDate(dateStr, srcFormat);
        // A parse failure returns an empty string instead of null.
        if (date == null) {
            return "";
        }
        return dateCoverStr(date, dstFormat);
    }

    /**
     * 是否是今天，可传 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
     */
    public static boolean IsToday(String dateStr) {
        Date date = getDate(dateStr);
        if (date == null) {
            return false;
        }
        // Both calendars use the default time zone. Matching year and day-of-year means the same
        // calendar day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar today = Calendar.getInstance();
        return cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 时长（毫秒）转文字，取最大单位，例如 3分钟、2小时、5天；不足一分钟按秒
     */
    public static String formatTime(long ms) {
        long second = 1000;
        long minute = second * 60;
        long hour = minute * 60;
        long day = hour * 24;
        // The largest whole unit wins and the rest is truncated. 90,000 ms gives 1分钟, and
        // 3,599,999 ms gives 59分钟. Anything under 60,000 ms, negative values included, falls
        // through to seconds, so -5,000 gives -5秒.
        if (ms >= day) {
            return ms / day + "天";
        } else if (ms >= hour) {
            return ms / hour + "小时";
        } else if (ms >= minute) {
            return ms / minute + "分钟";
        }
        return ms / second + "秒";
    }

    /**
     * 两个日期相差的天数（只比较日期，不看时分秒），end 在 start 之前时为负
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        // Both ends are moved to midnight in the default time zone, so 23:00 on one day to 01:00
        // on the next counts as 1, not 0. clearTime changes the Calendar in place.
        clearTime(fromCalendar);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        clearTime(toCalendar);
        // 按当天零点相减，四舍五入抵消夏令时的一小时
        return (int) Math.round((toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis()) / (1000d * 60 * 60 * 24));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * date 之后第 days 天，按 format 输出
     */
    public static String getNextDay(Date date, int days, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over into months and years, and a negative days value goes
        // backward.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return dateCoverStr(calendar.getTime(), format);
    }

    /**
     * 日期是当年的第几周（周一为一周的第一天）
     */
    public static int getWeek(String dateStr, String format) throws ParseException {
        // Unlike the other parsers, unreadable text throws ParseException to the caller instead of
        // giving null.
        Date date = new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 日期是星期几，例如 星期一
     */
    public static String getWeekStr(String dateStr, String format) {
        Date date = getDate(dateStr, format);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getDayOfWeekAsString(calendar);
    }

    /**
     * 星期几的中文名
     */
    public static String getDayOfWeekAsString(Calendar calendar) {
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
