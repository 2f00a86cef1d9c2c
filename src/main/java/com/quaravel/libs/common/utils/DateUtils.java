/*
 * Converts between date text, Date objects and millisecond timestamps with SimpleDateFormat in the
 * default time zone, and also builds relative-time labels and reads calendar fields. Most methods
 * create a new SimpleDateFormat on each call. Only parseDate(String, String) reuses the static
 * formatter, and its synchronized modifier keeps concurrent callers from sharing that mutable
 * instance at once. Several methods choose between the slash and dash patterns by looking for a
 * "/" or "-" in the input. Parse failures are caught and turned into "", 0, null or false,
 * depending on the method.
 */
package com.quaravel.libs.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间日期工具类
 */
public class DateUtils {
    /**
     * 日期格式（不含时间）
     */
    public static final String DATE_TO_STRING_SHORT_PATTERN = "yyyy-MM-dd";

    /**
     * Mutable formatter shared only by the synchronized parseDate(String, String), which applies a
     * new pattern before every parse.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat();

    public static String formatTimeMillis(long time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 格式化日期字符串
     *
     * @param sourceText   源字符串
     * @param sourceFormat 源字符串日期格式
     * @param destFormat   目标格式
     * @return 目标格式的字符串. 如果源字符串为空,字符串 null,或者只有空格,将返回空字符串
     */
    public static String convertDateFormat(String sourceText, String sourceFormat, String destFormat) {
        // TextUtils.isEmpty is true only for null or zero-length text. Whitespace-only text passes
        // this check, then fails parsing and also returns "" from the catch block.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        SimpleDateFormat sourceSimpleDateFormat = new SimpleDateFormat(sourceFormat);

        try {
            Date sourceDateTime = sourceSimpleDateFormat.parse(sourceText);

            SimpleDateFormat destDateFormatter = new SimpleDateFormat(destFormat);

            return destDateFormatter.format(sourceDateTime);
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * 格式化日期字符串
     *
     * @param sourceText 源字符串, 所拟具日期格式必须为 yyyy/MM/dd HH:mm:ss
     * @param destFormat 目标格式
     * @return 目标格式的字符串. 如果源字符串为空,字符串 null,或者只有空格,将返回空字符串
     */
    public static String formatDateString(String sourceText, String destFormat) {
        return convertDateFormat(sourceText, "yyyy/MM/dd HH:mm:ss", destFormat);
    }

    public static synchronized Date parseDate(String dateStr, String format) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        // A null or blank pattern falls back to minute precision without seconds, so text such as
        // a dash date followed by hours and minutes parses.
        if (null != format && !format.trim().equals("")) {
            formatter.applyPattern(format);
        } else {
            formatter.applyPattern("yyyy-MM-dd HH:mm");
        }

        try {
            return formatter.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 获得当前时间前6天的时间
    public static String getDateSixDaysAgo() {
        // Keeps the current time of day and moves the calendar date back six days, so the result
        // is six days plus zero hours before now.
        Calendar theCa = Calendar.getInstance();
        theCa.add(Calendar.DATE, -6);
        Date date1 = theCa.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        return sdf.format(date1);
    }

    public static long parseTimeMillis(String str, String dateFormat) {
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        // The pre-set current Date is what remains if parsing throws, so a failed parse returns
        // the present time rather than 0.
        Date d = new Date();

        try {
            d = df.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d.getTime();
    }

    public static String formatRelativeTime(Date theDate) {
        String result = null;
        if (theDate == null) {
            return null;
        }

        // Milliseconds elapsed since theDate. A date in the future gives a negative delta, which
        // falls through every branch to "刚刚".
        long delta = (new Date()).getTime() - theDate.getTime();
        // Thresholds are 372 days, 2 days, 1 day, 1 hour and 1 minute. Each branch is checked only
        // after the larger ones fail, so the first match wins.
        if (delta > 32140800000l) {//1000*372*24*3600
            // 比这更大
            result = formatTimeMillis(theDate.getTime(), "yyyy/MM/dd");
        } else if (delta > 172800000) {//1000与2*24*3600的乘积
            // 显示具体日期
            result = formatTimeMillis(theDate.getTime(), "MM/dd");
        } else if (delta > 86400000 && delta <= 172800000) {//1000*24*3600*2
            // 显示 "昨天"
            result = "昨天";
        } else if (delta > 3600000) { //1000*3600
            // 显示"几小时前"
            result = delta / 3600000 + "小时前";
        } else if (delta > 60000) {//1000*60
            // 显示"几分钟前"
            result = delta / 60000 + "分钟前";
        } else {
            // 显示 "刚刚"
            result = "刚刚";
        }

        return result;
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH is zero-based, so 1 is added to give months 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();

        return calendar.get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();

        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String slashDateTimePattern = "yyyy/MM/dd HH:mm:ss";
    public static String slashDatePattern = "yyyy/MM/dd";
    public static String dashDatePattern = "yyyy-MM-dd";

    // 按指定格式格式化毫秒时间戳
    public static String formatMillis(long time, String time_format) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(time_format);
        return simpleDateFormat.format(new Date(time));
    }

    public static String toSlashDate(String dateTime) {
        // Input must carry the time part. Only the date part is kept, and unparseable input yields
        // "".
        return reformat(dateTime, "yyyy/MM/dd HH:mm:ss", slashDatePattern);
    }

    public static String reformat(String dateTime, String from, String to) {
        SimpleDateFormat inFormat = new SimpleDateFormat(from);
        try {
            Date date = inFormat.parse(dateTime);
            SimpleDateFormat outFormat = new SimpleDateFormat(to);
            return outFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isDateAfter(String date1, String date2) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(slashDatePattern);
            SimpleDateFormat sdf2 = new SimpleDateFormat(dashDatePattern);
            // Each argument is parsed independently, so one slash-form and one dash-form date can
            // be compared. Null input throws inside the try and gives false.
            Date d1 = date1.contains("/") ? sdf1.parse(date1) : sdf2.parse(date1);
            Date d2 = date2.contains("/") ? sdf1.parse(date2) : sdf2.parse(date2);
            // Strictly later only: equal dates return false.
            return d1.getTime() > d2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isMoreThanOneMonthBefore(String date1, String date2) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(slashDatePattern);
            SimpleDateFormat sdf2 = new SimpleDateFormat(dashDatePattern);
            Date d1 = date1.contains("/") ? sdf1.parse(date1) : sdf2.parse(date1);
            Date d2 = date2.contains("/") ? sdf1.parse(date2) : sdf2.parse(date2);
            Calendar c = Calendar.getInstance();
            c.setTime(d2);
            // Calendar subtracts one calendar month and clamps the day when the earlier month is
            // shorter. d1 must be strictly earlier than that shifted instant; for d2 on the 15th,
            // d1 must fall before the 15th of the previous month.
            c.add(Calendar.MONTH, -1);
            return (c.getTime().getTime() > d1.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isCurrentYear(String date, String pattern) {
        // Cheap rejection: text must have exactly as many characters as the pattern, so with
        // "yyyy/MM/dd" a value written with a single-digit month or day returns false.
        if (date.length() != pattern.length()) return false;
        SimpleDateFormat inFormat = new SimpleDateFormat(pattern);
        try {
            Date date1 = inFormat.parse(date);
            return isSameYearAsNow(date1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isSameYearAsNow(Date date1) {
        Calendar currentDate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTime(date1);
        // Compares only the YEAR field in the default time zone. Month and day do not matter.
        if (currentDate.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    /********************日期时间转换成时间戳********************/

    /**
     * 将字符串格式“yyyy-MM-dd HH:mm:ss” 或 "yyyy/MM/dd HH:mm:ss" 转换为时间戳<br>
     * 例如：xxxx-xx-xx xx:xx:xx转换成时间戳，即为从1970.1.1到xxxx-xx-xx xx:xx:xx的毫秒数<br>
     *
     * @param str 带时分秒的字符串日期
     * @return
     */
    public static long toMillis(String str) { //string to millis
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        // Any "-" selects the dash pattern. Otherwise the slash pattern is tried, and text in
        // neither form yields 0 through parseMillis.
        if (str.contains("-")) {
            return parseMillis(str, "yyyy-MM-dd HH:mm:ss");
        } else {
            return parseMillis(str, "yyyy/MM/dd HH:mm:ss");
        }
    }

    public static long parseMillis(String dateString, String format) {
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);  //设置要毫秒数据格式
        // If parsing fails the result is 0, the same as for empty input.
        Date time = new Date(); //把时间转化成Date
        try {
            time = sdf.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return time.getTime();
    }

    /**
     * 以yyyy/MM/dd的格式，由一个字符串文本创建一个Date实例
     */
    public static Date parseDate(String text) {
        // Unlike the synchronized overload, this one uses a fixed slash date pattern and returns
        // null on failure instead of printing the error.
        SimpleDateFormat sdf = new SimpleDateFormat(slashDatePattern, Locale.CHINESE);
        Date date = null;
        try {
            date = sdf.parse(text);
        } catch (Exception ignore) {
        }
        return date;
    }

    /**
     * 以yyyy/MM/dd的格式，由一个Date实例创建一个字符串文本
     */
    public static String formatDate(Date date) {
        return formatDate(date, slashDatePattern);
    }

    /**
     * 以自定义的格式，由一个Date实例创建一个字符串文本
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 以yyyy/MM/dd的格式解析文本，再按指定格式输出，解析失败返回空字符串
     */
    public static String formatDateWithFallback(String text, String format) {
        Date date = parseDate(text);
        // An empty or null format falls back to the slash date pattern. Unparseable text gives ""
        // rather than null.
        return date == null ? "" : formatDate(date, TextUtils.isEmpty(format) ? slashDatePattern : format);
    }

    public static String currentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date());
    }

    /**********************文本转换成日期********************/

    public static Date parseSlashDateTime(String text) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The ParsePosition overload returns null on failure instead of throwing ParseException.
        return sdf.parse(text, new ParsePosition(0));
    }

    /**
     * 根据签发时间，有效期天数计算出有效期截止时间
     *
     * @param beginTime 签发时间
     * @param validity  有效期天数
     * @return
     */
    public static String addDays(String beginTime, String validity) {
        try {
            //定义格式，不显示毫秒
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = parseSlashDateTime(beginTime);
            // Converts to whole seconds, adds validity days as seconds and converts back, so any
            // milliseconds are dropped. For example, "3" adds 3 * 86400 = 259200 seconds. An
            // unparseable beginTime gives a null date, and the resulting exception is caught.
            long dateTime = (date.getTime() / 1000 + Integer.parseInt(validity) * 24 * 60 * 60) * 1000L;
            date.setTime(dateTime);
            // Output uses the same pattern that parseSlashDateTime expects, so results can be fed
            // back into addDays.
            return sdf.format(date);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 以yyyy/MM/dd的格式，由现在到结束日期计算间隔多少天
     */
    public static long daysUntil(String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(slashDatePattern, Locale.CHINESE);
        try {
            // The end date parses to midnight at its start, and the division truncates toward
            // zero. With 14 hours left this gives 0, and a date already passed by less than a day
            // also gives 0.
            return (sdf.parse(endDate).getTime() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
        } catch (Exception ignore) {
        }
        return 0;
    }

    /**
     * 以日期格式，将时间戳转为日期
     */
    public static String formatDay(long millis) {
        // format(Object) accepts the boxed long as a Number and treats it as milliseconds since
        // the epoch.
        return new SimpleDateFormat("yyyy/MM/dd").format(millis);

    }
}
