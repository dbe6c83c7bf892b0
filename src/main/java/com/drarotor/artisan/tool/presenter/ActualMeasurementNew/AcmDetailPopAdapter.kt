/*
 * Binds each check-item row of a popup list: it shows the item's combined name, a completion icon
 * and a description popup, then builds editable result rows for a nested AcmDetailPopEidtAdapter
 * according to the item's checkType. The nested adapter, the holder and the bind position are
 * shared through AtomicReference wrappers with listener objects that handle next-row focus, adding
 * rows and saving. Saving goes through saveResult, which runs AcmDetailPopAdapterSaveResultClosure
 * on a new thread with this adapter, the item bean, the edit adapter and the row position.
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

class AcmDetailPopAdapter(context: Context) :
    BaseRecyclerAdapter<AcmDetailPopAdapter.AcmDeatilPopBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_acm_detailpop, parent, false)
        return WillDoTaskHolder(view)
    }

    /**
     * Nullable activity reference; ma below only reads it back.
     */
    var mA: BaseActivity? = null
    val ma get() = mA
    var curPointId = ""
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WillDoTaskHolder) {
            // Wraps the holder so the same reference can be handed to the focus and save listener
            // objects created later in this bind.
            val thisHolder = AtomicReference<WillDoTaskHolder?>(holder)
            // A null entry returns before any view is touched, so a recycled holder keeps whatever
            // the previous bind set.
            val itemData = list[position] ?: return
            // Title is article name, a dash, then item name; a null name becomes an empty string,
            // e.g. "Wall-" when the item is missing.
            holder.tvName.text =
                (itemData.articleBean?.name ?: "") + "-" + (itemData.articleItemBean?.name ?: "")
            // The icon depends only on whether any result exists: null or empty resultList shows
            // the not-chosen image, one or more results shows the selected one.
            if ((itemData.resultList?.size ?: 0) == 0) {
                holder.ivIsComplete.setImageResource(R.mipmap.btn_choose_noall)
            } else {
                holder.ivIsComplete.setImageResource(R.mipmap.btn_choose_selected_tan)
            }
            holder.ivDescription.setOnClickListener {
                // Each click builds a new popup and stores it in acmStatusDescriptionPop,
                // replacing the earlier reference; the single content entry is the item's
                // pointRule prefixed with "text|".
                acmStatusDescriptionPop = ACMStatusDescriptionPop(context)
                acmStatusDescriptionPop!!.setTitle("检查项说明")
                acmStatusDescriptionPop!!.init(
                    arrayListOf(
                        "text|" + (itemData.articleItemBean?.pointRule ?: "")
                    )
                )
                acmStatusDescriptionPop!!.showPopupWindow()
            }

            // Rebuilt on every bind; if checkType is null or matches none of the four cases, the
            // list stays empty and no edit rows appear.
            var editlist: ArrayList<AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean> = ArrayList()
            // Only an addStatus of exactly "1" shows the add button; null or any other value hides
            // it.
            if ((itemData.articleItemBean?.addStatus ?: "") == "1") {
                // 允许添加的指标项
                holder.tvAdd.visibility = View.VISIBLE
            } else {
                holder.tvAdd.visibility = View.GONE
            }

            // 按检查类型生成可编辑的结果项
            when (itemData.articleItemBean?.checkType ?: "") {
                "passStatus" -> {
                    // passStatus always yields exactly one row: the first result if there is one,
                    // otherwise null; any further results are not shown.
                    var para: ResultListBean? = null
                    if ((itemData.resultList?.size ?: 0) != 0) {
                        para = itemData.resultList!![0]
                    }
                    editlist.add(AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean().apply {
                        resultBean = para
                        articleItemBean = itemData?.articleItemBean
                        itemPosition = 1
                    })
                }
                "designCompare" -> {
                    // With no results, one blank row numbered 1 is offered so a value can be
                    // entered; otherwise each result gets a row numbered from 1, e.g. three
                    // results give rows 1, 2, 3.
                    if ((itemData.resultList?.size ?: 0) == 0) {
                        editlist.add(AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean().apply {
                            resultBean = null
                            articleItemBean = itemData?.articleItemBean
                            itemPosition = 1
                        })
                    } else {
                        for (i in 0 until (itemData.resultList?.size ?: 0)) {
                            editlist.add(AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean().apply {
                                resultBean = itemData.resultList!![i]
                                articleItemBean = itemData?.articleItemBean
                                itemPosition = i + 1
                            })
                        }
                    }

                }
                "rangeJudgement" -> {
                    // Same row building as designCompare: one blank row when empty, otherwise one
                    // numbered row per result.
                    if ((itemData.resultList?.size ?: 0) == 0) {
                        editlist.add(AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean().apply {
                            resultBean = null
                            articleItemBean = itemData?.articleItemBean
                            itemPosition = 1
                        })
                    } else {
                        for (i in 0 until (itemData.resultList?.size ?: 0)) {
                            editlist.add(AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean().apply {
                                resultBean = itemData.resultList!![i]
                                articleItemBean = itemData?.articleItemBean
                                itemPosition = i + 1
                            })
                        }
                    }

                }

                "intoRegion" -> {
                    // resultCount is parsed with toInt, which throws NumberFormatException for a
                    // non-numeric value; null counts as 0.
                    if ((itemData.articleItemBean?.resultCount
                            ?: "0").toInt() >= (itemData?.resultList?.size ?: 0)
                    ) {
                        // Pads up to resultCount rows: with a count of 3 and two results, rows 1
                        // and 2 hold the results and row 3 has a null result; a count of 0 with no
                        // results gives no rows.
                        for (i in 1..(itemData.articleItemBean?.resultCount ?: "0").toInt()) {
                            editlist.add(AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean().apply {
                                resultBean =
                                    if (i <= (itemData?.resultList?.size ?: 0)) itemData.resultList?.get(
                                        i - 1
                                    ) else null
                                articleItemBean = itemData?.articleItemBean
                                itemPosition = i
                            })
                        }
                    } else {
                        // Results outnumber resultCount, e.g. 4 results and a count of 3, so all 4
                        // results get rows and none are padded.
                        for (i in 0 until (itemData?.resultList?.size ?: 0)) {
                            editlist.add(AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean().apply {
                                resultBean = itemData.resultList!![i]
                                articleItemBean = itemData?.articleItemBean
                                itemPosition = i + 1
                            })
                        }
                    }

                }
            }

            // Set on every bind because the holder may be recycled from another row.
            holder.editRecyclerView.layoutManager = FullyLinearLayoutManager(context)
            // Shared so the save listener and the focus, add and save listener objects all reach
            // the same edit adapter instance.
            val adapter = AtomicReference<AcmDetailPopEidtAdapter?>(
                AcmDetailPopEidtAdapter(context).apply {
                    list = editlist
                }
            )
            adapter.get()!!.onSaveListener = object : OnSaveListener {
                override fun save() {
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    saveResult(adapter.get()!!, itemData.articleItemBean, position)
                }
            }
            adapter.get()!!.onEditChangeListen =
                AcmDetailPopAdapterNextRowFocusListener(adapter, this, thisHolder, position)
            holder.editRecyclerView.adapter = adapter.get()
            holder.tvAdd.setOnClickListener(
                AcmDetailPopAdapterAddRowClickListener(itemData, adapter)
            )
            holder.tvSave.setOnClickListener(
                AcmDetailPopAdapterSaveClickListener(
                    itemData,
                    adapter,
                    this,
                    thisHolder,
                    position
                )
            )


        }

    }


    /**
     * Returns at once; the save work runs on a separate thread, so anything the closure touches
     * happens off the caller's thread.
     */
    fun saveResult(
        adapter: AcmDetailPopEidtAdapter,
        articleItemBean: ActualMeasurementsArticleItemnewBean?,
        position: Int
    ) {
        Thread(AcmDetailPopAdapterSaveResultClosure(this, articleItemBean, adapter, position)).start()
    }


    /**
     * Data for one row: the article, its check item, and the results already recorded for that
     * item.
     */
    class AcmDeatilPopBean {
        var articleBean: ActualMeasurementsArticlenewBean? = null
        var articleItemBean: ActualMeasurementsArticleItemnewBean? = null
        var resultList: ArrayList<ResultListBean>? = null
    }

    /**
     * Inner so it can reach the outer adapter; looks up its views once from item_acm_detailpop.
     */
    inner class WillDoTaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val ivDescription: ImageView = itemView.findViewById(R.id.ivDescription)
        val ivIsComplete: ImageView = itemView.findViewById(R.id.ivIsComplete)
        val editRecyclerView: RecyclerView = itemView.findViewById(R.id.editRecyclerView)
        val tvSave = itemView.findViewById<TextView>(R.id.tvSave)
        val tvAdd = itemView.findViewById<TextView>(R.id.tvAdd)

    }

    /**
     * Holds the most recently opened description popup.
     */
    var acmStatusDescriptionPop: ACMStatusDescriptionPop? = null


    /**
     * Implemented in onMyBindViewHolder, where save() forwards to saveResult for the bound row.
     */
    interface OnSaveListener {
        fun save()
    }


}
