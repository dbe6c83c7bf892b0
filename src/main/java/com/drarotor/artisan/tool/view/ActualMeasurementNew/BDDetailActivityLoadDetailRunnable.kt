/*
 * Loads the records a measurement result refers to through SQLManager on the calling thread:
 * point, floor image, check item, article, building, unit and floor. It then posts one block to
 * the UI thread, which fills the detail screen from those records and from activity.resultBean.
 * That block sets the date, result, status, checker, check item and location texts. It also wires
 * click listeners that open popups built from the looked-up values. The loading indicator is
 * hidden only at the end of that block, after all views are bound.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.pop.ACMLocationPop
import com.drarotor.artisan.pop.ACMStatusDescriptionPop
import com.wusy.wusylibrary.view.TitleView
import java.text.SimpleDateFormat
import java.util.Date

internal class BDDetailActivityLoadDetailRunnable(private val activity: BDDetailActivity) : Runnable {

    override fun run() {
        // A null id is passed as an empty string. Any lookup may return null, so every use below
        // goes through ?. with an empty-text fallback.
        val pointBean = SQLManager.findPointById(activity.resultBean.pointId ?: "")
        val imgFile = SQLManager.findImageById(activity.resultBean.floorId ?: "", activity.resultBean.formId ?: "")
        val articleItem = SQLManager.findArticleItemById(activity.resultBean.articleItemId ?: "")
        val article = SQLManager.findArticleById(activity.resultBean.articleId ?: "")
        val build = SQLManager.findBuildingById(activity.resultBean.buildId ?: "")
        val unit = SQLManager.findUnitById(activity.resultBean.unitId ?: "")
        val floor = SQLManager.findFloorById(activity.resultBean.floorId ?: "")

        // The lookups finish before this is posted, so the UI thread only reads their results.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.findViewById<RelativeLayout>(R.id.rlLocation)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // The location popup is built once and kept on the activity. If
                                // either coordinate is missing or not a number, the click returns
                                // without building it, so a later click tries again.
                                if (activity.acmLocationPop == null) {
                                    val locationX = pointBean?.locationx?.toFloatOrNull()
                                    val locationY = pointBean?.locationy?.toFloatOrNull()
                                    if (locationX == null || locationY == null) return
                                    activity.acmLocationPop = ACMLocationPop(activity)
                                    activity.acmLocationPop!!
                                            .init(locationX, locationY, imgFile)
                                }
                               activity.acmLocationPop!!.showPopupWindow()
                            }
                        })
                try {
                    // rectificationTime holds epoch milliseconds as text and is formatted in the
                    // default time zone. A null or non-numeric value makes toLong throw, and the
                    // catch shows 未设置 instead.
                    activity.findViewById<TextView>(R.id.tvDate).text = SimpleDateFormat("yyyy-MM-dd").format(Date((activity.resultBean.rectificationTime ?: "").toLong()))
                } catch (e: Exception) {
                    activity.findViewById<TextView>(R.id.tvDate).text = "未设置"
                }
                activity.findViewById<TextView>(R.id.tvResultName).text = articleItem?.name ?: ""
                activity.findViewById<TextView>(R.id.tvResultDesignCount).text = "设计值:${articleItem?.criteria ?: ""}"
                // checkType picks the result format. For passStatus, a result of "0" reads 否 and
                // any other value, null included, reads 是.
                if ((articleItem?.checkType ?: "") == "passStatus") {
                    activity.findViewById<TextView>(R.id.tvResultMeasureCount).text = "测量结果：${when {activity.resultBean.result == "0" -> "否" else -> "是"}}"
                } else if ((articleItem?.checkType ?: "") == "rangeJudgement") {
                    var result = ""
                    // Each child result gets a leading comma and a red font tag, e.g. children 3
                    // and 5 build ",3,5" with each number wrapped in the tag, and the first comma
                    // is cut below. With no children the text is just 测量值：.
                    for (x in activity.resultBean.groupChildList ?: ArrayList()) {
                        result += ",<font color='#F00B0B'>${x.result}</font>"
                    }
                    if (result.isNotEmpty()) {
                        result = result.substring(1, result.length)
                    }
                    activity.findViewById<TextView>(R.id.tvResultMeasureCount).text = Html.fromHtml("测量值：${result}")
                } else {
                    // Any other checkType, or a missing check item, shows the raw result; a null
                    // result prints as "null" in the template.
                    activity.findViewById<TextView>(R.id.tvResultMeasureCount).text = "测量值:${activity.resultBean.result}"
                }

                // Only status "1" counts as repaired and shows the rectifier. Any other value,
                // null included, shows pending and adds the title button.
                if (activity.resultBean.rectificationStatus == "1") {
                    activity.findViewById<TextView>(R.id.tvStatus).text = "已修复"
                    activity.findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#86B450"))
                    activity.findViewById<RelativeLayout>(R.id.rlPerson).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvPersonName).text = activity.resultBean.rectificationEmployeeName
                } else {
                    activity.findViewById<TextView>(R.id.tvStatus).text = "待修复"
                    activity.findViewById<RelativeLayout>(R.id.rlPerson).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#ffe4a946"))
                    activity.findViewById<TitleView>(R.id.titleView).showOKButton("完成整改", true, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // A new rectify popup is built on every click, unlike the location and
                            // description popups. Null ids are passed as empty strings.
                            activity.rectifyPop = ACMBDRectifyPop(activity)
                            activity.rectifyPop!!
                                    .init(activity.resultBean.serviceId ?: "", activity.resultBean.groupId
                                            ?: "", activity.resultBean.pointId ?: "", activity.resultBean.articleId
                                            ?: "", activity.resultBean.articleItemId
                                            ?: "", activity.resultBean.pointName ?: "", activity)
                            activity.rectifyPop!!.showPopupWindow()
                        }
                    })
                }

                //检查人
                activity.findViewById<TextView>(R.id.tvCheckName).text = activity.resultBean.checkEmployeeName ?: ""
                //检查项
                activity.findViewById<TextView>(R.id.tvCheckItem).text = "${article?.name ?: ""}-${articleItem?.name
                        ?: ""}"
                //位置
                activity.findViewById<TextView>(R.id.tvCheckLocation).text = "${build?.buildingNumber
                        ?: ""}-${unit?.unitNumber ?: ""}-${floor?.floorNumber ?: ""}"

                activity.findViewById<RelativeLayout>(R.id.rlCheckItem).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The description popup is built once and reused. Its single entry is the
                        // check item's pointRule with a text| prefix.
                        if (activity.acmStatusDescriptionPop == null) {
                            activity.acmStatusDescriptionPop = ACMStatusDescriptionPop(activity)
                            val pop = activity.acmStatusDescriptionPop!!
                            val list = arrayListOf("text|${articleItem?.pointRule ?: ""}")
                            activity.acmStatusDescriptionPop!!.setTitle("检查项说明")
                            pop.init(list)
                        }
                        activity.acmStatusDescriptionPop!!.showPopupWindow()
                    }
                })

                activity.findViewById<RelativeLayout>(R.id.rlDate).setOnClickListener(BDDetailActivityRectificationDateClickListener(activity))
                // The indicator is hidden last, so it stays up until every view and listener above
                // is set.
                activity.hideLoadImage()
            }
        })
    }
}
