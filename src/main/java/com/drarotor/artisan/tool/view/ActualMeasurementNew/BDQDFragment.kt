/*
 * Shows a paged, pull-to-refresh list of tasks with five filter tabs, a filter popup trigger and a
 * multi-select mode for marking items. init wires every listener once, and onStart reloads page 0
 * and the counts each time the fragment starts. getProList resets paging and the adapter list when
 * asked, then runs BDQDFragmentGetProListClosure on a new Thread with the fragment passed in;
 * initCount does the same with BDQDFragmentInitCountClosure. While selection mode is shown,
 * isCanToDetail is false, so item taps do not open BDDetailActivity.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.pop.ACMSelectPop
import com.drarotor.artisan.tool.model.ActualMeasurement.ActualMeasurementNewModel
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.WillDoTaskAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseFragment
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.io.Serializable

class BDQDFragment: BaseFragment(){
    lateinit var rlWillDoTask: RelativeLayout
    lateinit var tvWillDoTask: TextView
    lateinit var viewWillDoTask: View
    lateinit var rlProgram: RelativeLayout
    lateinit var tvProgram: TextView
    lateinit var viewProgram: View
    lateinit var tvSX: TextView
    lateinit var tvOutTime: TextView
    lateinit var tvOnTime: TextView
    lateinit var tvOnWeek: TextView
    lateinit var tvOnLong: TextView
    lateinit var tvUnTime: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var ivCheckAll: ImageView
    lateinit var tvCancel: TextView
    lateinit var tvCheckAll: TextView
    lateinit var rlCheckAll: RelativeLayout
    lateinit var tvStartCheckAll: TextView
    lateinit var adapter: WillDoTaskAdapter
    lateinit var model: ActualMeasurementNewModel
    /**
     * Toggled by ivCheckAll and reset to false by checkTotal, so a new filter always starts with
     * nothing selected.
     */
    var isAllSelect=false
    var acmSelectPop: ACMSelectPop?=null
    /**
     * Zero-based page counter: set to 0 whenever the list is cleared, and increased by one before
     * each load-more fetch.
     */
    var pageIndex=0
    /**
     * Filter code "0" to "4", set by the five tabs through checkTotal; the default "0" matches the
     * tvOutTime tab.
     */
    var selectType="0"
    /**
     * Read from the host activity's intent extras in init; stays "" when the extras or the key are
     * missing.
     */
    var BDfloorId=""
    var BDpointId=""
    /**
     * False while the selection bar is shown, which makes item clicks do nothing.
     */
    var isCanToDetail=true
    override fun getContentViewId(): Int = R.layout.fragment_acm_bdqd
    override fun findView(view: View?) {
        rlWillDoTask=view!!.findViewById(R.id.rlWillDoTask)
        tvWillDoTask=view.findViewById(R.id.tvWillDoTask)
        viewWillDoTask=view.findViewById(R.id.viewWillDoTask)
        rlProgram=view.findViewById(R.id.rlProgram)
        tvProgram=view.findViewById(R.id.tvProgram)
        viewProgram=view.findViewById(R.id.viewProgram)
        tvSX=view.findViewById(R.id.tvSX)
        tvOutTime=view.findViewById(R.id.tvOutTime)
        tvOnTime=view.findViewById(R.id.tvOnTime)
        tvOnLong=view.findViewById(R.id.tvOnLong)
        tvOnWeek=view.findViewById(R.id.tvOnWeek)
        tvUnTime=view.findViewById(R.id.tvUnTime)
        recyclerView=view.findViewById(R.id.recyclerView)
        refreshLayout=view.findViewById(R.id.refreshLayout)
        ivCheckAll=view.findViewById(R.id.ivCheckAll)
        tvCancel=view.findViewById(R.id.tvCancel)
        tvCheckAll=view.findViewById(R.id.tvCheckAll)
        rlCheckAll=view.findViewById(R.id.rlCheckAll)
        tvStartCheckAll=view.findViewById(R.id.tvStartCheckAll)
    }

    /**
     * Runs on every start, including returning from BDDetailActivity, so the list is rebuilt from
     * page 0 with the loading image and the counts are fetched again.
     */
    override fun onStart() {
        super.onStart()
        getProList(true,true)
        initCount()
    }

    override fun init() {
        BDfloorId=activity?.intent?.extras?.getString("BDfloorId")?:""
        BDpointId=activity?.intent?.extras?.getString("BDpointId")?:""
        // activity!! throws if the fragment is not attached when init runs.
        adapter= WillDoTaskAdapter(activity!!)
        recyclerView.layoutManager= LinearLayoutManager(activity)
        recyclerView.adapter=adapter
        refreshLayout.setOnRefreshListener {
            // Pull-to-refresh clears the list and restarts at page 0, without calling
            // showLoadImage.
            getProList(true,false)
        }
        refreshLayout.setOnLoadMoreListener{
            // The list is not cleared here, so after pages 0 and 1 have loaded, the next pull-up
            // requests pageIndex 2.
            pageIndex++
            getProList(false,false)
        }
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                if (!isCanToDetail){
                    return
                }
                // The cast throws ClassCastException if the list item is not Serializable.
                navigateTo(BDDetailActivity::class.java,Bundle().apply {
                    putSerializable("bean",adapter.list[position] as Serializable)
                })
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        // The two header tabs only swap text size and the underline view; neither one reloads
        // data.
        rlWillDoTask.setOnClickListener {
            tvWillDoTask.textSize=15f
            tvProgram.textSize=13f
            viewWillDoTask.visibility=View.VISIBLE
            viewProgram.visibility=View.GONE
        }
        rlProgram.setOnClickListener {
            tvWillDoTask.textSize=13f
            tvProgram.textSize=15f
            viewWillDoTask.visibility=View.GONE
            viewProgram.visibility=View.VISIBLE
        }

        tvOutTime.setOnClickListener {
            checkTotal(tvOutTime,"0")
        }
        tvOnTime.setOnClickListener {
            checkTotal(tvOnTime,"1")
        }
        tvOnWeek.setOnClickListener {
            checkTotal(tvOnWeek,"2")
        }
        tvOnLong.setOnClickListener {
            checkTotal(tvOnLong,"3")
        }
        tvUnTime.setOnClickListener {
            checkTotal(tvUnTime,"4")
        }

        // Enters selection mode: it shows checkboxes through the adapter and blocks navigation to
        // the detail screen.
        tvStartCheckAll.setOnClickListener {
            tvStartCheckAll.visibility=View.GONE
            rlCheckAll.visibility=View.VISIBLE
            adapter.showSelect(true)
            isCanToDetail=false
        }
        tvCancel.setOnClickListener {
            tvStartCheckAll.visibility=View.VISIBLE
            rlCheckAll.visibility=View.GONE
            adapter.showSelect(false)
            isCanToDetail=true
        }
        // Flips the select-all flag, swaps the icon to match, and applies the same state to every
        // adapter item.
        ivCheckAll.setOnClickListener {
            isAllSelect=!isAllSelect
            if (isAllSelect){
                ivCheckAll.setImageResource(R.mipmap.choose_selected_quality)
            }else{
                ivCheckAll.setImageResource(R.mipmap.choose_normal_quality)
            }
            adapter.selectAll(isAllSelect)
        }
        tvCheckAll.setOnClickListener {
            for (item in adapter.list){
                // Items already marked "1" are skipped, so they are not written again; an empty
                // addOrUpdate becomes "update", and any other value is kept.
                if (item.isSelect && item.rectificationStatus != "1") {
                    if (item.addOrUpdate == "") {
                        item.addOrUpdate = "update";
                    }
                    // A missing employee bean gives "" for both the id and the name.
                    item.rectificationEmployeeId = LoginBeanUtil(activity!!).getEmployeeBean()?.id?:""
                    item.rectificationEmployeeName = LoginBeanUtil(activity!!).getEmployeeBean()?.userName?:""
                    item.rectificationStatus = "1";
                    // Each matching item is saved one at a time, and a single notifyDataSetChanged
                    // after the loop redraws the list.
                    item.update()
                }
            }
            adapter.notifyDataSetChanged()
        }
        tvSX.setOnClickListener(BDQDFragmentFilterClickListener(this))
    }


    /**
     * Highlights the tapped tab and greys the other four, leaves selection mode, clears
     * select-all, and reloads page 0 with the new selectType; e.g. tapping tvOnWeek sets
     * selectType to "2".
     */
    private fun checkTotal(tv:TextView, type:String ){
        pageIndex=0
        selectType=type
        tvOutTime.setTextColor(Color.parseColor("#333333"))
        tvOnTime.setTextColor(Color.parseColor("#333333"))
        tvOnLong.setTextColor(Color.parseColor("#333333"))
        tvOnWeek.setTextColor(Color.parseColor("#333333"))
        tvUnTime.setTextColor(Color.parseColor("#333333"))
        tv.setTextColor(Color.parseColor("#56d7be"))
        tvStartCheckAll.visibility=View.VISIBLE
        rlCheckAll.visibility=View.GONE
        isAllSelect=false
        ivCheckAll.setImageResource(R.mipmap.choose_normal_quality)
        isCanToDetail=true
        getProList(true,true)
    }
    /**
     * isClear drops the current rows and resets pageIndex before fetching; isShowAnim only
     * controls showLoadImage. The fetch itself runs off the main thread.
     */
    private fun getProList(isClear:Boolean,isShowAnim:Boolean){
        if (isClear){
            pageIndex=0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim){
            showLoadImage()
        }
        Thread(BDQDFragmentGetProListClosure(this)).start()
    }
    /**
     * Count loading runs on its own thread, separate from the list fetch, and is not ordered
     * against it.
     */
    fun initCount(){
        Thread(BDQDFragmentInitCountClosure(this)).start()
    }
}
