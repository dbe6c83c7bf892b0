/*
 * Draws each tree node as a vertical LinearLayout of TextViews, indented by its level. The parent
 * TreeListViewAdapter supplies the node, position and context.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurement

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.tool.bean.ActualMeasurement.CheckPointTreeBean
import com.drarotor.artisan.treeList.TreeListViewAdapter
import com.wusy.wusylibrary.view.CustListView
import java.text.DecimalFormat

/**
 * 实测实量查询树：节点名与合格率，末级节点列出各次测量（日期、房间、合格率、测点结果）
 */
class CheckPointTreeListViewAdapter(listView: CustListView, context: Context, data: List<CheckPointTreeBean>, defaultExpandLevel: Int, expandOnClick: Boolean) :
        TreeListViewAdapter<CheckPointTreeBean>(listView, context, data, defaultExpandLevel, expandOnClick) {
    private val decimalFormat = DecimalFormat("0.00")

    /**
     * Builds a fresh layout on every call and does not use convertView.
     */
    override fun getConvertView(node: CheckPointTreeBean, position: Int, convertView: View?, parent: ViewGroup?): View {
        val ll = LinearLayout(mContext)
        ll.orientation = LinearLayout.VERTICAL
        // Left padding grows by 40 per level: level 0 gives 30, and level 2 gives 110.
        ll.setPadding(30 + node.level * 40, 16, 30, 16)
        if (node.name.isNotEmpty()) {
            // Non-leaf nodes append their pass rate, so 0.8567 × 100 formats as 85.67%. Leaves
            // show only their name, and an empty name adds no header line.
            ll.addView(text(if (node.isLeaf) node.name else "${node.name}  合格率：${decimalFormat.format(node.qualifiendProbability * 100)}%"))
        }
        node.list.forEach {
            ll.addView(text("${it.date} ${it.roomName}  合格率：${decimalFormat.format(it.qualifiedPercent * 100)}%"))
            // content is parsed as HTML, so its markup shows as styled text.
            ll.addView(text(Html.fromHtml(it.content)))
        }
        return ll
    }

    private fun text(s: CharSequence) = TextView(mContext).apply { text = s }
}
