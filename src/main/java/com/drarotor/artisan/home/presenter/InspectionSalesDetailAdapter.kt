/*
 * Binds report items into rows showing name, score, the first content entry's requirement text, a
 * 3-column grid of that entry's file images, and a nested list of all content entries. Each row's
 * checkbox mirrors completeStatus: "1" at bind time locks the row, any other value lets the user
 * toggle it. A toggle writes the check flag, completeStatus and the change flag straight onto the
 * bound bean, then tells the optional listener.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.InspectionSalesDetailBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

class InspectionSalesDetailAdapter(context: Context) : BaseRecyclerAdapter<InspectionSalesDetailBean.DataBean.ReportItemListBean.ReportModelListBean>(context) {

    /**
     * Optional callback; when null, toggles still update the bean but nobody is notified.
     */
    var listener: OnCheckBoxClick? = null;

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_inspection_salesdetail, parent, false)
        return InspectionSalesDetailViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InspectionSalesDetailViewHolder -> {

                // Rows whose bean is null are skipped entirely by the let below, so a recycled
                // holder keeps its previous contents.
                val reportModel = list[position]

                reportModel?.let {
                    holder.tvTitle.text = reportModel.name
                    holder.tvScore.text = reportModel.score
                    // Only the first content entry feeds the requirement text and the image grid;
                    // the nested list below gets all entries.
                    holder.tvClaim.text = "整改要求:" + reportModel.contentList?.firstOrNull()?.content
                    holder.imgRecyclerView.layoutManager = FullyGridLayoutManager(context, 3)
                    val adapter = ItemImageAdapter(context)
                    val imgList = ArrayList<String>()
                    val fileList = reportModel.contentList?.firstOrNull()?.fileList ?: ArrayList()
                    for (item in fileList) {
                        // A missing URL becomes an empty string rather than being dropped, so the
                        // grid keeps one cell per file.
                        val imgUrl = item.imgUrl ?: ""
                        imgList.add(imgUrl)
                    }
                    // Hides the grid when the first entry has no files, for example when its
                    // fileList is absent.
                    if (imgList.size == 0){
                        holder.imgRecyclerView.visibility = View.GONE
                    }else{
                        holder.imgRecyclerView.visibility = View.VISIBLE
                    }
                    adapter.setList(imgList)
                    holder.imgRecyclerView.adapter = adapter
                    holder.claimRecyclerView.visibility = View.VISIBLE
                    holder.claimRecyclerView.layoutManager = FullyLinearLayoutManager(context)

                    // A fresh nested adapter per bind, hidden when it ends up holding no entries.
                    val adapter2 = InsepctionSalesDetailSecondAdapter(context)
                    adapter2.setList(reportModel.contentList)
                    if (adapter2.list.size == 0) {
                        holder.claimRecyclerView.visibility = View.GONE
                    } else {
                        holder.claimRecyclerView.visibility = View.VISIBLE
                    }
                    holder.claimRecyclerView.adapter = adapter2

                    // Clears the recycled holder's old listener first; otherwise setting isChecked
                    // below would fire it and modify the bean previously bound to this holder.
                    holder.checkbox.setOnCheckedChangeListener(null);
                    // Since checking an open row sets completeStatus to "1", a row checked and
                    // then scrolled away is locked the next time it is bound.
                    if (reportModel?.completeStatus == "1") {
                        //不能进行操作,已销项工作不能进行任何处理
                        reportModel.setCheck(true);
                        holder.checkbox.isChecked = true;
                        holder.checkbox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                                // The bean is left untouched here, so toggling a locked row
                                // changes nothing but shows the toast.
                                Toast.makeText(context, "已销项的不能在进行操作", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        reportModel?.setCheck(false);
                        holder.checkbox.isChecked = false;
                        holder.checkbox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                                // For example, checking an open row sets check true,
                                // completeStatus "1" and change true; unchecking it sets "0" but
                                // keeps change true.
                                if (isChecked) {
                                    reportModel?.setCheck(true);
                                    reportModel?.completeStatus = "1";
                                    reportModel?.setChange(true);
                                } else {
                                    reportModel?.setCheck(false);
                                    reportModel?.completeStatus = "0";
                                    reportModel?.setChange(true);
                                }
                                listener?.onClick(isChecked);
                            }

                        });
                    }
                }




            }
        }
    }

    /**
     * Receives only the new checked state, not the position or bean.
     */
    interface OnCheckBoxClick {
        fun onClick(isChecked: Boolean);
    }

    /**
     * Looks each child view up once per holder so binds reuse the references.
     */
    class InspectionSalesDetailViewHolder :RecyclerView.ViewHolder{
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox);
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle);
        val tvScore: TextView = itemView.findViewById(R.id.tvScore);
        val tvClaim: TextView = itemView.findViewById(R.id.tvClaim);
        val imgRecyclerView: RecyclerView = itemView.findViewById(R.id.imgRecyclerView);
        val claimRecyclerView: RecyclerView = itemView.findViewById(R.id.claimRecyclerView);
        constructor(itemView: View) : super(itemView)
    }
}
