/*
 * Logger adapter that accepts every priority and tag and appends each message as one timestamped
 * line to LoggerSetting's file, opening and closing the file on every call.
 */
package com.wusy.wusylibrary.util.loggerExpand;

import com.orhanobut.logger.LogAdapter;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志追加写入LoggerSetting指定的文件
 */
public class MyDiskLogAdapter implements LogAdapter {

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public synchronized void log(int priority, String tag, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Write failures are dropped silently; synchronized keeps lines from this adapter instance
        // from interleaving.
        try (FileWriter writer = new FileWriter(LoggerSetting.getLogFile(), true)) {
            writer.write(time + " " + priority + " " + tag + ": " + message + "\n");
        } catch (IOException ignored) {
        }
    }
}
