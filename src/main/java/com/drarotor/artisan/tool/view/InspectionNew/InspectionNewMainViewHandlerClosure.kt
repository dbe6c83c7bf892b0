/*
 * Turns the results posted from the inspection main screen's network calls into UI updates on
 * mainView. A message with what 0 carries a success payload, and the payload's runtime type picks
 * the update: draft state, rectification counts, list rows or the check-type picker. A message
 * with what 1 carries a failure text to toast. Whatever the outcome, the loading image is hidden
 * and the refresh layout's refresh and load-more are finished, so each posted message ends the
 * loading state.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.os.Handler
import android.os.Message
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.pop.SelectStrPop
import com.drarotor.artisan.tool.bean.InspctionNewMainListBean
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewStatisticBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionMouldGroupBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewCheckDraftBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class InspectionNewMainViewHandlerClosure(val mainView: InspectionNewMainView) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // A null message falls back to 1 and is treated as a failure. What values other than 0 and
        // 1 skip both branches but still reach the cleanup at the end.
        when (msg?.what ?: 1) {
            0 -> {
                //网络请求成功
                if (msg?.obj is InspectionNewCheckDraftBean) {
                    mainView.draftBean = msg?.obj as InspectionNewCheckDraftBean
                    // Non-null draft data means an unfinished check exists, so the button offers
                    // to continue it instead of starting a new one.
                    if (mainView.draftBean?.getData() != null) {
                        mainView.findViewById<TextView>(R.id.btnCheck).text = "继续上一次检查"
                    }else{
                        mainView.findViewById<TextView>(R.id.btnCheck).text = "开始检查"
                    }
                } else if (msg?.obj is InsNewStatisticBean) {
                    val bean = msg?.obj as InsNewStatisticBean
                    // Missing data or counts show as 0; for example, a null onhandCount yields
                    // "0处待整改".
                    mainView.findViewById<TextView>(R.id.tvWillDo).text =
                            "${bean?.data?.onhandCount?:0}处待整改"
                    mainView.findViewById<TextView>(R.id.tvOutTimeWillDo).text =
                            "${bean?.data?.overCount?:0}处待整改"
                } else if (msg?.obj is InspctionNewMainListBean) {
                    val bean = msg?.obj as InspctionNewMainListBean
                    // Rows are appended to the adapter's current list rather than replacing it,
                    // and a null page adds nothing.
                    mainView.adapter.list.addAll(bean.getData()?.getRows()?: arrayListOf())
                    mainView.adapter.notifyDataSetChanged()

                }else if (msg?.obj is InspectionMouldGroupBean){
                    val bean = msg?.obj as InspectionMouldGroupBean
                    // A new popup is created for every group response and replaces any earlier one
                    // held in toCheckPop.
                    mainView.toCheckPop = SelectStrPop(mainView)
                    // Each group becomes one picker entry. A checkType of "1" is labelled 飞检 with
                    // type "1". Anything else, including null, is labelled 普检 and keeps its
                    // checkType, or "" when it is null. A null id becomes "".
                    mainView.toCheckPop!!.init((bean.data ?: arrayListOf()).map {
                        if (it.checkType == "1"){
                            return@map SelectStrPop.SelectStrPopBean().apply {
                                name = "飞检"
                                id = it.id?:""
                                type = "1"

                            }
                        }else{
                            return@map SelectStrPop.SelectStrPopBean().apply {
                                name = "普检"
                                id = it.id?:""
                                type = it.checkType?:""

                            }
                        }
                    }.toCollection(ArrayList()))
                    mainView.toCheckPop!!.tvTitle.text = "请选择检测类型"
                    mainView.toCheckPop!!.setListener(InspectionNewMainViewCheckTypeSelectListener(this))
                    mainView.toCheckPop!!.showPopupWindow()

                }
            }
            1 -> {
                //网络请求失败
                mainView.showToast(msg?.obj.toString())
            }
        }
        // Runs after every branch, including failures and unmatched payloads, so the spinner and
        // the pull-to-refresh indicators always stop.
        mainView.hideLoadImage()
        mainView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        mainView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }


}
