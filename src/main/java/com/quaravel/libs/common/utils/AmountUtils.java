/*
 * Static helpers that turn numeric strings and doubles into display text: two-decimal amounts,
 * counts shortened with 万 or 亿 units, and 11-character phone numbers split into groups. The parse
 * helpers catch any parse failure, including null input, and return zero, so formatWanCount and
 * formatLongWan print "0" for bad input.
 */
package com.quaravel.libs.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AmountUtils {

    /**
     * 格式化金额 eg 0.12
     * @param amount
     * @return
     */
    public static String formatAmount(Double amount) {
        // The pattern always prints at least one integer digit and exactly two decimals, so 5
        // becomes "5.00". Rounding is DecimalFormat's default half-even, and the decimal separator
        // follows the default locale.
        DecimalFormat myformat = new DecimalFormat("#################0.00");
        return myformat.format(amount);
    }

    /**
     * 格式化金额 eg 0.12
     * @param amount
     * @return
     */
    public static String formatTwoDecimals(double amount) {
        DecimalFormat myformat = new DecimalFormat("0.00");
        return myformat.format(amount);
    }

    /**
     * 将字符串转成 int型数字 转换失败 则返回 0
     * @param num
     * @return
     */
    public static int parseInt(String num){
        try{
            // Null or non-numeric input lands in the catch, so callers cannot tell a failed parse
            // from a real "0".
            return Integer.parseInt(num);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 将字符串转成 Long型数字 转换失败 则返回 0
     * @param num
     * @return
     */
    public static long parseLong(String num){
        try{
            return Long.parseLong(num);
        }catch (Exception e){
            return 0;
        }
    }


    /**
     * 将字符串转成 Double型数字 转换失败 则返回 0
     * @param num
     * @return
     */
    public static double parseDouble(String num){
        try{
            return Double.parseDouble(num);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 字符串中的小数 转化为对应的两位小数
     * @param amount
     * @return
     */
    public static String formatStringAmount(String amount){
        try{
            // Example: "3.456" becomes "3.46"; any input that cannot be parsed yields "0.00".
            return  formatTwoDecimals(Double.parseDouble(amount));
        }catch (Exception e){
            e.printStackTrace();
            return "0.00";
        }
    }

    public static String formatWanCount(String count){
        int num = parseInt(count);
        // Rounds to one decimal of 万 on the hundreds digit. Example 19960: v1=19, v2=199, wan=1,
        // qian=9, bai=9, so qian becomes 10 and carries into wan, giving "2.0万"; 12345 gives
        // "1.2万".
        if (num >= 10000){
            int v1 = num / 1000;
            int v2 = num / 100;
            int wan = v1 / 10;
            int qian = v1 % 10;
            int bai = v2 % 10;
            if (bai > 4){
                qian ++;
            }
            if (qian == 10){
                wan ++;
                qian = 0;
            }
            return wan + "." + qian + "万";
        }
        return num +"";
    }

    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber != null && phoneNumber.length() == 11) {
            // Splits 3-4-4, so "13812345678" becomes "138 1234 5678"; null or any other length
            // comes back unchanged.
            return phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " " + phoneNumber.substring(7, 11);
        }
        return phoneNumber;
    }

    public static String formatLongWan(String amount){
        long money = parseLong(amount);
        if (money >= 10000){
            double b1 = (double)money / 10000;
            BigDecimal bigDecimal = BigDecimal.valueOf(b1);
            // Truncates rather than rounds and adds no unit: 123456 gives 12.3456 and then
            // "12.34".
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
            return bigDecimal.toString();
        }
        return money+"";
    }

    public static String formatYiWan(String count) {
        double num = parseDouble(count);
        // Tries the larger unit first. BigDecimal.valueOf keeps the double's shortest decimal
        // text, so 25550 gives 2.555, rounded half-up to "2.6万", and 150000000 gives "1.5亿".
        // Smaller values, or input that cannot be parsed, return the original string untouched.
        if (num >= 100000000) {
            double b1 = num / 100000000;
            BigDecimal bigDecimal = BigDecimal.valueOf(b1);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toString() + "亿";
        } else if (num >= 10000) {
            double b2 = num / 10000;
            BigDecimal bigDecimal = BigDecimal.valueOf(b2);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toString() + "万";
        }
        return count;
    }
}
