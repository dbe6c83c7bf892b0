/*
 * GridView that is measured with a very large AT_MOST height, so it lays out every row at full
 * height instead of scrolling inside its parent.
 */
package com.wusy.wusylibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部条目的GridView，用于嵌在可滚动布局里
 */
public class CustGridView extends GridView {

    public CustGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
