/*
 * Shows a success popup once a check has been submitted: it hides the activity's loading image,
 * then opens a one-button dialog whose dismissal finishes the activity.
 */
package com.drarotor.artisan.tool.model

import android.view.View

import com.drarotor.artisan.pop.IsOkPop
import com.wusy.wusylibrary.base.BaseActivity

internal class SubmitCheckSuccessRunnable(private val callback: SubmitCheckCallback) : Runnable {

    override fun run() {
        // The activity must be a BaseActivity, because the next line casts it without a check.
        val mActivity = callback.activity
        (mActivity as BaseActivity).hideLoadImage()
        val mIsOkPop = IsOkPop(mActivity) //每次新建弹窗
        mIsOkPop.changeTitle("录入成功")
        mIsOkPop.changeContent("感谢您对工匠系统的付出，检查已经同步。")
        mIsOkPop.changeOkBtnText("知道了")
        mIsOkPop.setCancelBtnVisible(View.GONE)
        // Any dismissal, including the OK click below, closes the activity.
        mIsOkPop.setDisListener(IsOkPop.OnDismissListener {
            mActivity.finish()
        })
        mIsOkPop.setListener(object : IsOkPop.OnBtnClickListener {
            override fun clickCancel() {}
            override fun clickOk() {
                mIsOkPop.dismiss()
            }
        })
        mIsOkPop.showPopupWindow()
    }
}
