/*
 * Writes per-row edits from an item list into one edit bean's result record. onHasFocus calls the
 * outer adapter's save callback when a row gains focus. onCheckNextBtn either moves focus to the
 * next row or, on the last row, passes control to the outer adapter's onCheckNextBtnOnLast, or
 * clears focus if no such listener is set. onChange creates the result record and a string array
 * sized by check type when they are missing, marks the result incomplete and stores the row's text
 * at its 1-based position.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import com.drarotor.artisan.dbBean.ResultListBean

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class AcmDetailPopEidtAdapterItemEditListener(
        editBean: AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean, itemAdapter: AcmDetailPopEidtItemAdapter,
        adapter: AcmDetailPopEidtAdapter, holder: AtomicReference<AcmDetailPopEidtAdapter.WillDoTaskHolder?>
) : AcmDetailPopEidtItemAdapter.OnEditChangeListen {
    private var editBean: AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean? = null
    private var itemAdapter: AcmDetailPopEidtItemAdapter? = null
    private var adapter: AcmDetailPopEidtAdapter? = null
    private var holder: AtomicReference<AcmDetailPopEidtAdapter.WillDoTaskHolder?>? = null
    override fun onHasFocus(bean: AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean) {
        //进入编辑状态,当前参数进入此条状态,前面的需要进行保存
        if (adapter!!.onSaveListener != null) {
            adapter!!.onSaveListener!!.save()
        }
    }

    override fun onCheckNextBtn(bean: AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean) {
        // With 3 rows, position 3 gives 4 > 3 and counts as the last row, while position 2 gives 3
        // and moves on.
        if (bean.resultPosition + 1 > itemAdapter!!.list.size) {
            //最后条,需要去判断反馈齐套没
            //resultPosition 从1开始计数
            val childview =
                    holder!!.get()!!.editItemRecyclerView.getChildAt(bean.resultPosition - 1)
            var curViewHolder =
                    holder!!.get()!!.editItemRecyclerView.getChildViewHolder(
                            childview
                    ) as AcmDetailPopEidtItemAdapter.WillDoTaskHolder
            if (adapter!!.onEditChangeListen != null) {
                adapter!!.onEditChangeListen!!.onCheckNextBtnOnLast(editBean!!, curViewHolder)
            } else {
                curViewHolder.edNumberResult.clearFocus()
            }
        } else {
            //只需要更换焦点
            //当前需要移动到的条目
            val nextviewForRunning =
                    holder!!.get()!!.editItemRecyclerView.findViewHolderForAdapterPosition(bean.resultPosition)
            val nextViewHolderForRunningSon =
                    nextviewForRunning as? AcmDetailPopEidtItemAdapter.WillDoTaskHolder
            nextViewHolderForRunningSon?.edNumberResult?.requestFocus()
        }
    }

    override fun onChange(bean: AcmDetailPopEidtItemAdapter.AcmDeatilPopEidtItemBean) {
        if (editBean!!.resultBean == null) {
            var resultBean = ResultListBean()
            resultBean.serviceId = UUID.randomUUID().toString().replace("-", "")
            editBean!!.resultBean = resultBean
        }
        if (editBean!!.resultBean!!.reulstStrList == null) {
            val checkType = editBean!!.articleItemBean?.checkType ?: ""
            // intoRegion sizes the array from checkChildType and rangeJudgement from resultCount,
            // each defaulting to 1 when null; any other type gets one slot. A non-numeric value
            // makes parseInt throw NumberFormatException.
            when (checkType) {
                "intoRegion" -> {
                    val size = Integer.parseInt(
                            editBean!!.articleItemBean?.checkChildType ?: "1"
                    )
                    var reulstStrList = arrayOfNulls<String>(size)
                    for (i in reulstStrList.indices) {
                        reulstStrList[i] = ""
                    }
                    editBean!!.resultBean!!.reulstStrList = reulstStrList
                }
                "rangeJudgement" -> {
                    val size = Integer.parseInt(
                            editBean!!.articleItemBean?.resultCount ?: "1"
                    )
                    var reulstStrList = arrayOfNulls<String>(size)
                    for (i in reulstStrList.indices) {
                        reulstStrList[i] = ""
                    }
                    editBean!!.resultBean!!.reulstStrList = reulstStrList
                }
                else -> {
                    var reulstStrList = arrayOfNulls<String>(1)
                    for (i in reulstStrList.indices) {
                        reulstStrList[i] = ""
                    }
                    editBean!!.resultBean!!.reulstStrList = reulstStrList
                }
            }
        }
        editBean!!.resultBean!!.isComplete = false
        // Position 1 writes index 0. The array is sized only when first created, so a position
        // past its length throws ArrayIndexOutOfBoundsException.
        editBean!!.resultBean!!.reulstStrList!![bean.resultPosition - 1] = bean.resultStr
    }

    init {
        this.editBean = editBean
        this.itemAdapter = itemAdapter
        this.adapter = adapter
        this.holder = holder
    }
}
