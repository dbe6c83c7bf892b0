/*
 * Binds each quality-check item bean to a list row with an image grid, a violation counter, a
 * mark-missing toggle, a remarks box and a score input, and collapses each row whose ids don't
 * match the current table and article ids. onMyBindViewHolder builds a new ImageRecAdapter per row
 * from the bean's shared images, picks which score panel to show from scoringType, and attaches
 * listeners that write user input back into that bean. Taps on image capture and six-point entry
 * store the row position in adapter fields that outside code can read. showItemByIds reads
 * curTableId and curArticleId on every bind, so they must be set before rows are bound.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.ImageRecBeanShare
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.drarotor.artisan.tool.view.InspectionNew.InspectionNewEditSixPoint
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager

class InspectionNewCheckAdapter(context: Context) : BaseRecyclerAdapter<MouldQualityCheckItemModelListBean>(context) {

    /**
     * Handed to every per-row ImageRecAdapter through setActivity.
     */
    var thisActivity: Activity? = null
    /**
     * Used to open the six-point entry screen; while it is null, tapping tvToWrite only records
     * the position.
     */
    var mA: BaseActivity? = null
    var clickAdapter: ImageRecAdapter? = null
    var clickPosition: Int = 0
    /**
     * Row position of the last tvToWrite tap; outside code reads it through
     * getCurSelectPositionForEditSixPointFun.
     */
    var curSelectPositionForEditSixPoint = 0
    var curTableId = ""
    var curArticleId = ""
    /**
     * Kotlin already generates JVM setters and getters for these public properties, so these
     * explicit functions are given other JVM names to avoid clashing signatures.
     */
    @JvmName("setMAFun") fun setMA(mA: BaseActivity?) { this.mA = mA }
    @JvmName("setCurArticleIdFun") fun setCurArticleId(curArticleId: String) { this.curArticleId = curArticleId }
    @JvmName("setCurTableIdFun") fun setCurTableId(curTableId: String) { this.curTableId = curTableId }
    @JvmName("getCurSelectPositionForEditSixPointFun") fun getCurSelectPositionForEditSixPoint() = curSelectPositionForEditSixPoint

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_inspection_new_check, parent, false)
        return InspectionNewCheckViewHolder(v)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        if (holder is InspectionNewCheckViewHolder) {
            // Looked up by adapter position, so every listener below captures this position and
            // this bean for the row as it is now bound.
            val bean = list[position]

            run {
                if (bean != null) {
                    val adapter = ImageRecAdapter(context)
                    val list = ArrayList<ImageRecBean>()
                    if (bean.imgListShare.size >= 0) {
                        // Copies each shared image into an ImageRecBean, storing imgUrl as imgId.
                        for (item: ImageRecBeanShare in bean.imgListShare) {
                            val img = ImageRecBean().apply {
                                isDefault = item.isDefault
                                file = item.file
                                imgId = item.imgUrl
                            }
                            list.add(img)
                        }
                    }

                    // A trailing default entry is appended after the real images, so two shared
                    // images give a grid of three entries, and indices 0 and 1 still match
                    // imgListShare.
                    list.add(
                            ImageRecBean().apply {
                                isDefault = true
                            }
                    )
                    adapter.setActivity(thisActivity)
                    adapter.setList(list)
                    adapter.setOnlyCamera(false)
                    adapter.setUtil(CameraUtil(context))
                    adapter.setListener(object : ImageRecAdapter.onGotoCaptureRawListener {
                        // Removes the image at the grid index from the bean's imgListShare; this
                        // relies on real images keeping their imgListShare order ahead of the
                        // trailing default entry.
                        override fun remove(index: Int) {
                            ///代表移除
                            this@InspectionNewCheckAdapter.list!![position].imgListShare.removeAt(index)
                        }

                        // Records which row's image adapter started a capture so the result can be
                        // matched to that row through clickAdapter and clickPosition.
                        override fun goto_(adapter: ImageRecAdapter) {
                            clickAdapter = adapter
                            clickPosition = position
                        }
                    })

                    holder.recyclerView.layoutManager = FullyGridLayoutManager(context, 3)
                    holder.recyclerView.adapter = adapter

                    holder.tvToWrite.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            curSelectPositionForEditSixPoint = position
                            if (mA != null) {
                                mA!!.let {
                                    val bundle = Bundle()
                                    // The score array is created on first use with one zero per
                                    // measuring point: totalScores "6" gives six zeros, and a null
                                    // totalScores gives an empty array.
                                    if (bean.sixPointResults == null) {
                                        bean.sixPointResults =
                                                FloatArray(Integer.parseInt(bean.totalScores ?: "0"))
                                    }
                                    // The same array instance stays on the bean, so values from an
                                    // earlier entry are sent again on the next tap.
                                    bundle.putFloatArray("sixPointData", bean.sixPointResults)
                                    it.navigateTo(InspectionNewEditSixPoint::class.java, bundle, 666)
                                }
                            }
                        }

                    })
                    holder.tvTitle.text = bean.getQualityCheckItemModel()?.name ?: ""
                    holder.tvCount.text = bean.violationCount.toString()
                    if (bean.isSelect) {
                        holder.ivQSSelect.setImageResource(R.mipmap.btn_choose_selected_tan)
                    } else {
                        holder.ivQSSelect.setImageResource(R.mipmap.btn_choose_normal_tan)
                    }
                    // Each of these listeners gets the bean, this adapter, the row position and
                    // the holder, so they can update both data and views for this row.
                    holder.ivQSSelect.setOnClickListener(InspectionNewCheckAdapterMarkMissingClickListener(bean, this@InspectionNewCheckAdapter, position, holder, holder))

                    holder.ivAdd.setOnClickListener(InspectionNewCheckAdapterAddViolationClickListener(bean, this@InspectionNewCheckAdapter, position, holder, holder))

                    holder.ivRemove.setOnClickListener(InspectionNewCheckAdapterRemoveViolationClickListener(bean, this@InspectionNewCheckAdapter, position, holder, holder))

                    holder.tvChooseRemarks.setOnClickListener(InspectionNewCheckAdapterChooseRemarksClickListener(bean, this@InspectionNewCheckAdapter, position, holder, holder))

                    // A markDeletion of "1" shows the rlIsMiss panel; any other value, including
                    // null, hides it.
                    if (bean.markDeletion == "1") {//如果是不适用的情况
                        holder.rlIsMiss.visibility = View.VISIBLE
                    } else {
                        holder.rlIsMiss.visibility = View.GONE
                    }
                    // Exactly one of the three panels is shown: point entry for scoringCheck, a
                    // score field for scoringSubjective and for any unknown type, and the
                    // violation counter for scoringRegion and scoringPerview.
                    when (bean.scoringType) {
                        "scoringCheck" -> {//测量点位
                            holder.rlFractionCount.visibility = View.GONE
                            holder.rlToWrite.visibility = View.VISIBLE
                            holder.rlWGCount.visibility = View.GONE
                            // With totalScores "6" the button reads as entering 6 measuring
                            // points; a null totalScores is printed as "null".
                            holder.tvToWrite.text = "开始录入${bean.totalScores}个测量点位数据  "
                        }
                        "scoringSubjective" -> {//主观评分
                            holder.edFractionCount.hint = "总分${bean.totalScores}分"
                            holder.rlFractionCount.visibility = View.VISIBLE
                            holder.rlToWrite.visibility = View.GONE
                            holder.rlWGCount.visibility = View.GONE
                        }
                        "scoringRegion", "scoringPerview" -> {//标准台
                            holder.rlFractionCount.visibility = View.GONE
                            holder.rlToWrite.visibility = View.GONE
                            holder.rlWGCount.visibility = View.VISIBLE
                        }
                        else -> {
                            holder.rlFractionCount.visibility = View.VISIBLE
                            holder.rlToWrite.visibility = View.GONE
                            holder.rlWGCount.visibility = View.GONE
                        }
                    }
                    // Recycled rows still carry the previous row's watcher in their tag, and it
                    // must be removed before setText, or setting this row's text would fire it and
                    // write into the other row's bean, and watchers would pile up on every rebind.
                    if (holder.edRemarks.getTag() != null && holder.edRemarks.getTag() is TextWatcher) {
                        holder.edRemarks.removeTextChangedListener(holder.edRemarks.getTag() as TextWatcher)
                    }
                    holder.edRemarks.setText(bean.getRemarks())
                    val watcher = InspectionNewCheckAdapterRemarksTextWatcher(bean, this@InspectionNewCheckAdapter, position, holder, holder)
                    // The watcher is added only after setText, so filling in the stored remarks
                    // does not trigger a write-back.
                    holder.edRemarks.addTextChangedListener(watcher)
                    // Kept in the tag so the next bind of this view can find and remove it.
                    holder.edRemarks.setTag(watcher)

                    // Same remove, set and re-add order as for the remarks box, applied to the
                    // score field.
                    if (holder.edFractionCount.getTag() != null && holder.edFractionCount.getTag() is TextWatcher) {
                        holder.edFractionCount.removeTextChangedListener(holder.edFractionCount.getTag() as TextWatcher)
                    }
                    holder.edFractionCount.setText(bean.edFraction)
                    val watcher2 = InspectionNewCheckAdapterFractionTextWatcher(bean, this@InspectionNewCheckAdapter, position, holder, holder)
                    holder.edFractionCount.addTextChangedListener(watcher2)
                    holder.edFractionCount.setTag(watcher2)

                    // Runs last so a row can be bound in full yet still collapsed when it belongs
                    // to another table or article.
                    showItemByIds(bean, holder)

                }
            }
        }
    }

    private fun showItemByIds(bean: MouldQualityCheckItemModelListBean, holder: InspectionNewCheckViewHolder) {
        // Both ids must match: mouldId against curTableId and mouldQualityCheckItemId against
        // curArticleId; if either differs, the row is collapsed.
        if (bean.mouldId == curTableId && curArticleId == bean.mouldQualityCheckItemId) {
            holder.setVisibility(View.VISIBLE)
        } else {
            holder.setVisibility(View.GONE)
        }
    }

    inner class InspectionNewCheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val ivAdd: ImageView = itemView.findViewById(R.id.ivAdd)
        val tvCount: TextView = itemView.findViewById(R.id.tvCount)
        val ivRemove: ImageView = itemView.findViewById(R.id.ivRemove)
        val edFractionCount: EditText = itemView.findViewById(R.id.edFractionCount)//组件单位扣分
        val tvToWrite: TextView = itemView.findViewById(R.id.tvToWrite)
        val ivQSSelect: ImageView = itemView.findViewById(R.id.ivQSSelect)
        val tvChooseRemarks: TextView = itemView.findViewById(R.id.tvChooseRemarks)
        val edRemarks: EditText = itemView.findViewById(R.id.edRemarks)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        val rlWGCount: RelativeLayout = itemView.findViewById(R.id.rlWGCount)
        val rlFractionCount: RelativeLayout = itemView.findViewById(R.id.rlFractionCount)
        val rlToWrite: RelativeLayout = itemView.findViewById(R.id.rlToWrite)
        val rlIsMiss: RelativeLayout = itemView.findViewById(R.id.rlIsMiss)

        // Hidden items also collapse their layout size so they take no space in the list
        fun setVisibility(visibility: Int) {
            itemView.visibility = visibility
            // Setting only visibility to GONE would still leave the row's layout space, so the
            // size and margins are changed as well.
            val pa = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                // -1 and -2 are the framework's MATCH_PARENT and WRAP_CONTENT, so a visible row
                // fills the width and wraps its content height with 20 pixels of margin above and
                // below.
                pa.width = -1
                pa.height = -2
                pa.topMargin = 20
                pa.bottomMargin = 20
            } else {
                // Zero width, height and margins let a hidden row take no space, so neighbouring
                // visible rows close up.
                pa.width = 0
                pa.height = 0
                pa.topMargin = 0
                pa.bottomMargin = 0
            }
            // Assigning the params back makes the view request a new layout with the changed size.
            itemView.layoutParams = pa
        }
    }

}
