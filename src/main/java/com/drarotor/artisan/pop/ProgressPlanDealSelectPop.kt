/*
 * Shows a bottom-anchored, blurred popup with two groups of tappable tags, one for floors and one
 * for items, built from the lists passed to init. Each tap flips isSelect on the bean itself and
 * swaps the tag's background, so the beans hold the selection, not the views. Pressing OK walks
 * both stored lists, keeps the flagged beans and hands them to the listener without dismissing the
 * popup. Call init once before showing; pressing OK before init yields two empty lists, and
 * calling init again adds a second set of tags beside the first.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.TagLayout
import com.drarotor.artisan.tool.bean.FilterConfitionBean

import razerdp.basepopup.BasePopupWindow

class ProgressPlanDealSelectPop(context: Context) : BasePopupWindow(context) {

    var listener: OnOkClickListener? = null
    /**
     * The property already generates a JVM setListener with this signature, so the renamed JVM
     * name lets both exist in one class.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnOkClickListener?) { this.listener = listener }
    /**
     * Stays null until init runs; the OK handler uses orEmpty so a null list counts as no
     * selection.
     */
    private var floorList: List<FilterConfitionBean.DataBean.FloorListBean>? = null
    private var articleList: List<FilterConfitionBean.DataBean.ItemListBean>? = null
    /**
     * These lookups run while the object is being built, so the layout from onCreateContentView
     * must already be attached by then.
     */
    private val ivCancel: ImageView = findViewById(R.id.ivCancel)
    private val floorTags: TagLayout = findViewById(R.id.floorTags)
    private val articleTags: TagLayout = findViewById(R.id.articleTags)
     private val btnOk: TextView = findViewById(R.id.btnOk)

    init {
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.BOTTOM)
        ivCancel.setOnClickListener { dismiss() }
        // Selection is read from the isSelect flags on the beans, so items flagged true before
        // init are returned even though their tags are never drawn as selected.
        btnOk.setOnClickListener {
            val floorSelect = arrayListOf<FilterConfitionBean.DataBean.FloorListBean>()
            val articleSelect = arrayListOf<FilterConfitionBean.DataBean.ItemListBean>()
            floorList.orEmpty().forEach {
                if (it.isSelect)
                    floorSelect.add(it)
            }
            articleList.orEmpty().forEach {
                if (it.isSelect)
                    articleSelect.add(it)
            }
            listener?.onOkClick(floorSelect, articleSelect)
        }
    }
    /**
     * Keeps references to the caller's lists, so the isSelect changes made by taps are visible to
     * the caller through the same bean objects.
     */
    fun init(floors:List<FilterConfitionBean.DataBean.FloorListBean>,articles:List<FilterConfitionBean.DataBean.ItemListBean>){
        this.floorList=floors
        this.articleList=articles
        floorList!!.forEachIndexed { i, v ->
            val tagView=LayoutInflater.from(context).inflate(R.layout.item_text_card,null)
            val tv:TextView=tagView.findViewById(R.id.tv)
            val llBackground:LinearLayout=tagView.findViewById(R.id.llBackground)
            val layoutParams:LinearLayout.LayoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            // setMargins takes pixels, giving each tag 20 px of space on its left and top.
            layoutParams.setMargins(20,20,0,0)
            // For a floorNumber of 3, the tag reads "3层".
            tv.text="${floorList!![i].floorNumber}层"
            tagView.setOnClickListener {
                // The first tap selects the tag and a second tap clears it again; both branches
                // set the same black text and differ only in background.
                floorList!![i].isSelect=!floorList!![i].isSelect
                if (floorList!![i].isSelect){
                    tv.setTextColor(Color.parseColor("#000000"))
                    llBackground.background=context.resources.getDrawable(R.drawable.border_item_select)
                }else{
                    tv.setTextColor(Color.parseColor("#000000"))
                    llBackground.background=context.resources.getDrawable(R.drawable.corners_5)
                }
            }
            floorTags.addView(tagView,layoutParams)
        }
        // Built the same way as the floor tags, but labelled with the item name, and a tap changes
        // only the background.
        articleList!!.forEachIndexed { index, itemListBean ->
            val tagView=LayoutInflater.from(context).inflate(R.layout.item_text_card,null)
            val tv:TextView=tagView.findViewById(R.id.tv)
            val llBackground:LinearLayout=tagView.findViewById(R.id.llBackground)
            val layoutParams:LinearLayout.LayoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(20,20,0,0)
            tv.text=articleList!![index].name
            tagView.setOnClickListener {
                articleList!![index].isSelect=!articleList!![index].isSelect
                if (articleList!![index].isSelect){
                    llBackground.background=context.resources.getDrawable(R.drawable.border_item_select)
                }else{
                    llBackground.background=context.resources.getDrawable(R.drawable.corners_5)
                }
            }
            articleTags.addView(tagView,layoutParams)
        }
    }

    interface OnOkClickListener {
        fun onOkClick(
            selectFloor: ArrayList<FilterConfitionBean.DataBean.FloorListBean>,
            selectArticle: ArrayList<FilterConfitionBean.DataBean.ItemListBean>
        )
    }
    /**
     * Slides in from one full height below its resting place to zero offset over 250 ms; the
     * dismiss animation reverses this.
     */
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }
    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_progress_plan_deal_select)
    }
}
