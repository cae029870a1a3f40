/*
 * Joins any number of strings, and shortens counts of ten thousand or more into 万 units.
 */
package com.CyriNix.common.utils;

import java.text.DecimalFormat;

public class StringUtil {

    public static String contact(String... args) {
        StringBuilder sb = new StringBuilder();
        for (String s : args) {
            sb.append(s);
        }
        return sb.toString();
    }

    /** 12345 -> "1.2万"; below ten thousand the number as it is. */
    public static String toWan(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // One decimal, trailing zero dropped: 20000 gives "2万", 15000 gives "1.5万".
        return new DecimalFormat("#.#").format(num / 10000d) + "万";
    }
}
