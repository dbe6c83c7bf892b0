/*
 * Opens a multi-select popup whose choices are the lines of the item's remark text and, on
 * confirm, appends the chosen lines to the row's remarks field. Data goes from the bean's model
 * remark, split into popup entries, through the popup's selection callback, into the edit text.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.support.v7.widget.RecyclerView
import android.view.View
import com.drarotor.artisan.pop.AllSelectPop
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean

internal class InspectionNewCheckAdapterChooseRemarksClickListener(val bean: InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean,
                                           val adapter: InspectionNewCheckAdapter,
                                           val position: Int,
                                           val holder: InspectionNewCheckAdapter.InspectionNewCheckViewHolder,
                                           val viewHolder: RecyclerView.ViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = adapter.context
        val allSelectPop = AllSelectPop(context)
        allSelectPop.tvTitle.text = "检测标准"
        val list = ArrayList<AllSelectPop.AllSelectPopBean>()
        // Each line of the model's remark becomes one choice; if the model or its remark is null,
        // the popup opens with no entries.
        val list1 = bean.qualityCheckItemModel?.remark?.split("\n")
        if (list1 != null && list1.isNotEmpty()) {
            for (item in list1) {
                val selectBean = AllSelectPop.AllSelectPopBean()
                selectBean.text = item
                list.add(selectBean)
            }
        }
        allSelectPop.init(list)
        allSelectPop.listener = object : AllSelectPop.OnItemClickListener {
            override fun onItemClick(select: ArrayList<AllSelectPop.AllSelectPopBean>) {
                allSelectPop.dismiss()
                var str = ""
                select.forEach {
                    // Each chosen text is followed by two spaces, so picking A and B yields "A  B
                    // ".
                    str = "$str${it.text}  "
                }

                // The chosen text is appended to what is already typed rather than replacing it.
                holder.edRemarks.setText("${holder.edRemarks.text}$str")
            }
        }
        allSelectPop.showPopupWindow()
    }
}
