package com.quaravel.libs.common.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 参数加解密：AES/ECB/PKCS5Padding，密文为Base64
 */
public class ParamCipher {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 16 bytes, an AES-128 key.
     */
    private static final String KEY = "hyxParamCipher01";

    public static String getKey() {
        return KEY;
    }

    /**
     * Returns null when the text is not valid ciphertext for the key.
     */
    public static String decrypt(String base64Text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(base64Text, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
