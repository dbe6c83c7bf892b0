/*
 * Shows one inspection's checked items and their records, with one tab per mould, and lets the
 * user clear failed items through a popup. init wires the views and asks InspectionNewModel for
 * the data, and the result comes back through handler as a message. On success, handler builds the
 * tab strip, fills both adapters with the data flattened across all moulds, and selects a tab.
 * After that, checkSelect keeps the selected tab's id in both adapters. When the popup is
 * dismissed, the tabs and the two parallel lists are cleared and the same request runs again, so
 * the data is rebuilt from scratch.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean
import com.drarotor.artisan.tool.model.InspectionNewModel
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionSaleAdapter
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionSaleRecodingAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_ins_new_sales.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class InspectionNewSalesActivity : BaseActivity() {

    /**
     * Parallel to tableIv: entry i of each is the label and underline of the i-th tab, in the same
     * order as the response's mouldList.
     */
    var tableTv =ArrayList<TextView>();
    var tableIv =ArrayList<ImageView>();
    /**
     * Receives results from InspectionNewModel. A what of 0 with an InsNewSalesBean fills the
     * screen, and a what of 1 (or a null message) shows obj as a toast. The loading indicator is
     * hidden in every case.
     */
    val handler=object:Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what?:1) {
                0->{
                    if (msg?.obj is InsNewSalesBean) {
                        val bean = msg?.obj as InsNewSalesBean
                        recodingAdapter.setBean(bean)
                        if (bean?.data?.checkType == "1") {
                            tvTitle.text = "飞检"
                        } else {
                            tvTitle.text = "普检"
                        }

                        // A missing createTime falls back to 0L, so the epoch date is shown rather
                        // than nothing.
                        tvDate.text = "巡检时间： " + SimpleDateFormat("yyyy-MM-dd").format(bean?.data?.createTime ?: 0L)
                        tvScore.text = "检查得分：" + (bean?.data?.score ?: "") + '分'
                        tvPerson.text = "检查人员：" + (bean?.data?.employeeName ?: "")
                        // The day count is whatever CommonUtil.getGapCount returns for the current
                        // time and the bean's checkTime.
                        tvRemainingTime.text =
                            "剩余：" + CommonUtil.getGapCount(
                                Date(System.currentTimeMillis()),
                                Date(bean?.data?.checkTime!!)
                            ) + '天'
                        // Defaults to the first tab. If several moulds match curModelId, the last
                        // match wins: with three moulds and a match only at position 2, the third
                        // tab is selected.
                        var index = 0
                        val size = bean?.data?.mouldList!!.size
                        // Builds one tab per mould in list order, so the tab indices line up with
                        // mouldList indices.
                        for (i in 0..size - 1) {
                            if (bean?.data?.mouldList!![i].mouldId == curModelId) {
                                index = i
                            }
                            createTable(bean?.data?.mouldList!![i])
                        }
                        // checkSelect does not show the underline itself, so the selected tab's
                        // underline is made visible here.
                        if (tableTv.isNotEmpty()) {
                            checkSelect(tableTv[index])
                            tableIv[index].visibility = View.VISIBLE
                        }


                        // Items from every mould are flattened into one list. The adapters get the
                        // selected tab's id through checkSelect, so they can tell the moulds
                        // apart.
                        val salesList = ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean>()
                        val recodingList = ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean.ResultSalesListBean>()
                        for (item in bean?.data?.mouldList ?: ArrayList<InsNewSalesBean.DataBean.MouldListBean>()) {
                            for (x in item.resultList ?: ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean>()) {
                                salesList.add(x)
                                for (y in x.resultSalesList ?: ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean.ResultSalesListBean>()) {
                                    // Each record is stamped with its parent item's batchMouldId
                                    // (a null becomes ""), so records carry the same key that
                                    // items are matched on.
                                    y.batchMouldId = x.batchMouldId ?: ""
                                    recodingList.add(y)
                                }
                            }

                        }

                        // The item count covers all moulds, not just the selected tab.
                        tvItemCount.text = "检 查 项：" + salesList.size + "项"
                        adapter.setList(salesList)
                        adapter.notifyDataSetChanged()

                        recodingAdapter.setList(recodingList)
                        recodingAdapter.notifyDataSetChanged()
                    }
                }
                1->{
                    showToast(msg?.obj.toString())
                }
            }
            hideLoadImage()
        }
    }
    private lateinit var adapter:InspectionSaleAdapter
    private lateinit var recodingAdapter:InspectionSaleRecodingAdapter
    var curTableList=ArrayList<InsNewSalesBean.DataBean.MouldListBean>()
    override fun getContentViewId(): Int {
        return R.layout.activity_ins_new_sales
    }
    /**
     * Starts from the intent's "modelId" and is replaced with the mouldId of each tab the user
     * selects. It survives a reload, so the same tab is selected again.
     */
    var curModelId=""
    lateinit var util:CameraUtil
    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("安全检查").showBackButton(true, this).build()
        util= CameraUtil(this@InspectionNewSalesActivity)
        model= InspectionNewModel()
        // A missing extra gives "". In that case no mould matches unless its mouldId is also "",
        // and the first tab is selected.
        curModelId = intent.extras?.getString("modelId") ?: ""
        // The three filter labels only change their own highlight through checkSelectSec. No list
        // is filtered here.
        tvAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                checkSelectSec(it)

            }
        })
        tvFJ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                checkSelectSec(it)
            }
        })
        tvPJ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                checkSelectSec(it)
            }
        })
        pop= InspectionNewSalePop(this@InspectionNewSalesActivity, this)
        // Offers only the items of the selected tab (batchMouldId equal to the adapter's
        // curTableModelId) whose salesStatus is not "1". If there are none, a toast is shown
        // instead of the popup.
        btnCheck.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                val list=ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean>()
                for (item in adapter.list?:ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean>()){
                    if (item.salesStatus!="1"&&adapter.curTableModelId==item.batchMouldId){
                        list.add(item)
                    }
                }
                if(list.size>0){
                    pop.init(list)
                    pop.showPopupWindow()
                }else{
                    showToast("没有需要销项的检查项")
                }
            }

        })
        // Clearing the tab views and the parallel lists before the request is required because
        // handler only appends tabs. Without it the strip would grow duplicates, and the stored
        // indices would no longer match mouldList.
        pop.setListener(object : InspectionNewSalePop.OnDismissListener {
            override fun onDismiss() {
                showLoadImage()
                tableList.removeAllViews()
                curTableList.clear()
                tableTv.clear()
                tableIv.clear()
                Thread.sleep(100)
                model.getInfoNotPassList(intent.extras?.getString("id") ?: "", handler)
            }
        })
        recyclerView.layoutManager = FullyLinearLayoutManager(this)
        adapter =
                InspectionSaleAdapter(this@InspectionNewSalesActivity, this@InspectionNewSalesActivity)
        recyclerView.adapter = adapter

        recordingRecyclerView.layoutManager = FullyLinearLayoutManager(this)
        recodingAdapter = InspectionSaleRecodingAdapter(this@InspectionNewSalesActivity)
        recodingAdapter.setMA(this)
        recordingRecyclerView.adapter = recodingAdapter
        showLoadImage()
        model.getInfoNotPassList(intent.extras?.getString("id") ?: "", handler)
    }

    /**
     * Resets every tab to 13sp and hides every underline, then enlarges the chosen tab. The
     * selection is read from the MouldListBean kept in the view's tag. curModelId takes the
     * mouldId, while both adapters take the bean's id.
     */
    private fun checkSelect(selectView: TextView) {
        for (tv in tableTv) {
            tv.textSize = 13.toFloat()
        }
        for (iv in tableIv) {
            iv.visibility = View.GONE
        }
        selectView.textSize = 15.toFloat()
        curModelId =(selectView?.tag as InsNewSalesBean.DataBean.MouldListBean)?.mouldId?:""
        adapter.setCurTableModelId((selectView?.tag as InsNewSalesBean.DataBean.MouldListBean)?.id?:"")
        adapter.notifyDataSetChanged()
        recodingAdapter.setCurTableModelId((selectView?.tag as InsNewSalesBean.DataBean.MouldListBean)?.id?:"")
        recodingAdapter.notifyDataSetChanged()
        // Counts the selected mould's items whose salesStatus is "1" and shows the result over the
        // item total. For example, 2 such items out of 5 shows "(2/5)". A null resultList shows
        // "(0/0)".
        var notPassCount=0
        for(x in (selectView?.tag as InsNewSalesBean.DataBean.MouldListBean)?.resultList?: ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean>()){
            if (x?.salesStatus=="1"){
                notPassCount++
            }
        }
        tvZB.text="("+notPassCount +"/"+(((selectView?.tag as InsNewSalesBean.DataBean.MouldListBean)?.resultList?.size)?:0)+")"
    }
    /**
     * Adds one tab with layout weight 1 and width 0, so all tabs share the strip equally. The
     * label is centred and a 60x6 underline sits bottom-centre, hidden until selected. The bean is
     * stored in the label's tag for checkSelect, and the label and underline are pushed onto
     * tableTv and tableIv together to keep the two lists aligned.
     */
    fun createTable(item:InsNewSalesBean.DataBean.MouldListBean){
        curTableList.add(item)
        val rl=RelativeLayout(this)
        val param =  LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT )
        param.weight=1.toFloat()
        val tv=TextView(this)
        val tvParam=RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT )
        tvParam.addRule(RelativeLayout.CENTER_IN_PARENT)
        tv.text=item?.mould?.name?:""
        tv.setTextColor(Color.parseColor("#333333"))
        tv.textSize=13.toFloat()
        rl.addView(tv,tvParam)
        val iv=ImageView(this)
        val ivParam=RelativeLayout.LayoutParams(60,6 )
        ivParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        ivParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        iv.setBackgroundColor(resources.getColor(R.color.colorTextSelect))
        iv.visibility=View.GONE
        rl.addView(iv,ivParam)
        tableList.addView(rl,param)
        tv.tag=item
        tableTv.add(tv)
        tableIv.add(iv)
        // A tap selects this tab and then shows its underline, because checkSelect has just hidden
        // them all.
        rl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                checkSelect(tv)
                iv.visibility=View.VISIBLE
            }

        })
    }
    /**
     * Resets all three filter labels to the plain colours, then highlights the clicked one. It
     * assumes the clicked view is a TextView.
     */
    private fun checkSelectSec(selectView: View) {
        tvAll.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvFJ.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvPJ.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvAll.setTextColor(Color.parseColor("#333333"))
        tvFJ.setTextColor(Color.parseColor("#333333"))
        tvPJ.setTextColor(Color.parseColor("#333333"))
        (selectView as TextView).setTextColor(Color.parseColor("#ff56d7be"))
        selectView.setBackgroundResource(R.drawable.border_item_select)
    }
    lateinit var model:InspectionNewModel
    lateinit var pop:InspectionNewSalePop
    /**
     * A photo from the camera is read from CameraUtil.imageFile, and one from the gallery is
     * turned into a path by ImgUtil using the call that matches the API level. Both are compressed
     * and passed to requestImage. Any other result, including a cancel, only hides the loading
     * indicator.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW && resultCode == RESULT_OK) {
            showLoadImage()
            CameraUtil.imageFile?.let {
                util.compressImage(it, object : CameraUtil.CallBack {
                    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                        requestImage(imgBitmap, file)
                    }
                });
            }
            //图库选择图片
        } else if (requestCode == CameraUtil.REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            showLoadImage()
            val imgpath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ImgUtil.handleImageOnKitKat(this, data)
            } else {
                ImgUtil.handleImageBeforeKitKat(this, data)
            }
            util.compressImage(File(imgpath), object : CameraUtil.CallBack {
                override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                    requestImage(imgBitmap, file)
                }
            });
        } else {
            hideLoadImage()
        }
    }
    private fun requestImage(imgBitmap: Bitmap, file: File) {
        // The work is posted through runOnUiThread, so it runs on the UI thread whichever thread
        // the compression callback arrives on.
        runOnUiThread(InspectionNewSalesActivityRequestImageClosure(this, file, imgBitmap))

    }
}
