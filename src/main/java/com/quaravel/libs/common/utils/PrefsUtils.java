/*
 * Stores and reads values in the private "settings" SharedPreferences file of the
 * BaseCleanApplication instance. put picks the editor method by the value's runtime type and
 * otherwise uses Java serialization, saving the bytes as an uppercase hex string; get picks the
 * reader by the type of its default, so the default must have the type that was stored. bytesToHex
 * and hexToBytes are the two directions of that encoding, and getString wraps get for text.
 */
package com.quaravel.libs.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

import com.quaravel.libs.common.base.app.BaseCleanApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PrefsUtils {

    /**
     * 将值存入shareperf中
     */
    public static void put(String key, Object object) {
        SharedPreferences sp = BaseCleanApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Only String, Integer, Boolean, Float and Long map to native preference types; anything
        // else, Double included, goes down the serialization branch.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // An object that isn't Serializable makes writeObject throw an IOException, which
                // is rethrown as IllegalArgumentException.
                oos.writeObject(object);
                editor.putString(key, bytesToHex(baos.toByteArray()));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        // Nothing is written to the preferences until this call commits the editor.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 读取shareperf
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = BaseCleanApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A getter of a different type than the stored entry throws ClassCastException inside
        // SharedPreferences, so the default must match what put stored.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default fails this instanceof test and returns null; any other default type
            // reads the stored hex string and deserializes it, with an empty or missing entry
            // giving null.
            if (defaultObject instanceof Object) {
                try {
                    String objectStr = sp.getString(key, "");
                    if (!ValidateUtils.isEmpty(objectStr)) {
                        byte[] objectBytes = hexToBytes(objectStr);
                        ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
                        ObjectInputStream ois = new ObjectInputStream(bais);
                        return ois.readObject();
                    } else {
                        return null;
                    }
                } catch (IOException e) {
                    // Decoding and class-loading failures are logged and fall through to the final
                    // null.
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    public static String getString(String key, String defaultObject) {
        Object obj = get(key, defaultObject);

        // With a null default, get takes its last branch and returns null whatever is stored; with
        // a String default the result is the stored text or the default.
        return obj == null ? null : obj.toString();
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        if (bytes.length == 0) {
            return "";
        }

        StringBuffer buffer = new StringBuffer(bytes.length);

        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xff turns negative bytes positive, so -1 becomes "ff", and single
            // digits get a leading 0, so 10 becomes "0A"; each byte yields two uppercase
            // characters.
            String str = Integer.toHexString(bytes[i] & 0xff);

            if (str.length() < 2) {
                buffer.append(0);
            }
            buffer.append(str.toUpperCase());
        }

        return buffer.toString();
    }

    private static byte[] hexToBytes(String str) {
        str = str.toUpperCase().trim();
        int byteLen = str.length() / 2;
        // Odd-length text can't form whole bytes and gives null.
        if (byteLen * 2 != str.length()) {
            return null;
        }
        byte[] bytes = new byte[byteLen];
        int high = 0;
        int low = 0;
        for (int i = 0; i < str.length(); i++) {
            high = str.charAt(i);

            // Character codes are mapped by hand: '0' to '9' subtract 0x30 and 'A' to 'F' subtract
            // 0x37, so 'C' (0x43) becomes 12; any other character returns null.
            if (high >= 0x30 && high <= 0x39) {
                high -= 0x30;
            } else if (high >= 0x41 && high <= 0x46) {
                high -= 0x37;
            } else {
                return null;
            }

            low = str.charAt(++i);

            if (low >= 0x30 && low <= 0x39) {
                low -= 0x30;
            } else if (low >= 0x41 && low <= 0x46) {
                low -= 0x37;
            } else {
                return null;
            }

            // i has already moved to the low digit, so i / 2 is this pair's index; "7F" gives 7 *
            // 16 + 15 = 127.
            bytes[i / 2] = (byte)(high * 0x10 + low);
        }
        return bytes;
    }


}
