/*
 * Base activity whose onCreate registers the activity with ActivityManager, sets the layout and
 * then calls findView before init, so subclasses can rely on their views in init. It routes
 * navigation, toasts and the loading dialog through runOnUiThread, so they can be called from any
 * thread. It unregisters the local receivers it registered when it is destroyed.
 */
package com.wusy.wusylibrary.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.wusy.wusylibrary.util.ActivityManager;

import java.util.ArrayList;

/**
 * Activity基类：布局、查找控件、初始化，跳转、提示与加载框
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Created on first show and reused after that.
     */
    private Dialog loadDialog;
    /**
     * Receivers added through addBroadcastAction, kept so that onDestroy can unregister each one.
     */
    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(getContentViewId());
        findView();
        init();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        // Each receiver was registered with the local manager, so it is unregistered there too.
        for (BroadcastReceiver receiver : receivers)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    public abstract int getContentViewId();

    public abstract void findView();

    public abstract void init();

    public void navigateTo(Class<?> cls) {
        navigateTo(cls, null, -1);
    }

    public void navigateTo(Class<?> cls, Bundle bundle) {
        navigateTo(cls, bundle, -1);
    }

    public void navigateTo(final Class<?> cls, final Bundle bundle, final int requestCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseActivity.this, cls);
                if (bundle != null) intent.putExtras(bundle);
                // A negative requestCode, the default of the shorter overloads, means a plain
                // start with no result.
                if (requestCode >= 0) startActivityForResult(intent, requestCode);
                else startActivity(intent);
            }
        });
    }

    /**
     * 注册本应用内广播，页面销毁时注销
     */
    public void addBroadcastAction(ArrayList<String> actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        // Registered with LocalBroadcastManager, so only local in-process broadcasts reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showLogError(String msg) {
        Logger.e(msg);
    }

    /**
     * The message is ignored; the dialog shows only a spinner.
     */
    public void showLoadImage(String msg) {
        showLoadImage();
    }

    public void showLoadImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing a dialog on a finishing activity can throw a bad window token error, so
                // the show is skipped.
                if (isFinishing()) return;
                if (loadDialog == null) {
                    loadDialog = new Dialog(BaseActivity.this);
                    loadDialog.setContentView(new ProgressBar(BaseActivity.this));
                    loadDialog.setCanceledOnTouchOutside(false);
                    if (loadDialog.getWindow() != null)
                        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                loadDialog.show();
            }
        });
    }

    public void hideLoadImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the dialog was never created or is already hidden.
                if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
            }
        });
    }
}
