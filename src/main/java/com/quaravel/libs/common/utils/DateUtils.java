package com.quaravel.libs.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 日期格式（不含时间）
     */
    public static final String DATE_TO_STRING_SHORT_PATTERN = "yyyy-MM-dd";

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
        Calendar theCa = Calendar.getInstance();
        theCa.add(Calendar.DATE, -6);
        Date date1 = theCa.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        return sdf.format(date1);
    }

    public static long parseTimeMillis(String str, String dateFormat) {
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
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

        long delta = (new Date()).getTime() - theDate.getTime();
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
}
