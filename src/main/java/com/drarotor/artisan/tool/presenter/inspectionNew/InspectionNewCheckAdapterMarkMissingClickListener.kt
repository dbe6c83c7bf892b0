/*
 * Asks for confirmation before toggling an item's missing mark. A click builds a yes/no popup
 * whose message names the row title. Only the OK button flips bean.isSelect and swaps the row's
 * checkbox image to match, and cancel just closes the popup.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.support.v7.widget.RecyclerView
import android.view.View
import com.drarotor.artisan.R
import com.drarotor.artisan.pop.IsOkPop
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean

internal class InspectionNewCheckAdapterMarkMissingClickListener(val bean:InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean,
                                    val adapter :InspectionNewCheckAdapter,
                                    val position:Int,
                                    val holder: InspectionNewCheckAdapter.InspectionNewCheckViewHolder,
                                    val viewHolder:RecyclerView.ViewHolder): View.OnClickListener{

    override fun onClick(v: View?) {
        val context=adapter.context
        val qsPop= IsOkPop(context)
        qsPop.listener=object :IsOkPop.OnBtnClickListener{
            override fun clickCancel() {
                qsPop.dismiss()
            }

            override fun clickOk() {
                // This toggles rather than sets, so confirming on an item that is already marked
                // clears the mark.
                bean.isSelect=!bean.isSelect
                if(bean.isSelect){
                    holder.ivQSSelect.setImageResource(R.mipmap.btn_choose_selected_tan)
                }else{
                    holder.ivQSSelect.setImageResource(R.mipmap.btn_choose_normal_tan)
                }
                qsPop.dismiss()
            }
        }
        qsPop.changeCancelBtnText("取消")
        qsPop.changeOkBtnText("确定")
        qsPop.changeTitle("温馨提示")
        // The message says that once the item is marked missing, the titled item scores 0 this
        // time.
        qsPop.changeContent("标注缺失后“${holder.tvTitle.text}”本次将计0分。")
        qsPop.showPopupWindow()
    }
}
