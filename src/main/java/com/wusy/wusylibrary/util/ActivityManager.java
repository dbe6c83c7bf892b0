/*
 * Keeps one shared list of activities, filled by addActivity and trimmed by removeActivity, so
 * that finishAllActivity can finish every activity still listed and then empty the list.
 */
package com.wusy.wusylibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，用于统一关闭
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    /**
     * 打开中的Activity，先打开的在前
     */
    public List<Activity> getList() {
        // Returns the live list itself, so changes made through it change the manager.
        return activities;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAllActivity() {
        // Loops over a copy, so the list may change during the loop without breaking it;
        // isFinishing skips activities already closing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
