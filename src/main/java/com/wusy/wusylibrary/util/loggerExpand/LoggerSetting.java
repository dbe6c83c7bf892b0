/*
 * Holds the log location in mutable statics: getLogFile builds external
 * storage/savePackage/fileName.txt and creates the folder on each call, so changeSavePackage takes
 * effect on the next write.
 */
package com.wusy.wusylibrary.util.loggerExpand;

import android.os.Environment;

import java.io.File;

/**
 * 本地日志的保存位置：外部存储下的目录与文件名
 */
public class LoggerSetting {
    public static String savePackage = "Logger";
    public static String fileName = "logs";

    public static void changeSavePackage(String packageName) {
        savePackage = packageName;
    }

    public static File getLogFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), savePackage);
        dir.mkdirs();
        return new File(dir, fileName + ".txt");
    }
}
