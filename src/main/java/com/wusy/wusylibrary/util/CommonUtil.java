/*
 * Static helpers with no shared state: MD5 hashing, blank checks, date offsets from today, number
 * formatting with DecimalFormat, UUIDs, sorting, keyboard hiding, a Wi-Fi check and random colour
 * codes.
 */
package com.wusy.wusylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * 常用工具
 */
public class CommonUtil {

    /**
     * 字符串MD5，32位小写
     */
    public static String strForMD5(String str) {
        try {
            // A null str throws NullPointerException here; MD5 and UTF-8 are always present on
            // Java, so the catch below is not expected to run.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            // %032x pads with leading zeros, which BigInteger drops, so a digest starting with
            // byte 0x0f still gives 32 characters starting "0f".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isNull(Object obj) {
        // Only Strings get the text checks; any other non-null object is not null.
        return obj == null || (obj instanceof String && isNull((String) obj));
    }

    public static boolean isNull(String str) {
        // Blank or whitespace-only text and the exact word "null" count as null; "NULL" does not.
        return str == null || str.trim().isEmpty() || "null".equals(str);
    }

    private static Calendar dayFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over months and years, e.g. Jan 31 plus 1 gives Feb 1; the
        // current time of day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /**
     * 今天加days天的日期（yyyy-MM-dd），days为负即之前
     */
    public static String getOldDate(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dayFromToday(days).getTime());
    }

    /**
     * 今天加days天的时间戳（毫秒）
     */
    public static long getOldDateToLong(int days) {
        return dayFromToday(days).getTimeInMillis();
    }

    /**
     * 两个日期相隔的天数
     */
    public static int getGapCount(Date startDate, Date endDate) {
        // Integer division truncates, so 36 hours apart gives 1, and an end before the start gives
        // a negative count.
        return (int) ((endDate.getTime() - startDate.getTime()) / (24L * 60 * 60 * 1000));
    }

    /**
     * 比例显示为百分数，保留两位小数
     */
    public static String formatPresent(float ratio) {
        // 0.1234f becomes "12.34%".
        return new DecimalFormat("0.00%").format(ratio);
    }

    /**
     * 保留两位小数
     */
    public static String formatPoint(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 保留四位小数
     */
    public static String formatPointForFour(float value) {
        return new DecimalFormat("0.0000").format(value);
    }

    /**
     * 金额，千分位，保留两位小数
     */
    public static String formatMoney(double money) {
        // 1234567.891 becomes "1,234,567.89".
        return new DecimalFormat("#,##0.00").format(money);
    }

    public static String getUUID() {
        // Gives 32 hex characters without dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 从小到大排序
     */
    public static void BubbleSort(List<Float> list) {
        // Sorts in place; a null element makes Collections.sort throw NullPointerException.
        Collections.sort(list);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the service or active network is missing or when the connection is mobile
        // data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 随机颜色，#RRGGBB
     */
    public static String getRandColorCode() {
        // nextInt(0x1000000) yields 0 to 0xFFFFFF, and %06X pads it, e.g. 0xFF gives "#0000FF".
        return String.format("#%06X", new Random().nextInt(0x1000000));
    }
}
