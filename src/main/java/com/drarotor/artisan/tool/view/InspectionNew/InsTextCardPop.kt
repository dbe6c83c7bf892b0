/*
 * Shows a popup sliding up from the bottom, with one tappable text card for each quality-check
 * item whose mouldId equals curTableId, and reports the tapped item to a listener. Callers set
 * curTableId and listener, then pass the items to init. updateData rebuilds the cards from the
 * stored list, for example after curTableId changes. A tap sends the item and its index, then
 * dismisses.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.TagLayout
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean
import razerdp.basepopup.BasePopupWindow

class InsTextCardPop(context: Context) : BasePopupWindow(context) {
    var ivCancel = findViewById<ImageView>(R.id.ivCancel)
    var tags = findViewById<TagLayout>(R.id.tags)
    var curTableId = ""
    var list = ArrayList<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean>()
    init {
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.BOTTOM)
        ivCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        // Slides in from one full popup height below (fraction 1 to 0) over 250 ms; the dismiss
        // animation reverses it.
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }
    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }
    @SuppressLint("SetTextI18n")
    fun init(list: ArrayList<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean>) {
        // Kept so updateData can rebuild the cards later without the list being passed again.
        this.list = list
        // Clearing first stops cards from a previous call from piling up.
        tags.removeAllViews()
        for (i in list.indices) {
            // i stays the index in the full list, so if only items 0 and 2 match, the second card
            // reports position 2.
            if (list[i].mouldId == curTableId) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_text_card, null)
                val tv = view.findViewById<TextView>(R.id.tv)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                // Pixel margins of 20 on the left and top space the cards apart.
                params.setMargins(20, 20, 0, 0)
                // A missing check item or name gives a blank card.
                tv.text = list[i].qualityCheckItem?.name?:""
                view.setOnClickListener {
                    // With no listener set, a tap only dismisses.
                    listener?.onItemClick(list[i],i)
                    dismiss()
                }
                tags.addView(view,params)
            }
        }
    }
    @SuppressLint("SetTextI18n")
    fun updateData() {
        tags.removeAllViews()
        for (i in list.indices) {
            if (list[i].mouldId == curTableId) {
                val view = LayoutInflater.from(context).inflate(R.layout.item_text_card, null)
                val tv = view.findViewById<TextView>(R.id.tv)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(20, 20, 0, 0)
                tv.text = list[i].qualityCheckItem?.name?:""
                view.setOnClickListener {
                    listener?.onItemClick(list[i],i)
                    dismiss()
                }
                tags.addView(view,params)
            }
        }
    }
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_text_card)
    }
    interface OnItemClickListener {
        fun onItemClick(bean: InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean,positon: Int)
    }
    var listener: OnItemClickListener? = null
    /**
     * JvmName keeps this from clashing with the setter generated for the public listener property.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnItemClickListener?) { this.listener = listener }
    @JvmName("setCurTableIdFun") fun setCurTableId(curTableId: String) { this.curTableId = curTableId }
}
