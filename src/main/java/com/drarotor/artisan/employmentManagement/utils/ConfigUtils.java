/*
 * Holds mutable static state shared across the app: ids for the current program, employee and
 * company, plus shared date and decimal formatters.
 */
package com.drarotor.artisan.employmentManagement.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ConfigUtils {

    /**
     * The fields start as empty strings rather than null until something assigns them.
     */
    public static String programId = "";
    public static String programName = ""; //工程名称
    public static String employeeId = "";
    public static String employeeType = "";
    public static String comId = ""; // 公司Id
    public static String programInfo = "";

    //格式化日期
    public static SimpleDateFormat sdf_ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    //格式化日期
    public static SimpleDateFormat sdf_ymdhms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);

    /**
     * Always prints two decimals, for example 3.5 becomes "3.50".
     */
    public static DecimalFormat df = new DecimalFormat("0.00");//格式化小数

}
