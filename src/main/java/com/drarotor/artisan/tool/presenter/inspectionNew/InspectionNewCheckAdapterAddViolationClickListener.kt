/*
 * Handles a click on a row's add control by raising that item's violation count by one and showing
 * the new count in the row.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.support.v7.widget.RecyclerView
import android.view.View
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean

internal class InspectionNewCheckAdapterAddViolationClickListener(val bean:InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean,
                                         val adapter :InspectionNewCheckAdapter,
                                         val position:Int,
                                         val holder: InspectionNewCheckAdapter.InspectionNewCheckViewHolder,
                                         val viewHolder: RecyclerView.ViewHolder): View.OnClickListener {


    override fun onClick(v: View?) {
        // No upper limit is checked, so each click adds one, e.g. 3 becomes 4.
        bean.violationCount=bean.violationCount+1
        holder.tvCount.text=bean.violationCount.toString()
    }
}
