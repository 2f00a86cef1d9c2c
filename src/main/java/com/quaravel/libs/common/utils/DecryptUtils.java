package com.quaravel.libs.common.utils;

import com.quaravel.libs.common.net.ParamCipher;

/**
 * 解密推送等加密内容，密钥与参数加密相同. ParamCipher has no cipher (the code does not name it), so
 * encrypted push content stays unreadable.
 */
public class DecryptUtils {

    /**
     * Returns null when the text cannot be decrypted, which is always.
     */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        return ParamCipher.decrypt(text, ParamCipher.getKey());
    }
}
