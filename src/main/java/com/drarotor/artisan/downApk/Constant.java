/*
 * Download constants: two string keys, a reassignable URL that starts empty, and a folder path
 * built once at class load.
 */
package com.drarotor.artisan.downApk;

import android.os.Environment;

public class Constant {
    public static final String DOWNLOAD_ACTION = "download_action";
    public static String Custom_DOWNLOADAPK_URL="";//自定义下载地址
    public static final String DOWNLOAD_Fail = "download_fail";
    public static final String FILEDIR = Environment.getExternalStorageDirectory() + "/GoHome/";
}
