/*
 * Grid layout manager that auto-measures to its content and refuses vertical scrolling, so an
 * enclosing scroll container does the scrolling.
 */
package com.wusy.wusylibrary.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 按全部条目的高度测量的GridLayoutManager，用于嵌在可滚动布局里的表格
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
