/*
 * Shows a centered text-input popup with a blurred background, inflated from pop_submit_text, with
 * a close icon and a submit button. Submit notifies OnInspectionClickListener and then dismisses,
 * and callers read the typed text through contentText or getContentText().
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import razerdp.basepopup.BasePopupWindow

/**
 *    desc   : 输入框弹窗
 */

class OpinionPop(context: Context) : BasePopupWindow(context) {

    private val ivDismiss = findViewById<ImageView>(R.id.ivDismiss)
    private val etContent = findViewById<EditText>(R.id.etContent)
    private val tvSubmit = findViewById<TextView>(R.id.tvSubmit)
    var listen: OnInspectionClickListener? = null

    @JvmName("setListenFun") fun setListen(listen: OnInspectionClickListener?) { this.listen = listen }

    /**
     * The getter is given the JVM name contentText because the getContentText() function below
     * already owns the getter's default signature.
     */
    val contentText @JvmName("contentText") get() = getContentText()

    init {
        blurBackgroundEnable = true
        popupGravity = Gravity.CENTER
        ivDismiss.setOnClickListener { dismiss() }
        // The listener runs before dismiss(), so it is called while the popup is still showing and
        // can read contentText.
        tvSubmit.setOnClickListener {
            listen?.clickSubmit()
            dismiss()
        }
    }

    interface OnInspectionClickListener {
        fun clickSubmit()
    }


    fun getContentText(): String {
        return etContent.text.toString()
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_submit_text)
    }

}
