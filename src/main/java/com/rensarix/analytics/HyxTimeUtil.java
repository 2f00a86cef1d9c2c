/*
 * Date and time helpers for formatting, parsing and calendar arithmetic in the device's default
 * time zone and locale. The plain helpers create a new SimpleDateFormat or Calendar on each call,
 * while the synchronized ones reuse the single DATE_FORMAT after applying their own pattern.
 * formatPushTime and formatDiscoveryTime combine isToday and isYesterday with format to produce
 * relative labels. Most parse failures are printed and replaced by a fallback such as an empty
 * string, null or the current time. daysBetween, getMonths and getSpaceTime throw ParseException
 * instead.
 */
package com.rensarix.analytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class HyxTimeUtil {

    /**
     * These compact patterns have no separators, so a time of 09:05:30 renders as "090530" at the
     * end of LJQ_FORMAT_DATE_HOUR.
     */
    public static final String LJQ_FORMAT_DATE = "yyyyMMdd";
    public static final String LJQ_FORMAT_DATE_HOUR = "yyyyMMddHHmmss";

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * FORMAT_DATE_TIME and FORMAT_DATE_TIME_MINUTE hold the same pattern, as do
     * FORMAT_DAY_TIME_SECOND and HMS.
     */
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE_TIME_HOUR = "yyyy-MM-dd HH";
    public static final String FORMAT_DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE_TIME_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String FORMAT_TIME_HOUR = "HH";
    public static final String FORMAT_MONTH_DATE = "yyyy-MM";
    public static final String FORMAT_DAY_TIME_SECOND = "HH:mm:ss";
    /**
     * These put Chinese year, month and day markers between the numbers for display text.
     */
    public static final String FORMAT_DATE_TIME_YEAR_MONTH_DATE = "yyyy年MM月dd日";
    public static final String FORMAT_DATE_TIME__YEAR_MONTH_DATE_HOUR_SECOND = "yyyy年MM月dd日 HH:mm:ss";
    public static final String HMS = "HH:mm:ss";

    /**
     * This formatter is shared, so every method applies its own pattern before using it while
     * holding the class lock; no earlier pattern carries over.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat();

    /**
     * Each call builds its own formatter, so no lock is needed. An invalid pattern throws
     * IllegalArgumentException from the constructor.
     */
    public static String format(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    /**
     * Parses value with pattern and re-renders it with outPartten, so "09:05" read with "HH:mm"
     * and written with "HH" gives "09". The parse reads from the start and ignores trailing text,
     * and a value that doesn't match gives "".
     */
    public static String format(String value, String pattern, String outPartten) {//从一种格式,转换为指定的格式
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(value);
            SimpleDateFormat format2 = new SimpleDateFormat(outPartten);
            return format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Defaults to seconds precision, "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTimeSecond(long times) {
        return formatDateTimeSecond(times, FORMAT_DATE_TIME_SECOND);
    }

    public static synchronized String formatDateTimeSecond(long times, String format) {
        DATE_FORMAT.applyPattern(format);
        return DATE_FORMAT.format(new Date(times));
    }

    public static synchronized String formatDateTimeSecond(Date date, String format) {
        DATE_FORMAT.applyPattern(format);
        return DATE_FORMAT.format(date);
    }

    /**
     * A string that doesn't match "yyyy-MM-dd HH:mm:ss" yields null, because date keeps its
     * initial value.
     */
    public static synchronized Date parseDateTimeSecond(String time) {
        Date date = null;
        try {
            DATE_FORMAT.applyPattern(FORMAT_DATE_TIME_SECOND);

            date = DATE_FORMAT.parse(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * 获取当前时间
     */
    public static synchronized String getCurrentTime(String format) {
        // A null or blank pattern falls back to FORMAT_DATE_TIME, which has minute precision.
        // getTimeFromString and getStringFromTime use the same rule.
        if (format == null || format.trim().equals("")) {
            DATE_FORMAT.applyPattern(FORMAT_DATE_TIME);
        } else {
            DATE_FORMAT.applyPattern(format);
        }

        return DATE_FORMAT.format(new Date());
    }

    /**
     * 从制定格式的字符串中获取时间
     */
    public static synchronized Date getTimeFromString(String dateStr, String format) {
        if (format == null || format.trim().equals("")) {
            DATE_FORMAT.applyPattern(FORMAT_DATE_TIME);
        } else {
            DATE_FORMAT.applyPattern(format);
        }

        try {
            return DATE_FORMAT.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * 将时间转换成字符串
     */
    public static synchronized String getStringFromTime(Date date, String format) {
        if (format == null || format.trim().equals("")) {
            DATE_FORMAT.applyPattern(FORMAT_DATE_TIME);
        } else {
            DATE_FORMAT.applyPattern(format);
        }

        return DATE_FORMAT.format(date);
    }

    public static Date getYesterday() {
        Calendar c = Calendar.getInstance();
        // Moves back one calendar day from now and keeps the time of day. getTwoday moves back
        // two.
        c.add(Calendar.DATE, -1);
        return c.getTime();
    }

    public static Date getTwoday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -2);
        return c.getTime();
    }

    /**
     * Same shift as getTwoday, but it renders only "yyyy-MM-dd" and drops the time.
     */
    public static String getTwodayByFormat() { //2 天之前的数据
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(c.getTime());
    }

    /**
     * 得到指定时间的前一天
     */
    public static String getPreDay(Date date, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over month and year, so the first of a month gives the last
        // day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date time = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(time);
    }

    public static String getNextDay(Date date, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date time = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(time);
    }

    public static String getPreMonth(Date date, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Month arithmetic clamps the day, so the 31st moved into a 30-day month lands on the
        // 30th. getNextNonth applies the same rule going forward.
        calendar.add(Calendar.MONTH, -1);
        Date time = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(time);
    }

    public static String getNextNonth(Date date, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        Date time = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(time);
    }

    /**
     * 获取上个月的月份
     */
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        // Gives only year and month, the month before the current one.
        SimpleDateFormat dft = new SimpleDateFormat(FORMAT_MONTH_DATE);
        return dft.format(calendar.getTime());
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     */
    public static int daysBetween(String smdate, String bdate) throws ParseException {
        // Both strings parse to local midnight, and only the leading "yyyy-MM-dd" is read.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // Integer division by 86,400,000 ms per day truncates any remainder.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        // Math.abs makes the order irrelevant and the +1 makes the count inclusive, so the 1st and
        // 3rd of a month give 2 + 1 = 3, and equal dates give 1.
        return Integer.parseInt(String.valueOf(Math.abs(between_days) + 1));
    }

    public static int getMonths(String smdate, String bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Calendar c1 = new GregorianCalendar();
        c1.setTime(sdf.parse(smdate));
        Calendar c2 = new GregorianCalendar();
        c2.setTime(sdf.parse(bdate));
        // Calendar.MONTH is zero-based and both end months are counted. For example, January to
        // March of one year gives |0 * 12 + 2 - 0| + 1 = 3, and swapping the arguments gives the
        // same result.
        return Math.abs((c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH)) + 1;
    }

    /**
     * 判定 是否在指定时间内 如：允许在x秒内 则  isWithinTheTime(beginTime,x)
     *
     * @param seconds   秒
     */
    public static boolean isWithinTheTime(long beginTime, long seconds) {
        long endTime = System.currentTimeMillis();
        // Elapsed time is truncated to whole seconds, so 10,999 ms counts as 10 and passes when
        // seconds is 10. A beginTime in the future gives a negative value, which passes for any
        // non-negative seconds.
        long elapsedSeconds = (endTime - beginTime) / 1000;
        if (seconds >= elapsedSeconds) {
            return true;
        }
        return false;
    }

    /**
     * 判定是否在指定日期内
     *
     * @param date      判定的日期
     * @param beginDate 开始日期
     * @param endDate   结束日期
     */
    public static boolean isEffectiveDate(Date date, Date beginDate, Date endDate) {
        // Equality with either bound counts as inside, which makes the range closed, because the
        // Calendar checks below are strict.
        if (date.getTime() == beginDate.getTime() || date.getTime() == endDate.getTime()) {
            return true;
        }
        Calendar cal_c = Calendar.getInstance();
        cal_c.setTime(date);
        Calendar cal_b = Calendar.getInstance();
        cal_b.setTime(beginDate);
        Calendar cal_e = Calendar.getInstance();
        cal_e.setTime(endDate);

        // When beginDate is after endDate, no date satisfies both, and only the equality cases
        // above can return true.
        if (cal_c.after(cal_b) && cal_c.before(cal_e)) {
            return true;
        }
        return false;
    }

    public static boolean isToday(long now, long target) {
        return isToday(new Date(now), new Date(target));
    }

    public static boolean isToday(Date date, Date target) {
        Calendar c = Calendar.getInstance();
        c.setTime(target);
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTime(date);

        // Equal YEAR and DAY_OF_YEAR mean the same local calendar day, so 23:59 and 00:01 of the
        // next day give false.
        return c.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR)
                && c.get(Calendar.MONTH) == targetDate.get(Calendar.MONTH)
                && c.get(Calendar.DAY_OF_YEAR) == targetDate.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The first argument is the one tested, since formatPushTime passes (dateTime, now).
     */
    public static boolean isYesterday(long now, long target) {
        return isYesterday(new Date(now), new Date(target));
    }

    private static boolean isYesterday(Date date, Date target) {
        Calendar c = Calendar.getInstance();
        c.setTime(target);

        Calendar targetDate = Calendar.getInstance();
        targetDate.setTime(date);

        // Target is moved back one day, rolling into the previous year when needed. date then
        // passes if it falls on that day.
        c.add(Calendar.DAY_OF_YEAR, -1);
        Date yesterday = c.getTime();

        return isToday(targetDate.getTime(), yesterday);
    }

    /**
     * 将字符串转为时间戳
     */
    public static long getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If the parse fails, date keeps its initial value of now, so the result is the current
        // millis and not an error.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 将字符串转为时间戳
     */
    public static long getStringToDate(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Same fallback as the single-argument version: a failed parse returns the current time in
        // millis.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Within today's last hour, whole minutes pick the label: 0–9 gives "刚刚", 10–29 gives "10分钟前",
     * 30–59 gives "30分钟前", so 25 minutes ago reads "10分钟前". A timestamp later today gives a
     * negative span, which also maps to "刚刚".
     */
    public static String formatPushTime(long dateTime) {
        long now = System.currentTimeMillis();
        if (isToday(dateTime, now)) {
            long timespan = now - dateTime;
            if (timespan < 1000 * 60 * 60) {
                int minute = (int) (timespan / 1000 / 60);
                if (minute < 10) {
                    return "刚刚";
                } else if (minute < 30) {
                    return "10分钟前";
                } else {
                    return "30分钟前";
                }

            } else {
                // Older times today show HH:mm:ss, yesterday gets the "昨天" prefix, and anything
                // else gets the full date and time.
                return format(dateTime, HyxTimeUtil.HMS);
            }
        } else if (isYesterday(dateTime, now)) {
            return "昨天" + format(dateTime, HMS);
        } else {
            return format(dateTime, HyxTimeUtil.FORMAT_DATE_TIME_SECOND);
        }
    }

    /**
     * Uses the same today / yesterday / other split as formatPushTime, but at minute precision and
     * without the recent-minute buckets.
     */
    public static String formatDiscoveryTime(long dateTime) {
        long now = System.currentTimeMillis();
        if (isToday(dateTime, now)) {
            return format(dateTime, HyxTimeUtil.FORMAT_TIME);
        } else if (isYesterday(dateTime, now)) {
            return "昨天" + format(dateTime, HyxTimeUtil.FORMAT_TIME);
        } else {
            return format(dateTime, HyxTimeUtil.FORMAT_DATE_TIME_MINUTE);
        }
    }


    /**
     * 计算时间差 （beginTime  与  endTime 间隔）
     */
    public static String getSpaceTime(String beginTime, String endTime, String format) throws ParseException {

        SimpleDateFormat formatter = new SimpleDateFormat(format);

        // Both strings must match format, or ParseException reaches the caller.
        Date endDate = formatter.parse(endTime);
        Date beginDate = formatter.parse(beginTime);

        long ms = endDate.getTime() - beginDate.getTime();

        // A negative span is clamped, so an end before the begin gives "00:00:00".
        if (ms < 0) ms = 0;

        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;

        // Hours do not wrap at 24, so 90,061,000 ms gives 25 h, 1 min and 1 s, which is
        // "25:01:01".
        long hour = ms / hh;
        long minute = (ms - hour * hh) / mi;
        long second = (ms - hour * hh - minute * mi) / ss;


        // Each part is padded to at least two digits only, so an hour count of 100 or more prints
        // in full.
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        return strHour + ":" + strMinute + ":" + strSecond;
    }
}
