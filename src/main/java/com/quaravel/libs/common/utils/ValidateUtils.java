/*
 * Small validation helpers: blank checks, special-character detection, host checks on URLs, and
 * MessageFormat-based message formatting.
 */
package com.quaravel.libs.common.utils;

import com.quaravel.libs.common.api.user.room.UserInfoProvider;

import java.net.URL;
import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {
    public static boolean isEmpty(Object obj) {
        // Uses toString and trim, so "  " counts as empty as well as null.
        return obj == null || "".equals(obj.toString().trim());
    }

    public static boolean containsSpecialChars(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]\\s.<>/?~！@#￥%……&*（）—_+|{}【】‘；：”“’。，、？＿]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);

        // find succeeds on any single listed character, including whitespace and full-width
        // punctuation, anywhere in the string.
        return m.find();
    }

    public static boolean isOwnHost(String url) {
        try {
            URL u = new URL(url);

            String host = u.getHost();

            // The host must equal the value from UserInfoProvider.getEwmjh() joined to the fixed
            // suffix exactly; a malformed URL gives false.
            return (UserInfoProvider.getEwmjh() + "sub.service-three.example").equals(host);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    public static boolean isTrustedHost(String url) {
        try {
            URL u = new URL(url);

            String host = u.getHost();

            return matchesDomain(host, "service-one.example")
                    || matchesDomain(host, "service-two.example")
                    || matchesDomain(host, "service-three.example")
                    || matchesDomain(host, "sub.service-three.example");
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    private static boolean matchesDomain(String host, String domain) {
        // Requiring a dot before the suffix accepts "api.service-one.example" but rejects
        // "xservice-one.example".
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * 格式化消息
     */
    public static CharSequence formatMessage(String pattern, Object... arguments) {
        // Placeholders are {0}, {1} and so on; a single apostrophe starts quoted text, so it must
        // be doubled to appear literally.
        return MessageFormat.format(pattern, arguments);
    }

}
