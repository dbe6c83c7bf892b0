/*
 * Binds each list entry, an article item paired with its result, to a row showing check time, item
 * name, a rectification label and a nested grid or list of result cells. onMyBindViewHolder uses
 * the article item's checkType to decide how many cells to build and which fields fill them. It
 * hands the cells to a fresh AcmDetailPopEidtItemAdapter. It attaches a design-value text watcher
 * and an item edit listener, and both receive the row item, this adapter and a shared holder
 * reference. The watcher is kept in the EditText's tag so a recycled row can drop it before
 * rebinding.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.dbBean.ActualMeasurementsArticleItemnewBean
import com.drarotor.artisan.dbBean.ResultListBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class AcmDetailPopEidtAdapter(context: Context) : BaseRecyclerAdapter<AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean>(context) {

    /**
     * Both hooks start null and are public for callers to set; nothing in this class invokes them
     * directly.
     */
    var onSaveListener: AcmDetailPopAdapter.OnSaveListener? = null
    var onEditChangeListen: OnEditChangeListen? = null

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.item_acm_detailpop_edit, parent, false)

        return WillDoTaskHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is WillDoTaskHolder) {

            val thisHolder = holder

            // The same reference is passed to both the text watcher and the item edit listener, so
            // both point at the holder used by this bind.
            val thisHolderRef = AtomicReference<WillDoTaskHolder?>(thisHolder)

            // A null entry skips all binding, so the row keeps whatever a previous bind put in it.
            val item = list[position]

            if (item != null) {

                // checkTime is parsed with toLong as a millisecond epoch value; an absent or empty
                // value leaves the text view unchanged.
                if ((item.resultBean?.checkTime ?: "") != "") {//有value
                    thisHolder.tvCheckTime.text = "检测时间:${
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(item.resultBean!!.checkTime!!.toLong()))
                    }"
                }

                thisHolder.tvArticleItem.text = item.articleItemBean?.name ?: ""

                // A new inner adapter is made on every bind, so cell state never carries over
                // between rows.
                val adapter = AcmDetailPopEidtItemAdapter(context)

                val editList = ArrayList<AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean>()

                val oldEd = thisHolder.edDesign

                // The tag holds the watcher added by the previous bind of this view; removing it
                // first stops a recycled EditText from reporting edits against an old item.
                if (oldEd.tag is TextWatcher) {
                    oldEd.removeTextChangedListener(oldEd.tag as TextWatcher)
                }

                /**
                 * 不合格时显示整改状态
                 */
                if (item.resultBean?.passStatus ?: "" == "1") {//不合格
                    thisHolder.tvRectification.visibility = View.VISIBLE
                    // Only rectificationStatus "1" gives the first label; any other value,
                    // including null, gives the second.
                    if (item.resultBean?.rectificationStatus ?: "" == "1") {
                        thisHolder.tvRectification.text = "已修复"
                        thisHolder.tvRectification.setTextColor(Color.parseColor("#86B450"))
                    } else {
                        thisHolder.tvRectification.text = "待修复"
                        thisHolder.tvRectification.setTextColor(Color.parseColor("#ffe4a946"))
                    }
                } else {
                    thisHolder.tvRectification.visibility = View.GONE
                }

                /**
                 * 输入文本监听，避免复用
                 */
                val textListener = AcmDetailPopEidtAdapterDesignTextWatcher(item, this, thisHolderRef)

                // The watcher is added before the checkType branch, so the setText in the
                // designCompare case already reaches it with the current item.
                thisHolder.edDesign.addTextChangedListener(textListener)

                // Saved in the tag so the next bind of this view can remove exactly this watcher.
                thisHolder.edDesign.tag = textListener

                // An unknown or null checkType adds no cells and leaves edDesign's visibility as
                // the recycled row had it.
                when (item.articleItemBean?.checkType ?: "") {
                    "passStatus" -> {
                        //选择是否合格
                        thisHolder.edDesign.visibility = View.GONE
                        // Single text cell holding the whole result string, laid out as a vertical
                        // list rather than a grid.
                        thisHolder.editItemRecyclerView.layoutManager = FullyLinearLayoutManager(getContext())
                        val itemBean = AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean()
                        itemBean.resultPosition = 1
                        itemBean.resultStr = item.resultBean?.result ?: ""
                        itemBean.resultType = "text"
                        itemBean.complete = item.resultBean?.isComplete ?: false
                        itemBean.passStatus = item.resultBean?.passStatus ?: "0"
                        itemBean.sourceByService = item.resultBean?.isSourceByService ?: false
                        editList.add(itemBean)
                    }
                    "rangeJudgement" -> {
                        //范围内填写设计值
                        thisHolder.edDesign.visibility = View.GONE
                        thisHolder.editItemRecyclerView.layoutManager = FullyGridLayoutManager(context, 5)
                        // resultCount is a string that defaults to "1"; "3" gives cells 1 to 3,
                        // and "0" gives none.
                        val resultCount = item.articleItemBean?.resultCount ?: "1"

                        for (i in 1..resultCount.toInt()) {

                            val checkChildType = item.articleItemBean?.checkChildType ?: "0"

                            // Child type "1" takes each value from the comma-split result by
                            // index, with empty text when missing, and takes completion state from
                            // the parent result. For example, result "2.1,3" with count 3 gives
                            // "2.1", "3" and "".
                            if (checkChildType == "1") {
                                val itemBean = AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean()
                                itemBean.resultPosition = i
                                itemBean.resultStr = item.resultBean?.result?.split(",")?.getOrNull(i - 1) ?: ""
                                itemBean.resultType = "number"
                                itemBean.complete = item.resultBean?.isComplete ?: false
                                itemBean.passStatus = item.resultBean?.passStatus ?: "0"
                                itemBean.sourceByService = item.resultBean?.isSourceByService ?: false
                                editList.add(itemBean)

                            } else {
                                // Otherwise each cell's state comes from groupChildList at the
                                // same index. If the split result or that list is too short, get
                                // throws, the exception is swallowed and the cell is skipped, so
                                // the grid may hold fewer than resultCount cells.
                                try {
                                    val itemBean = AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean()
                                    itemBean.resultPosition = i
                                    itemBean.resultStr = item.resultBean?.result?.split(",")?.get(i - 1) ?: ""
                                    itemBean.resultType = "number"
                                    itemBean.complete = item.resultBean?.groupChildList?.get(i - 1)?.isComplete ?: false
                                    itemBean.passStatus = item.resultBean?.groupChildList?.get(i - 1)?.passStatus ?: "0"
                                    itemBean.sourceByService = item.resultBean?.groupChildList?.get(i - 1)?.isSourceByService ?: false
                                    editList.add(itemBean)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    "intoRegion" -> {
                        //进入范围内填写
                        thisHolder.edDesign.visibility = View.GONE
                        thisHolder.editItemRecyclerView.layoutManager = FullyGridLayoutManager(context, 5)
                        // Here checkChildType, defaulting to "1", sets the cell count instead of
                        // resultCount; "2" gives two cells filled from the first two
                        // comma-separated values.
                        val checkChildType = item.articleItemBean?.checkChildType ?: "1"

                        for (i in 1..checkChildType.toInt()) {
                            val itemBean = AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean()
                            itemBean.resultPosition = i
                            itemBean.resultStr = item.resultBean?.result?.split(",")?.getOrNull(i - 1) ?: ""
                            itemBean.resultType = "number"
                            itemBean.complete = item.resultBean?.isComplete ?: false
                            itemBean.passStatus = item.resultBean?.passStatus ?: "0"

                            itemBean.sourceByService = item.resultBean?.isSourceByService ?: false
                            editList.add(itemBean)
                        }
                    }
                    "designCompare" -> {
                        //与设计文件对比
                        thisHolder.edDesign.visibility = View.VISIBLE
                        // Visible only for this type; this setText triggers the watcher attached
                        // above.
                        thisHolder.edDesign.setText(item.resultBean?.designValue ?: "")
                        thisHolder.editItemRecyclerView.layoutManager = FullyGridLayoutManager(context, 5)
                        val itemBean = AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean()
                        itemBean.resultPosition = 1
                        itemBean.resultStr = item.resultBean?.result ?: ""
                        itemBean.resultType = "number"
                        itemBean.complete = item.resultBean?.isComplete ?: false
                        itemBean.passStatus = item.resultBean?.passStatus ?: "0"
                        itemBean.sourceByService = item.resultBean?.isSourceByService ?: false
                        editList.add(itemBean)
                    }
                }

                // The list may be empty when checkType matched none of the cases.
                adapter.list = editList
                adapter.setShowEmptyView(false)

                /**
                 * 编辑项监听
                 */
                val listener = AcmDetailPopEidtAdapterItemEditListener(
                        item,
                        adapter,
                        this,
                        thisHolderRef)

                // The listener also gets the inner adapter, so it can work with the same cell list
                // shown in this row.
                adapter.setListen(listener)

                thisHolder.editItemRecyclerView.adapter = adapter

            }

        }
    }

    /**
     * 视图
     */
    inner class WillDoTaskHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Views are looked up once per holder and reused across binds.
         */
        val tvCheckTime: TextView = view.findViewById(R.id.tvCheckTime)
        val editItemRecyclerView: RecyclerView = view.findViewById(R.id.editItemRecyclerView)

        val tvArticleItem: TextView = view.findViewById(R.id.tvArticleItem)
        /**
         * Its tag carries the row's current text watcher between binds.
         */
        val edDesign: EditText = view.findViewById(R.id.edDesign)
        val tvRectification: TextView = view.findViewById(R.id.tvRectification)
    }

    /**
     * 集合数据结构
     */
    class AcmDeatilPopEidtBean {
        /**
         * Supplies checkType, resultCount and checkChildType, which shape the row's cells.
         */
        var articleItemBean: ActualMeasurementsArticleItemnewBean? = null
        /**
         * Supplies result values, pass and rectification status, check time and per-child results.
         */
        var resultBean: ResultListBean? = null
        /**
         * Defaults to 1; nothing in this class reads it.
         */
        var itemPosition = 1
    }

    /**
     * 列表的item内值改变
     */
    interface OnEditChangeListen {
        /**
         * The holder type comes from the inner item adapter, so the callback identifies a single
         * cell, not a row of this adapter.
         */
        fun onCheckNextBtnOnLast(
                bean: AcmDeatilPopEidtBean,
                curViewHolder: AcmDetailPopEidtItemAdapter.WillDoTaskHolder)
    }

}
