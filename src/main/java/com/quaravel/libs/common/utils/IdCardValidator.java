package com.quaravel.libs.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（18位）
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验身份证号码
     *
     * @return 合法时返回""，否则返回错误原因
     */
    public static String validate(String idNumber) {
        if (idNumber == null || idNumber.length() != 18) {
            return "身份证号码长度应为18位";
        }
        String number = idNumber.toUpperCase(Locale.ROOT);
        for (int i = 0; i < 17; i++) {
            if (!Character.isDigit(number.charAt(i))) {
                return "身份证号码前17位应为数字";
            }
        }
        if (!isValidBirthday(number.substring(6, 14))) {
            return "身份证号码出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        if (number.charAt(17) != CHECK_CODES[sum % 11]) {
            return "身份证号码校验码错误";
        }
        return "";
    }

    private static boolean isValidBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
