/*
 * Turns a month number into its Chinese month name, so 1 gives "一月" and 12 gives "十二月".
 */
package com.rensarix.octopus_common.adapter;

public final class ChineseMonthNames {
    public static final String getChineseMonth(int month) {
        switch (month) {
            case 1:  return "一月";
            case 2:  return "二月";
            case 3:  return "三月";
            case 4:  return "四月";
            case 5:  return "五月";
            case 6:  return "六月";
            case 7:  return "七月";
            case 8:  return "八月";
            case 9:  return "九月";
            case 10: return "十月";
            case 11: return "十一月";
            case 12: return "十二月";
            // Anything outside 1 to 12, such as 0 or 13, gives an empty string, not an exception.
            default: return "";
        }
    }
}
