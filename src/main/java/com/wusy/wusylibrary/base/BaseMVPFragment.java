/*
 * Base fragment that creates a new presenter and attaches this fragment to it each time the view
 * is created. This happens before the base class inflates the layout and runs findView and init.
 */
package com.wusy.wusylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP的Fragment基类：创建Presenter并绑定View
 */
public abstract class BaseMVPFragment<V extends IBaseMVPView, P extends BaseMVPPresenter<V>> extends BaseFragment {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // Unchecked cast: the subclass itself must implement V.
        mPresenter.attachView((V) this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract P createPresenter();

    public abstract Context getmContext();
}
