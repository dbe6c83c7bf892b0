/*
 * Handles events from the result inputs inside one rectify edit row. Moving on from an input
 * focuses the next one. On the last input it hands off to the outer adapter's listener, or clears
 * focus if none is set. Gaining focus triggers the outer adapter's save callback. A change stores
 * the entered text in the row's rectify record, creating that record and its result array on first
 * use. The row's holder is read from the shared reference at each event.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.support.v7.widget.RecyclerView

import com.drarotor.artisan.dbBean.RectifyListBean

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyEditPopAdapterItemEditListener(private val editBean: AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean, private val itemAdapter: AcmBDRectifyEditItemPopAdapter, private val adapter: AcmBDRectifyEditPopAdapter, private val thisHolder: AtomicReference<out RecyclerView.ViewHolder?>) : AcmBDRectifyEditItemPopAdapter.OnEditChangeListen {
    override fun onCheckNextBtn(bean: AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean) {
        // resultPosition is one-based: with three items, position 3 gives 4 > 3, so it is the last
        // input, and its view is child 2.
        if (bean.resultPosition + 1 > itemAdapter.list.size) {
            val view = (thisHolder.get() as AcmBDRectifyEditPopAdapter.WillDoTaskHolder).editItemRecyclerView.getChildAt(bean.resultPosition-1)
            val curViewHolder = (thisHolder.get() as AcmBDRectifyEditPopAdapter.WillDoTaskHolder).editItemRecyclerView.getChildViewHolder(view) as AcmBDRectifyEditItemPopAdapter.WillDoTaskHolder
            if (adapter.onEditChangeListen!=null){
                adapter.onEditChangeListen!!.onCheckNextBtnOnLast(editBean,curViewHolder)
            }else{
                curViewHolder.edNumberResult.clearFocus()
            }
        } else {
            // On an input that is not the last, child index resultPosition is the next input's
            // view.
            val view = (thisHolder.get() as AcmBDRectifyEditPopAdapter.WillDoTaskHolder).editItemRecyclerView.getChildAt(bean.resultPosition)
            val nextViewHolder = (thisHolder.get() as AcmBDRectifyEditPopAdapter.WillDoTaskHolder).editItemRecyclerView.getChildViewHolder(view) as AcmBDRectifyEditItemPopAdapter.WillDoTaskHolder
            nextViewHolder.edNumberResult.requestFocus()
        }
    }

    override fun onHasFocus(bean: AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean) {
        if (adapter.onSaveListener!=null){
            adapter.onSaveListener!!.save()
        }
    }

    override fun onChange(bean: AcmBDRectifyEditItemPopAdapter.AcmBDRectifyEditItemPopEidtItemBean) {
        if(editBean.rectifyListBean==null){
            editBean.rectifyListBean= RectifyListBean().apply {
                serviceId=UUID.randomUUID().toString().replace("-","")
            }
        }

        // Size the result slots by the article's check type
        if (editBean.rectifyListBean!!.reulstStrList==null){
            // A non-numeric count makes toInt throw; for example, rangeJudgement with resultCount
            // "3" gives three empty slots.
            editBean.rectifyListBean!!.reulstStrList= when(editBean.articleItemBean?.checkType?:""){
                "rangeJudgement"->   Array<String>((editBean.articleItemBean?.resultCount?:"1").toInt()){""}
                "intoRegion"->   Array<String>((editBean.articleItemBean?.checkChildType?:"1").toInt()){""}
                else-> Array<String>(1){""}
            }
        }

        // Any edit marks the record incomplete.
        editBean.rectifyListBean!!.isComplete=false
        editBean.rectifyListBean!!.reulstStrList!![bean.resultPosition-1]=bean.resultStr

    }

}
