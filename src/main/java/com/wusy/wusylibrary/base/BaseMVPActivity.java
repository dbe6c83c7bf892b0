/*
 * Base activity that creates and attaches its presenter before BaseActivity.onCreate runs, so
 * findView and init can already use mPresenter.
 */
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.os.Bundle;

/**
 * MVP的Activity基类：创建Presenter并绑定View
 */
public abstract class BaseMVPActivity<V extends IBaseMVPView, P extends BaseMVPPresenter<V>> extends BaseActivity {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // Unchecked cast: the subclass itself must implement V.
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    public abstract P createPresenter();

    public abstract Context getmContext();
}
