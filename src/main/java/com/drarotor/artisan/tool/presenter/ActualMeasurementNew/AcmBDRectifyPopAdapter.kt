/*
 * Shows rectification entries in a RecyclerView, one row per article item, and gives each row a
 * nested list of edit rows built from the item's check type and its stored results.
 * onMyBindViewHolder fills the row's title, completion icon, description popup and add button. It
 * then creates a fresh AcmBDRectifyEditPopAdapter on each bind and passes it through an
 * AtomicReference to the next-row, add and save listener objects. Those listeners also receive
 * this adapter, the holder and the row position, which gives them access to the id fields and
 * onSaveCompleteListen set here. saveResult runs the save closure on a new thread.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.dbBean.ActualMeasurementsArticleItemnewBean
import com.drarotor.artisan.dbBean.ActualMeasurementsArticlenewBean
import com.drarotor.artisan.dbBean.ResultListBean
import com.drarotor.artisan.pop.ACMStatusDescriptionPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyPopAdapter(context: Context) : BaseRecyclerAdapter<AcmBDRectifyPopAdapter.AcmBDRectifyPopBean>(context) {

    var onSaveCompleteListen: OnSaveCompleteListen? = null

    var mA: BaseActivity? = null
    /**
     * Read-only alias for mA; it is null until a caller sets an activity.
     */
    val ma get() = mA
    @JvmName("setMAFun") fun setMA(mA: BaseActivity?) { this.mA = mA }
    @JvmName("setCurPointIdFun") fun setCurPointId(curPointId: String) { this.curPointId = curPointId }
    @JvmName("setMResultIdFun") fun setMResultId(mResultId: String) { this.mResultId = mResultId }
    @JvmName("setMResultGroupIdFun") fun setMResultGroupId(mResultGroupId: String) { this.mResultGroupId = mResultGroupId }
    @JvmName("setOnSaveCompleteListenFun") fun setOnSaveCompleteListen(listen: OnSaveCompleteListen?) { onSaveCompleteListen = listen }

    /**
     * 当前点位id
     */
    var curPointId: String = ""
    /**
     * 检查结果id
     */
    var mResultId: String = ""
    /**
     * 主检查结果id
     */
    var mResultGroupId: String = ""

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_acm_detailpop, parent, false)
        return WillDoTaskHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is WillDoTaskHolder){
            // Wraps the holder so that the listener objects created below all share one reference
            // to it.
            val thisHolder = AtomicReference<WillDoTaskHolder?>(holder)
            // A null entry skips the whole bind, so a recycled view keeps what it showed before.
            val rectifyBean = list[position]
            rectifyBean?.let {
                // Joins article and item names with a dash. A missing name becomes empty, so a
                // null item name gives "Wall-" for an article named Wall.
                holder.tvName.text = "${it.articleBean?.name ?: ""}-${it.articleItemBean?.name  ?: ""}"
                // Elvis binds tighter than ==, so a null or empty resultList counts as zero and
                // shows the not-done icon.
                if(it.resultList?.size ?: 0 == 0){
                    holder.ivIsComplete.setImageResource(R.mipmap.btn_choose_noall)
                }
                else{
                    holder.ivIsComplete.setImageResource(R.mipmap.btn_choose_selected_tan)
                }
                holder.ivDescription.setOnClickListener { _ ->
                    acmStatusDescriptionPop = ACMStatusDescriptionPop(context)
                    acmStatusDescriptionPop!!.setTitle("检查项说明")
                    acmStatusDescriptionPop!!.init(arrayListOf(
                            "text|${it.articleItemBean?.pointRule ?: ""}"
                    ))
                    acmStatusDescriptionPop!!.showPopupWindow()
                }
                val editlist = ArrayList<AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean>()
                // The add button shows only when addStatus is exactly "1". A null addStatus counts
                // as "" and hides it.
                if(it.articleItemBean?.addStatus ?: "" == "1"){
                    holder.tvAdd.visibility = View.VISIBLE
                }
                else{
                    holder.tvAdd.visibility = View.GONE
                }
                // An unknown or null checkType leaves editlist empty, so the nested list shows no
                // rows.
                when(it.articleItemBean?.checkType ?: ""){
                     "passStatus" ->{
                         //是否合格
                         editlist.add(AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean().apply {
                             // passStatus always yields exactly one row, holding the first stored
                             // result, or null when there is none.
                             this.resultBean = if(it.resultList?.size ?: 0 == 0) null else it.resultList?.get(0)
                             this.articleItemBean = it.articleItemBean
                             this.itemPosition = 1
                         })
                     }

                    "designCompare" ->{
                        //实测实量与设计文件比对数据
                        if(it.resultList?.size ?: 0 == 0){
                            editlist.add(AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean().apply {
                                this.resultBean = null
                                this.articleItemBean = it.articleItemBean
                                this.itemPosition = 1
                            })
                        }
                        else{
                            for(i in 0 until (it.resultList?.size ?: 0)){
                                editlist.add(AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean().apply {
                                    this.resultBean = it.resultList!![i]
                                    this.articleItemBean = it.articleItemBean
                                    this.itemPosition = 1
                                })
                            }
                        }
                    }

                    "rangeJudgement" ->{
                        //则检查实测值是否在允许偏差值范围内
                        if(it.resultList?.size ?: 0 == 0){
                            editlist.add(AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean().apply {
                                this.resultBean = null
                                this.articleItemBean = it.articleItemBean
                                this.itemPosition = 1
                            })
                        }
                        else{
                            // rangeJudgement numbers its rows 1..n in the order of resultList.
                            for(i in 0 until (it.resultList?.size ?: 0)){
                                editlist.add(AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean().apply {
                                    this.resultBean = it.resultList!![i]
                                    this.articleItemBean = it.articleItemBean
                                    this.itemPosition = i + 1
                                })
                            }
                        }
                    }

                    "intoRegion" ->{
                        //区间判断：如果实测值在规定的区间则合格
                        if((it.articleItemBean?.resultCount ?: "0").toInt() >= (it.resultList?.size ?: 0)){
                            for(i in 0 until (it.articleItemBean?.resultCount ?: "0").toInt()){
                                editlist.add(AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean().apply {
                                    this.resultBean = if((i + 1) <= (it.resultList?.size ?: 0)) it.resultList?.get(i) else null
                                    this.articleItemBean = it.articleItemBean
                                    this.itemPosition = i + 1
                                })
                            }
                        }
                        else{
                            for(i in 0 until (it.resultList?.size ?: 0)){
                                editlist.add(AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean().apply {
                                    this.resultBean =it.resultList!![i]
                                    this.articleItemBean = it.articleItemBean
                                    this.itemPosition = i + 1
                                })
                            }
                        }
                    }

                    else ->{

                    }
                }
                // A new layout manager and edit adapter are made on every bind, so edits held only
                // in a previous edit adapter are dropped when the row rebinds.
                holder.editRecyclerView.layoutManager = FullyLinearLayoutManager(context)
                val adapter = AtomicReference<AcmBDRectifyEditPopAdapter?>()
                val editAdapter = AcmBDRectifyEditPopAdapter(context)
                editAdapter.list = editlist
                // The reference is filled before any listener receives it, so every listener reads
                // this same edit adapter.
                adapter.set(editAdapter)
                editAdapter.onEditChangeListen = AcmBDRectifyPopAdapterNextRowFocusListener(adapter, this, thisHolder, position)
                holder.editRecyclerView.adapter = editAdapter
                // The add and save listeners get this row's bean, so they work on the item shown
                // in this row.
                holder.tvAdd.setOnClickListener(AcmBDRectifyPopAdapterAddRowClickListener(it, adapter))
                holder.tvSave.setOnClickListener(AcmBDRectifyPopAdapterSaveClickListener(it, adapter, this, thisHolder, position))
            }
        }
    }

    fun saveResult(adapter: AcmBDRectifyEditPopAdapter,articleItemBean: ActualMeasurementsArticleItemnewBean?,position: Int){
        // Each call starts its own thread, running the closure with this adapter, the edit adapter
        // and the item bean off the calling thread.
        Thread(AcmBDRectifyPopAdapterSaveResultClosure(this, adapter, articleItemBean)).start()
    }

    /**
     * Looks up its views once, when the holder is created, so binds reuse them.
     */
    inner class WillDoTaskHolder(view: View): RecyclerView.ViewHolder(view){
        val tvName: TextView = view.findViewById(R.id.tvName)

        val ivDescription: ImageView = view.findViewById(R.id.ivDescription)

        val ivIsComplete: ImageView = view.findViewById(R.id.ivIsComplete)

        val editRecyclerView: RecyclerView = view.findViewById(R.id.editRecyclerView)

        val tvSave: TextView = view.findViewById(R.id.tvSave)

        val tvAdd: TextView = view.findViewById(R.id.tvAdd)
    }

    /**
     * Callback that receives a total rectify status string.
     */
    interface OnSaveCompleteListen{
        fun saveComplete(totalRectifyStatus: String)
    }

    /**
     * Data for one row: the article, its item and the results stored for it. A null or empty
     * resultList means nothing has been recorded yet.
     */
    class AcmBDRectifyPopBean{
        var articleBean: ActualMeasurementsArticlenewBean? = null
        var articleItemBean: ActualMeasurementsArticleItemnewBean? = null
        var resultList: ArrayList<ResultListBean>? = null
        @JvmName("setArticleBeanFun") fun setArticleBean(bean: ActualMeasurementsArticlenewBean?) { articleBean = bean }
        @JvmName("setArticleItemBeanFun") fun setArticleItemBean(bean: ActualMeasurementsArticleItemnewBean?) { articleItemBean = bean }
    }

    /**
     * Holds the description popup opened most recently. It stays null until the first click on a
     * description icon.
     */
    var acmStatusDescriptionPop: ACMStatusDescriptionPop? = null

    /**
     * Callback with a single no-argument save method.
     */
    interface OnSaveListener{
        fun save()
    }
}
