/*
 * Shows a centred, fading popup with a title, body text, OK and Cancel buttons and a toggleable
 * check row. The buttons only forward to OnBtnClickListener and never close the popup themselves.
 * Tapping the check row flips isSelect and swaps its icon, and dismiss also notifies
 * OnDismissListener. The texts and the Cancel button's visibility can be changed through the
 * change and set methods.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R

import razerdp.basepopup.BasePopupWindow

/**
 * 打点3个按钮的pop
 */
class UploadPointPop(context: Context) : BasePopupWindow(context) {

    private var tvTitle:TextView = getContentView().findViewById(R.id.tv_title)
    private var tvContent:TextView = getContentView().findViewById(R.id.tv_content)
    private var btn_ok:TextView = getContentView().findViewById<TextView>(R.id.btn_ok)
    private var btn_cancel:TextView = getContentView().findViewById<TextView>(R.id.btn_cancel)

    private var ivSelect =getContentView().findViewById<ImageView>(R.id.ivSelect)
    private var llSelect =getContentView().findViewById<LinearLayout>(R.id.llSelect)
    /**
     * Starts false and is flipped only by taps on llSelect, with ivSelect switched to the matching
     * icon.
     */
    var isSelect = false

    var listener: UploadPointPop.OnBtnClickListener? = null

    @JvmName("setListenerFun") fun setListener(listener: OnBtnClickListener?) { this.listener = listener }

    /**
     * JvmName keeps this from clashing with the isSelect() getter Kotlin generates for the
     * property.
     */
    @JvmName("isSelectFun") fun isSelect() = isSelect

     var disListener: UploadPointPop.OnDismissListener? = null


    init {
        setBlurBackgroundEnable(true)
        popupGravity = Gravity.CENTER
        // Neither button dismisses: the listener decides whether to close, and a null listener
        // makes taps do nothing.
        btn_cancel.setOnClickListener {
            listener?.clickCancel()
        }
        btn_ok.setOnClickListener {
            listener?.clickOk()
        }
        llSelect.setOnClickListener {
            isSelect = !isSelect
            if(isSelect){
                ivSelect.setImageResource(R.mipmap.choose_selected_quality)
            } else {
                ivSelect.setImageResource(R.mipmap.choose_normal_quality)
            }
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_point)
    }

    fun changeOkBtnText(str: String){
        btn_ok.setText(str)
    }
    fun changeCancelBtnText(str: String){
        btn_cancel.setText(str)
    }
    fun changeTitle(title:String){
        tvTitle.setText(title)
    }
    fun changeContent(content:String){
        tvContent.setText(content)
    }
    /**
     * visible takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun setCancelBtnVisible(visible:Int){
        btn_cancel.setVisibility(visible)
    }

    /**
     * Calls super.dismiss() before notifying disListener, which may be null.
     */
    override fun  dismiss(){
        super.dismiss()
        disListener?.onDismiss()
    }
    interface OnBtnClickListener{
        fun clickCancel()
        fun clickOk()
    }
    interface OnDismissListener{
        fun onDismiss()
    }
}
