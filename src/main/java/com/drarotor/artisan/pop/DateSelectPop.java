/*
 * Bottom popup with one date picker. The caller supplies the OK action through init and reads the
 * picked day with getDate; cancel only closes.
 */
package com.drarotor.artisan.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.DatePicker;

import com.drarotor.artisan.R;

import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择一个日期（yyyy-MM-dd），确定时调用init给的监听
 */
public class DateSelectPop extends BasePopupWindow {
    private final DatePicker datePicker;

    public DateSelectPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // Looked up after the base constructor has created the content view.
        datePicker = findViewById(R.id.datePicker);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The listener replaces any earlier one and is not wrapped, so closing the popup on OK is up
     * to the caller.
     */
    public void init(View.OnClickListener okListener) {
        findViewById(R.id.tvOk).setOnClickListener(okListener);
    }

    /**
     * Months count from 0, hence +1. Locale.CHINA fixes the digits, so month index 11 and day 3
     * give "-12-03".
     */
    public String getDate() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    @Override
    public View onCreateContentView() {
        // Content comes from pop_date_select.
        return createPopupById(R.layout.pop_date_select);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below and out again, over 300 ms.
        return getTranslateVerticalAnimation(1f, 0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 300);
    }
}
