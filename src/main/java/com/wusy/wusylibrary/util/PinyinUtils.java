/*
 * Builds an uppercase string of initials with pinyin4j, taking the first letter of each
 * character's first reading and keeping other characters.
 */
package com.wusy.wusylibrary.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字拼音
 */
public class PinyinUtils {

    /**
     * 每个字的拼音首字母（大写）；非汉字原样保留
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            // Only the first reading is used, e.g. "中a" gives "ZA".
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        }
        return sb.toString().toUpperCase();
    }
}
