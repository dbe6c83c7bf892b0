/*
 * Presenter base that keeps the view given to attachView; getView returns null before that call.
 */
package com.wusy.wusylibrary.base;

/**
 * MVP的Presenter基类，持有View
 */
public abstract class BaseMVPPresenter<V extends IBaseMVPView> implements IBaseMVPPresenter {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public abstract IBaseMVPView getMVPView();

    public abstract IBaseMVPModel getModel();
}
