/*
 * Linear layout manager that auto-measures to its content and refuses vertical scrolling, so an
 * enclosing scroll container does the scrolling.
 */
package com.wusy.wusylibrary.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 按全部条目的高度测量的LinearLayoutManager，用于嵌在可滚动布局里的列表
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
