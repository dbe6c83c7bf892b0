/*
 * Shows one month's attendance statistics for a project and lets the user share the statistics
 * file. init asks MessageModel for the employee's project list, and the reply arrives in handler,
 * which picks the first project and requests its details. Those details arrive in
 * handlerDetailInfo, which fills the totals, trend rows and mFilePath. Picking another project in
 * ProSelectPop repeats the details request, and tapping share downloads mFilePath before passing
 * it to AndroidShareUtil.
 */
package com.drarotor.artisan.me.view.message

import android.graphics.Color
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.AndroidShareUtil
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.me.bean.SignedStatisticeProBean
import com.drarotor.artisan.me.bean.SignedStatisticsDetailBean
import com.drarotor.artisan.me.modle.MessageModel
import com.drarotor.artisan.pop.ProSelectPop
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_signedstatistics_detail.*

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class SignedStatisticsDetailActivity : BaseActivity() {

    lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Month in yyyy-MM form from the intent; it feeds the title's date range and every details
     * request.
     */
    var groupMonth=""
    /**
     * Project whose details are shown, set from the first list entry or from a pop selection.
     */
    var programId=""
    /**
     * Server path of the statistics file; it stays empty until a details reply with data arrives,
     * and sharing is refused while empty.
     */
    var mFilePath=""
    lateinit var model: MessageModel
    override fun getContentViewId(): Int {
        return R.layout.activity_signedstatistics_detail
    }
    override fun findView() {

    }
    lateinit var pop:ProSelectPop
    override fun init() {
        titleView.setTitle("考勤统计").showBackButton(true,this).build()
        // A missing extra becomes an empty string, not null.
        groupMonth=intent.extras?.getString("groupMonth")?:""
        loginBeanUtil= LoginBeanUtil(this)
        pop=ProSelectPop(this)
        pop.setListener(object : ProSelectPop.OnItemClickListener {
            override fun onItemClick(bean: SignedStatisticeProBean.DataBean) {
                tvPro.text=bean.locationName+"-"+bean.partyaName+"-"+bean.programName
                // The project is stored before the request, so later requests also use the picked
                // project.
                programId=bean.id?:""
                model.getProgramSignStatistic(handlerDetailInfo,groupMonth,programId)
                pop.dismiss()
            }
        })
        val createTime=intent.extras?.getString("createTime")?:""
        tvCreateTime.text=createTime
        val userName=loginBeanUtil.getEmployeeBean()?.userName?:""
        // Parses groupMonth to find its last day, so for a 30-day month the title reads
        // groupMonth-01 to groupMonth-30.
        val lastDay=Calendar.getInstance().apply { time=SimpleDateFormat("yyyy-MM").parse(groupMonth) }.getActualMaximum(Calendar.DAY_OF_MONTH)
        tvTitle.text=userName+"您好，"+groupMonth+"-01至"+groupMonth+"-"+lastDay+"考勤统计已经生成，请查收。"

        // Created after the pop listener is set; that listener only reads model when an item is
        // clicked, by which time it exists.
        model=MessageModel()
        llSelectPro.setOnClickListener {
            pop?.showPopupWindow(llSelectPro)
        }

        rlShare.setOnClickListener {
            showLoadImage()
            // With no file path from a details reply, sharing stops here with a toast and the
            // loading view is hidden again.
            if(mFilePath.length==0){
                showToast("文件不存在,无法分享")
                hideLoadImage()
                return@setOnClickListener
            }
            val fileUrl = UrlForOkhttp.getImageURL(mFilePath)
            val saveDir = Environment.getExternalStorageDirectory()
                .path + "/Wusy/"
            // The local file takes the last path segment, so "a/b/c" is saved as "c" under the
            // Wusy folder of external storage.
            val strs=mFilePath.split("/")
            val fileName = strs.get(strs.size-1)
            OkHttpUtil.getInstance().download(fileUrl,0, saveDir, fileName,object :OkHttpUtil.OnDownloadListener{
                override fun onDownloadSuccess(downfile: File?, file: File?) {
                    hideLoadImage()
                    // Sharing is posted to the main thread with runOnUiThread.
                    runOnUiThread {
                        AndroidShareUtil.share(this@SignedStatisticsDetailActivity,file)
                    }

                }
                override fun onDownloading(progress: Int, file: File?) {
                    Log.i("wsy",progress.toString())
                }

                override fun onDownloadFailed(error: String?) {
                    runOnUiThread {
                        hideLoadImage()
                        Logger.e("考勤统计文件下载失败："+error)
                        showToast("下载失败")
                    }
                }
            })
        }

        // Loading stays visible until handlerDetailInfo or the list error branch hides it.
        showLoadImage()
        model.getProgramSignStatisticList(handler,loginBeanUtil.getEmployeeBean()?.id?:"")
    }
    /**
     * Receives the project list reply: what 0 carries a SignedStatisticeProBean, and what 1
     * carries an error string.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls through to the error branch.
            when (msg?.what ?: 1) {
                0 -> {
                    val bean = msg?.obj as SignedStatisticeProBean
                    // An empty or null list leaves programId and the project label unchanged.
                    if (!(bean.data?:ArrayList<SignedStatisticeProBean.DataBean>()).isEmpty()){
                        programId=bean.data!!.get(0).id.toString()
                        val item=bean.data!!.get(0)
                        tvPro.text=item.locationName+"-"+item.partyaName+"-"+item.programName
                    }
                    // Runs even when the list is empty, using whatever programId already holds.
                    model.getProgramSignStatistic(handlerDetailInfo,groupMonth,programId)
                }
                1 -> {
                    showToast(msg?.obj as String)
                    hideLoadImage()
                }
            }
        }
    }
    /**
     * Receives the details reply for one project. Both outcomes end by hiding the loading view, so
     * it always closes.
     */
    var handlerDetailInfo = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what ?: 1) {
                0 -> {
                    val bean = msg?.obj as SignedStatisticsDetailBean
                    val detail=bean.data
                    if (detail!=null){
                        tvAllTimeCount.text=detail.workTime.toString()+" 小时"
                        tvSignLabourerCount.text=detail.signLabourer.toString()+" 人"
                        // onTimeRate is a fraction, so 0.875 shows as "87.50%".
                        tvWorkCount.text=formatRate(detail.onTimeRate*100)+"%"
                     mFilePath=   detail.filePath
                        // Each metric row compares the previous period's value with the current
                        // one.
                        formatR(detail.preWorkTime,detail.workTime,tvAllTimeChange,ivAllTimeTrend,ivAllTimeChange,tvAllTimeNone,tvAllTimeContent)
                        formatR(detail.preSignLabourer,detail.signLabourer,tvSignLabourerChange,ivSignLabourerTrend,ivSignLabourerChange,tvSignLabourerNone,tvSignLabourerContent)
                        formatR(detail.preOnTimeRate,detail.onTimeRate,tvWorkChange,ivWorkTrend,ivWorkChange,tvWorkNone,tvWorkContent)
                    }
                }
                1 -> {
                    showToast(msg?.obj as String)
                }
            }
            hideLoadImage()
        }
    }
    // Shows the percentage change from old to now with trend icons; everything is hidden when there is no previous value
    fun formatR(old:Double,now:Double,
                tvChange:TextView,ivTrend:ImageView,ivChange:ImageView,tvNone:TextView,tvContent:TextView){

        // Computed first, but only used when old is nonzero; a zero old value hides the whole row.
        val calcR=calcRate(old,now)
        if (old==0.toDouble()){
            tvChange.visibility=View.GONE
            ivTrend.visibility=View.GONE
            ivChange.visibility=View.GONE
            tvNone.visibility=View.GONE
            tvContent.visibility=View.GONE
        }else{
            tvContent.visibility=View.VISIBLE
            // For example, old 40 and now 50 give 25.0, shown as "25.00%" with the rise icon.
            if (calcR>0){
                tvChange.text=formatRate(calcR)+"%"
                ivTrend.setImageResource(R.mipmap.icon_rise)
                ivChange.setImageResource(R.mipmap.icon_down_red)
                tvChange.setTextColor(Color.parseColor("#E01A21"))
                tvNone.visibility=View.GONE
                tvChange.visibility=View.VISIBLE
                ivTrend.visibility=View.VISIBLE
                ivChange.visibility=View.VISIBLE
            }else if (calcR<0){
                tvChange.text=formatRate(Math.abs(calcR))+"%"
                ivTrend.setImageResource(R.mipmap.icon_down)
                ivChange.setImageResource(R.mipmap.icon_down_green)
                tvChange.setTextColor(Color.parseColor("#19be6b"))
                tvNone.visibility=View.GONE
                tvChange.visibility=View.VISIBLE
                ivTrend.visibility=View.VISIBLE
                ivChange.visibility=View.VISIBLE
            }else{
                tvChange.visibility=View.GONE
                ivTrend.visibility=View.GONE
                ivChange.visibility=View.GONE
                tvNone.visibility=View.VISIBLE
            }
        }
    }
    /**
     * Returns the percentage change from old to now, and 0.0 when old is zero so that it never
     * divides by zero.
     */
    fun calcRate(old:Double,now:Double):Double{
        if (old==0.toDouble()){
            return 0.0
        }

        // For old 50 and now 40 this gives -20.0, and formatR shows its absolute value.
        return  ((now-old)/old)*100
    }

    /**
     * Formats with two decimals and grouping, so 1234.5 becomes "1,234.50".
     */
    fun formatRate(data: Double): String {
        // Exact zero returns early with the same text the pattern would produce.
        if(data==0.toDouble()){
            return "0.00"
        }
        var df = DecimalFormat("#,##0.00");
        return df.format(data);
    }
}
