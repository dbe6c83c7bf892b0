/*
 * Holds the views of one project row in a list, each found once when the holder is built. The
 * adapter can then bind data without searching the view tree again.
 */
package com.drarotor.artisan.tool.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.drarotor.artisan.R

class ToolSelectProViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * Each property is declared non-null, so the holder can only be built from a layout that has
     * all of these ids; a missing view throws while the holder is being constructed.
     */
    val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val statusContent: TextView = itemView.findViewById(R.id.statusContent)
    val tvRemainder: TextView = itemView.findViewById(R.id.tvRemainder)
    val tvRemainderContent: TextView = itemView.findViewById(R.id.tvRemainderContent)
    val ivStatus: ImageView = itemView.findViewById(R.id.ivStatus)
    val llTotal: LinearLayout = itemView.findViewById(R.id.llTotal)
    val tvWillEnd: TextView = itemView.findViewById(R.id.tvWillEnd)
    val rlHealthTV: RelativeLayout =itemView.findViewById(R.id.rlHealthTV)
    val reworkCount: TextView = itemView.findViewById(R.id.reworkCount)
    val signCount: TextView = itemView.findViewById(R.id.signCount)
    val fileCount: TextView = itemView.findViewById(R.id.fileCount)
}
