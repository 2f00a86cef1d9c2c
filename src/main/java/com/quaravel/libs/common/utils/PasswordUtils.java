package com.quaravel.libs.common.utils;

import java.util.regex.Pattern;

/**
 * 密码格式校验
 */
public class PasswordUtils {

    /**
     * 6 to 20 characters with at least one letter and one digit.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{6,20}$");

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
