/*
 * Checks a phone number against the digit 1 followed by exactly ten digits.
 */
package com.quaravel.libs.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PhoneNumberUtils {

    /**
     * 验证手机号是否合法
     *
     * @param phone 手机号
     * @return 返回结果
     * @throws PatternSyntaxException
     */
    public static boolean isValidPhone(String phone) throws PatternSyntaxException {
        String regExp = "^(1)\\d{10}";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        // matches() requires the whole string to fit, so eleven digits starting with 1 pass, while
        // a leading + or country code, spaces or a twelfth digit fail.
        return m.matches();
    }

}
