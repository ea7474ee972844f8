/*
 * Small text helpers: resource lookup, date parsing and formatting in the Chinese locale, and a
 * two-decimal number display.
 */
package com.loper7.base.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /** 按格式解析日期，解析不了时为 null */
    public static Date toDate(String text, String pattern) {
        try {
            // A new SimpleDateFormat is built per call because the class is not thread-safe;
            // Locale.CHINA makes patterns like EEEE print Chinese weekday names. A null text or
            // pattern throws NullPointerException, which is caught and returned as null.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** 毫秒时间按格式输出，如 "MM月dd日 EEEE HH时mm分" */
    public static String conversionTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 小数保留两位、去掉末尾的 0，如 5.30 为 "5.3"，12.0 为 "12" */
    public static String double2String(double value) {
        // HALF_UP works on the decimal form: 2.345 becomes 2.35; 12.0 becomes 12.00, strips to
        // 1.2E+1, and toPlainString prints it as 12.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
