/*
 * Adapter that lists sale-handling records, one row per ResultSalesListBean, showing the handler
 * name and creation time. Rows whose batchMouldId differs from curTableModelId stay in the list
 * but are collapsed to zero size, so positions never shift when the module changes. Tapping a
 * row's file text searches bean's mould lists for the result whose id equals the record's resultId
 * and opens InsFileActivity through mA with it. curTableModelId, bean and mA are read at bind or
 * click time, so they must be set before rows are bound or clicked.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean.DataBean.MouldListBean
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean.DataBean.MouldListBean.ResultListBean
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean.DataBean.MouldListBean.ResultListBean.ResultSalesListBean
import com.drarotor.artisan.tool.view.InspectionNew.InsFileActivity
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import java.text.SimpleDateFormat

class InspectionSaleRecodingAdapter(context: Context) : BaseRecyclerAdapter<ResultSalesListBean>(context) {

    /**
     * 当前标段模块
     */
    var curTableModelId = ""

    /**
     * Searched on each click; when null, the search runs over empty lists and the Bundle gets no
     * "bean" entry.
     */
    var bean:InsNewSalesBean? = null
    /**
     * Host used for navigation; while null, tapping the file text does nothing.
     */
    var mA:BaseActivity?=null
    /**
     * JvmName is needed because the Kotlin property already generates a JVM setter named
     * setCurTableModelId, and an identical signature would clash.
     */
    @JvmName("setCurTableModelIdFun") fun setCurTableModelId(curTableModelId: String) { this.curTableModelId = curTableModelId }
    @JvmName("setBeanFun") fun setBean(bean: InsNewSalesBean?) { this.bean = bean }
    @JvmName("setMAFun") fun setMA(mA: BaseActivity?) { this.mA = mA }


    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_inp_new_sale_recoding, parent, false)
        return InspectionNewMainViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is InspectionNewMainViewHolder){
            val sales = list[position]
            if (sales != null) {
                holder.tvFile.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (mA!=null)
                            mA!!.navigateTo(
                                    InsFileActivity::class.java,
                                    Bundle().apply {
                                        (bean?.data?.mouldList?:ArrayList<MouldListBean>()).forEach {
                                            (it.resultList?:ArrayList<ResultListBean>()).forEach {item->
                                                if (item.id==sales.resultId){
                                                    putSerializable("bean",item)
                                                }
                                            }
                                        }
                                    }
                            )
                    }
                })
                holder.tvTitle.text = "处理人："+sales.employeeName
                // The pattern puts two spaces between date and time.
                holder.tvDate.text = SimpleDateFormat("yyyy-MM-dd  HH:mm").format(sales.createTime ).toString()

                // Both branches must run on every bind because recycled holders keep the
                // visibility and size from their previous row.
                if (curTableModelId==sales.batchMouldId){
                    holder.setVisibility(View.VISIBLE)
                }else{
                    holder.setVisibility(View.GONE)
                }
            }
        }
    }

    inner class InspectionNewMainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val llLine: LinearLayout = itemView.findViewById<LinearLayout>(R.id.llLine)
        val ivLine: ImageView = itemView.findViewById<ImageView>(R.id.ivLine)

        val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvDate: TextView = itemView.findViewById<TextView>(R.id.tvDate)
        val tvFile: TextView = itemView.findViewById<TextView>(R.id.tvFile)

        /**
         * GONE alone would keep the old size and margins, so width, height and margins are zeroed
         * too; VISIBLE restores full width, content height and 20-pixel vertical margins.
         */
        fun setVisibility(visibility: Int){
            itemView.visibility = visibility
            var params = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE){
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.topMargin = 20
                params.bottomMargin = 20
            }else{
                params.width = 0
                params.height = 0
                params.topMargin = 0
                params.bottomMargin = 0
            }
            // Assigning the params back requests a new layout so the changed size takes effect.
            itemView.layoutParams = params
        }
    }




}
