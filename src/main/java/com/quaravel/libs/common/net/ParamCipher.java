package com.quaravel.libs.common.net;

/**
 * 参数加解密。The code names neither the cipher nor the key of the "v2" form parameters, so none is
 * implemented: nothing is decrypted.
 */
public class ParamCipher {

    /**
     * No key is known.
     */
    public static String getKey() {
        return null;
    }

    /**
     * Always null: the text cannot be decrypted without the cipher.
     */
    public static String decrypt(String base64Text, String key) {
        return null;
    }
}
