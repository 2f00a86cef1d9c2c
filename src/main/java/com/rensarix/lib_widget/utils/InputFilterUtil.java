package com.rensarix.lib_widget.utils;

/**
 * Emoji detection for input filters: a char counts as emoji when it lies outside the ranges of
 * ordinary text characters (surrogate halves included).
 */
public class InputFilterUtil {

    private InputFilterUtil() {
    }

    public static boolean hasEmojiCharacter(CharSequence source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            if (isEmojiCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        return !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD
                || (codePoint >= 0x20 && codePoint <= 0xD7FF)
                || (codePoint >= 0xE000 && codePoint <= 0xFFFD));
    }
}
