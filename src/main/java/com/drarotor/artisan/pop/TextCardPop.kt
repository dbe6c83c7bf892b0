/*
 * Shows a bottom-anchored, blurred-background popup that lays out one tappable text card per list
 * element inside a TagLayout. init builds the cards from either of two bean types, labelling them
 * with name or gangerName. Tapping a card forwards the bean and its index to the optional
 * OnItemClickListener and then dismisses the popup. The close icon dismisses without notifying the
 * listener.
 */
package com.drarotor.artisan.pop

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
import com.drarotor.artisan.employmentManagement.bean.BZBean
import com.drarotor.artisan.home.bean.ProgramProcessItemInfoBean

import razerdp.basepopup.BasePopupWindow

class TextCardPop(context: Context) : BasePopupWindow(context) {

    /**
     * There is one overload per supported bean type, so the listener learns which kind of card was
     * tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(bean: BZBean.DataBean, position: Int)
        fun onItemClick(
            bean: ProgramProcessItemInfoBean.DataBean.ItemListBean,
            position: Int
        )
    }

    var listener: OnItemClickListener? = null
    /**
     * JvmName avoids a clash with the setter Kotlin already generates for the listener property.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnItemClickListener?) { this.listener = listener }
    var ivCancel: ImageView = findViewById(R.id.ivCancel)
    var tags: TagLayout = findViewById(R.id.tags)

    init {
        setBlurBackgroundEnable(true)
        popupGravity = Gravity.BOTTOM
        ivCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    /**
     * Elements of any other type are skipped, but i still counts them: with [ItemListBean, a
     * String, BZBean], the BZBean card reports position 2. Nothing is removed from tags first, so
     * each call appends further cards.
     */
    fun init(list: ArrayList<*>) {
        val tagCount = list.size
        for (i in 0 until tagCount) {
            if (list[i] is ProgramProcessItemInfoBean.DataBean.ItemListBean) {
                val bean = list[i] as ProgramProcessItemInfoBean.DataBean.ItemListBean
                val layout: View = LayoutInflater.from(context).inflate(R.layout.item_text_card, null)
                val tv = layout.findViewById<TextView>(R.id.tv)
                // Here -2 is WRAP_CONTENT for both width and height, and the 20 px left and top
                // margins space the cards apart.
                val params = LinearLayout.LayoutParams(-2, -2)
                params.setMargins(20, 20, 0, 0)
                tv.text = bean.name
                layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The listener is read at click time, so one set after init still receives
                        // clicks.
                        if (listener != null) {
                            listener!!.onItemClick(bean, i)
                        }
                        dismiss()
                    }
                })
               tags.addView(layout, params)
            } else if (list[i] is BZBean.DataBean) {
                val data = list[i] as BZBean.DataBean
                val layout: View =
                    LayoutInflater.from(context).inflate(R.layout.item_text_card, null)
                val tv = layout.findViewById<TextView>(R.id.tv)
                val params = LinearLayout.LayoutParams(-2, -2)
                params.setMargins(20, 20, 0, 0)
                tv.text = data.gangerName
                layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (listener != null) {
                            listener!!.onItemClick(data, i)
                        }
                        dismiss()
                    }
                })
              tags.addView(layout, params)
            }
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_text_card)
    }
}
