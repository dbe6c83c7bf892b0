/*
 * Handles taps on an inspection check view's rectification-deadline field. The first tap builds a
 * popup listing four day counts and keeps it in checkView.toCheckPop, and every tap shows that
 * popup. Picking an item parses its day count, stores it as the tag of tvRectificationDate, writes
 * the date from CommonUtil.getOldDate for that count into the field, and dismisses the popup.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.content.Context
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.pop.SelectStrPop
import com.wusy.wusylibrary.util.CommonUtil

//选择整改期限
internal class InspectionNewCheckViewRectificationDeadlineClickListener(
    //定义成员变量 接收外部传递进来的值
    private val checkView: InspectionNewCheckView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The popup and its listener are set up only while the shared field is null; later taps
        // reuse them.
        if (checkView.toCheckPop == null) {
            checkView.toCheckPop = SelectStrPop(checkView as Context)
            val tendency = arrayListOf<SelectStrPop.SelectStrPopBean>().apply {
                val t5 = SelectStrPop.SelectStrPopBean()
                t5.name = "3天"
                t5.id = "1"
                add(t5)
                val t25 = SelectStrPop.SelectStrPopBean()
                t25.name = "5天"
                t25.id = "2"
                add(t25)
                val t45 = SelectStrPop.SelectStrPopBean()
                t45.name = "15天"
                t45.id = "3"
                add(t45)
                val t65 = SelectStrPop.SelectStrPopBean()
                t65.name = "25天"
                t65.id = "4"
                add(t65)
            }
            checkView.toCheckPop!!.init(tendency)
            val tvTitle = checkView.toCheckPop!!.tvTitle
            tvTitle.text = "请选择整改期限"
            checkView.toCheckPop!!.setListener(object : SelectStrPop.OnItemClickListener {
                override fun onItemClick(strPopBean: SelectStrPop.SelectStrPopBean) {
                    val tvRectificationDate = checkView.findViewById<TextView>(R.id.tvRectificationDate)
                    // Strips the 天 suffix and parses the rest, so "15天" gives 15; a name that is
                    // not a number followed by 天 makes toInt throw.
                    val day = strPopBean.name.replace("天", "").toInt()
                    tvRectificationDate.tag = day
                    checkView.findViewById<TextView>(R.id.tvRectificationDate).text =
                        CommonUtil.getOldDate(strPopBean.name.replace("天", "").toInt()) + "  "
                    checkView.toCheckPop!!.dismiss()
                }
            })
        }
        // This runs on every tap, including the first one right after setup.
        checkView.toCheckPop!!.showPopupWindow()
    }
}
