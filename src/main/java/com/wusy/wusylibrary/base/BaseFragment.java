/*
 * Base fragment that inflates its layout, then passes the new view to findView before calling
 * init. It forwards navigation, toasts and the loading dialog to its host activity, which must be
 * a BaseActivity.
 */
package com.wusy.wusylibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：布局、查找控件、初始化
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        findView(view);
        init();
        return view;
    }

    public abstract int getContentViewId();

    public abstract void findView(View view);

    public abstract void init();

    public void navigateTo(Class<?> cls) {
        navigateTo(cls, null);
    }

    /**
     * Delegates to the activity without a request code, so no result is delivered.
     */
    public void navigateTo(Class<?> cls, Bundle bundle) {
        ((BaseActivity) getActivity()).navigateTo(cls, bundle);
    }

    /**
     * 由本Fragment的startActivityForResult打开，结果回到本Fragment的onActivityResult
     */
    public void navigateTo(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }

    public void showLoadImage() {
        ((BaseActivity) getActivity()).showLoadImage();
    }

    public void hideLoadImage() {
        ((BaseActivity) getActivity()).hideLoadImage();
    }
}
