/*
 * Shows a centered confirmation popup with a blurred background, inflated from dialog_isok, whose
 * title, message and button texts the caller can change after construction. The OK and cancel
 * buttons only notify OnBtnClickListener and leave the popup open, so the caller decides when to
 * dismiss. The hide icon dismisses directly, and each dismiss() through this class then notifies
 * OnDismissListener.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import razerdp.basepopup.BasePopupWindow

class IsOkPop(context: Context) : BasePopupWindow(context) {
    private val tvTitle = getContentView().findViewById<TextView>(R.id.tvTitle)
    private val tvContent = getContentView().findViewById<TextView>(R.id.tv_content)
    private val btn_ok = getContentView().findViewById<TextView>(R.id.btn_ok)
    private val btn_cancel = getContentView().findViewById<TextView>(R.id.btn_cancel)
    private val ivHide = getContentView().findViewById<ImageView>(R.id.ivHide)

    init {

        blurBackgroundEnable = true
        popupGravity = Gravity.CENTER
        // Unlike ivHide, neither button calls dismiss(), and with no listener set, tapping them
        // does nothing.
        btn_cancel.setOnClickListener {
            listener?.clickCancel()
        }
        ivHide.setOnClickListener { dismiss() }
        btn_ok.setOnClickListener {
            listener?.clickOk()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_isok)
    }

    var listener: OnBtnClickListener? = null
    var disListener: OnDismissListener? = null

    /**
     * Renamed on the JVM because the listener property's own setter already uses the name
     * setListener, and setDisListenerFun below is renamed for the same reason.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnBtnClickListener?) { this.listener = listener }

    @JvmName("setDisListenerFun") fun setDisListener(disListener: OnDismissListener?) { this.disListener = disListener }

    interface OnBtnClickListener {
        fun clickOk()
        fun clickCancel()
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    fun changeOkBtnText(str: String) {
        btn_ok.text = str
    }

    fun changeCancelBtnText(str: String) {
        btn_cancel.text = str

    }

    fun changeTitle(title: String) {
        tvTitle.text = title
    }

    fun changeContent(content: String) {
        tvContent.text = content
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    fun setCancelBtnVisible(visible: Int) {
        btn_cancel.visibility = visible
    }

    /**
     * The dismiss listener runs after the superclass dismiss, for every call that reaches this
     * override, including the one from the hide icon.
     */
    override fun dismiss() {
        super.dismiss()
        disListener?.onDismiss()
    }


}
