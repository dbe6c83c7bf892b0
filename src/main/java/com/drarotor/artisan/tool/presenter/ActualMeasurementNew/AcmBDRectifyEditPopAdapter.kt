/*
 * Binds each check result of a rectify edit pop-up into one row. The row shows the check time, the
 * item name, a rectification status and an optional design-value field, plus a nested
 * AcmBDRectifyEditItemPopAdapter with one editable cell per result value. Each row bean pairs a
 * ResultListBean with its ActualMeasurementsArticleItemnewBean, and the item's checkType picks the
 * nested layout and how many cells are built. Design-field typing goes to
 * AcmBDRectifyEditPopAdapterDesignTextWatcher and cell edits go to
 * AcmBDRectifyEditPopAdapterItemEditListener. Both receive the row bean, this adapter and a shared
 * reference to the holder.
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
import com.drarotor.artisan.dbBean.RectifyListBean
import com.drarotor.artisan.dbBean.ResultListBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyEditPopAdapter : BaseRecyclerAdapter<AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean> {

    var onEditChangeListen: OnEditChangeListen? = null
    var onSaveListener: AcmBDRectifyPopAdapter.OnSaveListener? = null

    constructor (context: Context) : super(context)

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_acm_detailpop_edit, parent, false)
        return WillDoTaskHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AcmBDRectifyEditPopAdapter.WillDoTaskHolder) {
            // The holder is wrapped once per binding so the text watcher and the item listener
            // both hold the same reference to this holder.
            val thisHolder = AtomicReference<WillDoTaskHolder?>(holder)
            list[position]?.let {
                val resultBean = it.resultBean
                val articleItemBean = it.articleItemBean
                // A null checkTime becomes "", so the time line is only written when a value
                // exists.
                val checkTime = resultBean?.checkTime?:""
                if (checkTime != "") {
                    // checkTime is read as epoch milliseconds in a string, so a non-numeric value
                    // makes toLong throw here; for example "0" formats as 1970-01-01 in the device
                    // time zone.
                    holder.tvCheckTime.text = "检测时间:" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(resultBean!!.checkTime!!.toLong()))
                }
                holder.tvArticleItem.text = (articleItemBean?.name?:"")
                val adapter = AcmBDRectifyEditItemPopAdapter(context)
                val editList: ArrayList<AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean> = ArrayList()
                // a recycled holder still carries the watcher of its previous binding
                if (holder.edDesign.getTag() != null && holder.edDesign.getTag() is TextWatcher) {
                    holder.edDesign.removeTextChangedListener(holder.edDesign.tag as TextWatcher)
                }
                // The status label only shows for passStatus "1". Inside it, rectificationStatus
                // "1" reads as repaired in green, and any other value reads as pending in amber.
                if ((resultBean?.passStatus?:"") == "1") {
                    holder.tvRectification.visibility = View.VISIBLE
                    if ((resultBean?.rectificationStatus?:"")=="1") {
                        holder.tvRectification.text = "已修复"
                        holder.tvRectification.setTextColor(Color.parseColor("#86B450"))
                    } else {
                        holder.tvRectification.text = "待修复"
                        holder.tvRectification.setTextColor(Color.parseColor("#ffe4a946"))
                    }
                }else {
                    holder.tvRectification.visibility = View.GONE
                }
                // The watcher is attached and stored in the tag before the when block, so the
                // setText of the design value in "designCompare" already fires this watcher with
                // the stored value.
                val textWatcher = AcmBDRectifyEditPopAdapterDesignTextWatcher(it ,this,thisHolder)
                holder.edDesign.addTextChangedListener(textWatcher)
                holder.edDesign.tag = textWatcher
                // A checkType outside these four cases adds no cells and leaves the design field's
                // visibility and the nested layout manager as they were.
                when (articleItemBean?.checkType?:"") {
                    "passStatus" -> {
                        holder.edDesign.visibility = View.GONE
                        // "passStatus" builds a single text cell holding the whole result in a
                        // vertical list.
                        holder.editItemRecyclerView.layoutManager = FullyLinearLayoutManager(context)
                        val bean = AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean()
                        bean.resultPosition = 1
                        bean.resultStr = resultBean?.result?:""
                        bean.resultType = "text"
                        bean.complete = resultBean?.isComplete?:false
                        bean.passStatus = resultBean?.passStatus?:"0"
                        bean.sourceByService = resultBean?.isSourceByService?:false
                        editList.add(bean)
                    }
                    "designCompare" -> {
                        holder.edDesign.visibility = View.VISIBLE
                        holder.edDesign.setText(resultBean?.designValue?:"")
                        // "designCompare" shows the design field and one number cell with the
                        // whole result in a five-column grid.
                        holder.editItemRecyclerView.layoutManager = FullyGridLayoutManager(context, 5)
                        val bean = AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean()
                        bean.resultPosition = 1
                        bean.resultStr = resultBean?.result?:""
                        bean.resultType = "number"
                        bean.complete = resultBean?.isComplete?:false
                        bean.passStatus = resultBean?.passStatus?:"0"
                        bean.sourceByService = resultBean?.isSourceByService?:false
                        editList.add(bean)
                    }
                    "rangeJudgement" -> {
                        holder.edDesign.visibility = View.GONE
                        holder.editItemRecyclerView.layoutManager = FullyGridLayoutManager(context, 5)
                        // One cell per resultCount, taken from the comma-separated result. With
                        // checkChildType "1", resultCount "3" and result "1.2,3.4", the cells read
                        // "1.2", "3.4" and "". A non-numeric resultCount makes toInt throw.
                        for (j in 1..((articleItemBean?.resultCount?:"1").toInt())) {
                            when (articleItemBean?.checkChildType?:"0") {
                                "1" -> {
                                    val bean = AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean()
                                    bean.resultPosition = j
                                    bean.resultStr = resultBean?.result?.split(",")?.getOrNull(j - 1)?:""
                                    bean.resultType = "number"
                                    bean.complete = resultBean?.isComplete?:false
                                    bean.passStatus = resultBean?.passStatus?:"0"
                                    bean.sourceByService = resultBean?.isSourceByService?:false
                                    editList.add(bean)
                                }
                                else -> try {
                                    val bean = AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean()
                                    bean.resultPosition = j
                                    bean.resultStr = resultBean?.result?.split(",")?.get(j - 1)?:""
                                    bean.resultType = "number"
                                    bean.complete = resultBean?.groupChildList?.get(j - 1)?.isComplete?:false
                                    bean.passStatus = resultBean?.groupChildList?.get(j - 1)?.passStatus?:"0"
                                    bean.sourceByService = resultBean?.groupChildList?.get(j - 1)?.isSourceByService?:false
                                    editList.add(bean)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    "intoRegion" -> {
                        holder.edDesign.visibility = View.GONE
                        holder.editItemRecyclerView.layoutManager = FullyGridLayoutManager(context, 5)
                        // Here the cell count comes from checkChildType rather than resultCount;
                        // "2" builds two cells, and a null value builds one.
                        for (j in 1..((articleItemBean?.checkChildType?:"1").toInt())) {
                            val bean = AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean()
                            bean.resultPosition = j
                            bean.resultStr = resultBean?.result?.split(",")?.getOrNull(j - 1)?:""
                            bean.resultType = "number"
                            bean.complete = resultBean?.isComplete?:false
                            bean.passStatus = resultBean?.passStatus?:"0"
                            bean.sourceByService = resultBean?.isSourceByService?:false
                            editList.add(bean)
                        }
                    }
                }
                // A new nested adapter is made on every binding and replaces the previous one on
                // the holder's RecyclerView.
                adapter.setList(editList)
                adapter.setShowEmptyView(false)
                // The item listener gets the row bean and this nested adapter, so cell edits can
                // be tied back to the right result.
                adapter.setListen(AcmBDRectifyEditPopAdapterItemEditListener(it, adapter,this,thisHolder))
                holder.editItemRecyclerView.adapter = adapter
            }
        }
    }

    /**
     * Row model for this adapter. itemPosition defaults to 1, and rectifyListBean is carried along
     * but not read during binding here.
     */
    class AcmBDRectifyEditPopEidtBean{
        var itemPosition : Int = 1
        var resultBean : ResultListBean? = null
        var rectifyListBean: RectifyListBean? = null
        var articleItemBean : ActualMeasurementsArticleItemnewBean? = null
    }

    /**
     * Caches the views of item_acm_detailpop_edit once per created row.
     */
    inner class WillDoTaskHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCheckTime : TextView = view.findViewById(R.id.tvCheckTime)
        val editItemRecyclerView : RecyclerView = view.findViewById(R.id.editItemRecyclerView)
        val tvArticleItem  :  TextView= view.findViewById(R.id.tvArticleItem)
        val edDesign  :  EditText= view.findViewById(R.id.edDesign)
        val tvRectification  : TextView = view.findViewById(R.id.tvRectification)
    }


    /**
     * Callback that receives the row bean together with a view holder of the nested item adapter.
     */
    interface OnEditChangeListen {
        fun onCheckNextBtnOnLast(bean: AcmBDRectifyEditPopEidtBean,curViewHolder : AcmBDRectifyEditItemPopAdapter.WillDoTaskHolder)
    }

}
