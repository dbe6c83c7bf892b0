/*
 * Caches a row's views: seven labels, a LinearLayout, a RadioGroup, a LineChartView named table
 * and a nested RecyclerView. Each is looked up once from itemView when the holder is built, so
 * binding code reads these fields directly. Construction fails with a cast error if the inflated
 * layout lacks any of these ids or gives another view type.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.drarotor.artisan.R

/*ŸÅ¼Ù¼Ç¼ÂÒÎ»Ò£Ì¤*/
class HeadStatisticsViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    var tv_name_gongcheng_statistics=itemView.findViewById(R.id.tv_name_gongcheng_statistics) as TextView
    var tv_renshu_kaoqinstatistics=itemView.findViewById(R.id.tv_renshu_kaoqinstatistics) as TextView
    var tv_zonggongshi_kaoqinstatistics=itemView.findViewById(R.id.tv_zonggongshi_kaoqinstatistics) as TextView
    var tv_gongtian_kaoqinstatistics=itemView.findViewById(R.id.tv_gongtian_kaoqinstatistics) as TextView
    /**
     * The explicit types here and below change nothing at runtime, because the casts already fix
     * each field's type.
     */
    var tv_name_statistics: TextView =itemView.findViewById(R.id.tv_name_statistics) as TextView
    var tv_tablenema:TextView=itemView.findViewById(R.id.tv_tablenema) as TextView
    var tv_name_table_time:TextView=itemView.findViewById(R.id.tv_name_table_time) as TextView
    var ly_kaoqing_renshu: LinearLayout =itemView.findViewById(R.id.ly_kaoqing_renshu) as LinearLayout
    var group: RadioGroup =itemView.findViewById(R.id.group) as RadioGroup
    var table:LineChartView=itemView.findViewById(R.id.table) as LineChartView
    /**
     * The nested list shows nothing until the caller gives it a layout manager and an adapter.
     */
    var rlview_statistics:RecyclerView=itemView.findViewById(R.id.rlview_statistics) as RecyclerView


}
