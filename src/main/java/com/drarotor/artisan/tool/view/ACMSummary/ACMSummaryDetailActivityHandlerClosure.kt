/*
 * Handles result messages for the ACM summary detail screen: what 0 carries a result bean and what
 * 1 carries an error text shown as a toast. A date-list bean fills the date popup, sets up the
 * popup's selection handler and the select-date row, then picks the first date and asks the model
 * for that date's gather and article list. Both of those replies go to activity.listHandler. A
 * gather page bean appends its rows to the article adapter. After any message, both refresh
 * animations stop and the loading image is hidden.
 */
package com.drarotor.artisan.tool.view.ACMSummary

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.ACMSummary.ACMDateListBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMLogUpdateDetailsDateRangeGatherPageBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ACMSummaryDetailActivityHandlerClosure(private val activity: ACMSummaryDetailActivity) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // A null message falls to what 1, so the toast shows the text "null".
        when (msg?.what ?: 1) {
            0 -> when (val resultObj = msg?.obj) {
                is ACMDateListBean -> {
                    val dateList = ArrayList<String>()
                    val data = resultObj.data ?: ArrayList()
                    for (i in data) {
                        // A missing date becomes an empty string, so the popup keeps one entry per
                        // row, and picking that entry sends no request because of the check below.
                        val date = i.updateDate ?: ""
                        dateList.add(date)
                    }
                    if (dateList.size == 0) {
                        activity.showToast("暂无数据")
                    }
                    // The listener reads the popup's selection only when it is clicked, sends
                    // requests only for a non-empty date, and dismisses the popup in every case.
                    activity.datePop.init(dateList, View.OnClickListener {
                        activity.curDate = activity.datePop.selectItem
                        if (activity.curDate != "") {
                            activity.findViewById<TextView>(R.id.tvSelectDate).text = activity.curDate
                            // Both requests use the same company id, which is empty when no
                            // employee bean is stored, plus the same program id and date.
                            activity.model.getLogUpdateDateRangeGather(
                                activity.listHandler,
                                LoginBeanUtil(activity).employeeBean?.comId ?: "", activity.programId, activity.curDate
                            )
                            activity.model.getLogUpdateDetailsDateRangeArticleList(
                                activity.listHandler,
                                LoginBeanUtil(activity).employeeBean?.comId ?: "", activity.programId, activity.curDate
                            )
                        }
                        activity.datePop.dismiss()
                    })
                    activity.findViewById<RelativeLayout>(R.id.rlSelectDate).setOnClickListener { activity.datePop.showPopupWindow() }
                    if (resultObj.data != null) {
                        if (resultObj.data == null || resultObj.data!!.size != 0) {
                            // The first returned date loads at once, so with dates A and B the
                            // screen opens on A. An empty list skips this and leaves curDate as it
                            // was.
                            activity.curDate = resultObj.data!![0].updateDate ?: ""
                            if (activity.curDate != "") {
                                activity.findViewById<TextView>(R.id.tvSelectDate).text = activity.curDate
                                activity.model.getLogUpdateDateRangeGather(
                                    activity.listHandler,
                                    LoginBeanUtil(activity).employeeBean?.comId ?: "", activity.programId, activity.curDate
                                )
                                activity.model.getLogUpdateDetailsDateRangeArticleList(
                                    activity.listHandler,
                                    LoginBeanUtil(activity).employeeBean?.comId ?: "", activity.programId, activity.curDate
                                )
                            }
                        }

                    }
                }
                is ACMLogUpdateDetailsDateRangeGatherPageBean -> {
                    // Rows are added to the existing list, not swapped in, and a null row list
                    // adds nothing.
                    activity.articleItemAdapter.list.addAll(resultObj.data?.rows ?: ArrayList())
                    // fewer rows than a full page means there is nothing more to load
                    if ((resultObj.data?.rows?.size ?: 0) < 12) {
                        // For example, a page of 7 rows, or a missing page counted as 0, turns off
                        // further load-more.
                        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    }
                    activity.articleItemAdapter.notifyDataSetChanged()
                }
            }
            1 -> activity.showToast(msg?.obj.toString())
        }
        // This runs for both what values and for any obj type, including types no branch matches.
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        activity.hideLoadImage()
    }

}
