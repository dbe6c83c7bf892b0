/*
 * Bottom popup that only inflates the single-wheel layout and slides in and out over 300 ms; it
 * wires none of its views.
 */
package com.drarotor.artisan.pop

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.drarotor.artisan.R
import razerdp.basepopup.BasePopupWindow

/**
 * 单个滚轮的选择框；调用方自己取wheel、tvContent、tvOk、tvCancel并设置
 */
class SelectBuildPop(activity: Activity) : BasePopupWindow(activity) {

    init {
        // All these popups are anchored to the bottom of the screen.
        popupGravity = Gravity.BOTTOM
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.dialog_selectbuild)

    override fun onCreateShowAnimation(): Animation = getTranslateVerticalAnimation(1f, 0f, 300)

    override fun onCreateDismissAnimation(): Animation = getTranslateVerticalAnimation(0f, 1f, 300)
}
