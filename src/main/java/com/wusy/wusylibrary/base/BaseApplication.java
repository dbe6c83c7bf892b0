/*
 * Application subclass that adds nothing beyond calling the framework's onCreate.
 */
package com.wusy.wusylibrary.base;

import android.app.Application;

/**
 * 应用基类
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
