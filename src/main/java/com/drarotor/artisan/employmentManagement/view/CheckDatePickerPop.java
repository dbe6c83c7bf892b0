/*
 * A popup anchored to the bottom of the screen, with a blurred background, that shows the
 * date-picking layout. It slides in from below and slides back down on dismiss.
 */
package com.drarotor.artisan.employmentManagement.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.drarotor.artisan.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择日期
 */

public class CheckDatePickerPop extends BasePopupWindow {
    public CheckDatePickerPop(Context context) {
        super(context);
        setBlurBackgroundEnable(true);
        setPopupGravity(Gravity.BOTTOM);
    }
    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from one full popup height below (1) to its resting place (0) over 250 ms.
        return getTranslateVerticalAnimation(1, 0, 250);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Mirrors the show animation and slides down by one popup height over the same 250 ms.
        return getTranslateVerticalAnimation(0, 1, 250);
    }

    @Override
    public View onCreateContentView(){
        return createPopupById(R.layout.dialog_select_time_build);
    }
}
