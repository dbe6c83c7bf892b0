/*
 * Shows a labourer's return-to-work details and a table of daily health records for a chosen date
 * range. init wires the range radio buttons and two popups, then loads the details and the records
 * for the last seven days. Each request runs through OkHttpUtil, parses the reply with Gson and
 * posts either the bean or an error text to handler. handleMessage fills the views or shows a
 * toast, and then hides the loading image that the request showed. The range popup and the date
 * picker popup share checkTimeTag, so the picker knows which of the popup's two date fields to
 * fill.
 */
package com.drarotor.artisan.health

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.CheckDatePickerPop
import com.drarotor.artisan.employmentManagement.view.CheckTimePop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_healthrecoding.*
import okhttp3.Call
import okhttp3.Response

class HealthRecodingActivity : BaseActivity() {

    /**
     * Set in init and read by requestBaseData for the company id, so it must be assigned before
     * the first request.
     */
    private lateinit var loginBeanUtil : LoginBeanUtil

    override fun getContentViewId(): Int {
        return R.layout.activity_healthrecoding
    }

    override fun findView() {

    }

    /**
     * Popup for a custom range, with start and end date fields, an OK button and a cancel icon. It
     * is opened by radio button rb3.
     */
    private lateinit var pop_check : CheckTimePop
    /**
     * Date picker popup that writes its choice into one of pop_check's two date fields.
     */
    private lateinit var datePickerPop : CheckDatePickerPop
    // 0: the date picker fills the start date, 1: the end date
    var checkTimeTag = 0

    /**
     * Order matters here: loginBeanUtil is created before requestBaseData needs it. All listeners
     * are attached before the first data arrives. The radio group listener does not fire on its
     * own, so the default seven-day query is issued directly at the end.
     */
    override fun init() {
        titleView.setTitle("健康记录").showBackButton(true,this).build()
        loginBeanUtil = LoginBeanUtil(this)
        group.setOnCheckedChangeListener(changeListener())

        pop_check = CheckTimePop(this)
        datePickerPop = CheckDatePickerPop(this)

        pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).setOnClickListener {
            checkTimeTag = 0
            datePickerPop.showPopupWindow()
        }
        pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).setOnClickListener {
            checkTimeTag = 1
            datePickerPop.showPopupWindow()
        }
        pop_check.contentView.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // A field counts as unset when it is empty or still shows the placeholder "请选择"
            // (please select). The start date is checked first, so only one toast appears at a
            // time.
            if (TextUtils.isEmpty(pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString()) ||
                "请选择" == pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString()){
                showToast("请选择开始日期")
            }else if (TextUtils.isEmpty(pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString()) ||
                "请选择" == pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString()){
                showToast("请选择结束日期")
            }else{
                // Passes the dates exactly as the fields show them, so they keep the yyyy-MM-dd
                // form that the date picker's OK button writes.
                requestRecodingDate(pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString()
                    ,pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString())
                pop_check.dismiss()
            }
        }
        pop_check.contentView.findViewById<ImageView>(R.id.pop_cancel).setOnClickListener {
            pop_check.dismiss()
        }

        datePickerPop.contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            datePickerPop.dismiss()
        }
        datePickerPop.contentView.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            val date = datePickerPop.contentView.findViewById<DatePicker>(R.id.date)
            // DatePicker months are zero-based, so one is added. For example, month index 2 and
            // day 5 give the suffix -03-05.
            val time = String.format("%d-%02d-%02d",  date.year, date.month + 1, date.dayOfMonth)
            if (checkTimeTag == 0){
                pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text = time
            }else{
                pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text = time
            }
            datePickerPop.dismiss()
        }

        requestBaseData()

        // Default range: seven days back to today, the same query that rb0 issues.
        val old7Day = CommonUtil.getOldDate(-7)
        val today = CommonUtil.getOldDate(0)
        requestRecodingDate(old7Day,today)
    }

    /**
     * Maps each preset radio button to a range ending today: rb0 covers 7 days, rb1 covers 30 and
     * rb2 covers 90. rb3 only opens the custom range popup and sends no request until its OK
     * button is pressed.
     */
    inner class changeListener : RadioGroup.OnCheckedChangeListener{
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when(checkedId){
                R.id.rb0->{
                    val old7Day = CommonUtil.getOldDate(-7)
                    val today = CommonUtil.getOldDate(0)
                    requestRecodingDate(old7Day,today)
                }
                R.id.rb1->{
                    val old180day = CommonUtil.getOldDate(-30)
                    val today = CommonUtil.getOldDate(0)
                    requestRecodingDate(old180day,today)
                }
                R.id.rb2->{
                    val old365day = CommonUtil.getOldDate(-90)
                    val today = CommonUtil.getOldDate(0)
                    requestRecodingDate(old365day,today)
                }
                R.id.rb3->{
                    pop_check.showPopupWindow()
                    // Prefills the end date with the current time, so the user often only has to
                    // pick a start date.
                    pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text = ConfigUtils.sdf_ymd.format(System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Fetches the return-to-work details for the phone and programId passed in the intent extras,
     * plus the logged-in employee's company id. A missing value is sent as an empty string. A
     * status of "0" posts the bean, and any other status posts the server's msg text for a toast.
     */
    fun requestBaseData(){
        showLoadImage()
        OkHttpUtil.getInstance()
            .asynGet(
                UrlForOkhttp.getLabourerHealthInfo(
                    intent.extras?.getString("phone") ?: ""
                    ,loginBeanUtil.getEmployeeBean()?.comId ?: ""
                    ,intent.extras?.getString("programId") ?: "")
                , object : OkHttpUtil.ResultCallBack{
                    override fun successListener(call: Call?, response: Response?) {
                        val entity = Gson().fromJson<HealthReWorkInfoBean>(response?.body()!!.string(), HealthReWorkInfoBean::class.java)
                        if (entity.status == "0"){
                            Contants.sendMessageByHandler(handler,entity)
                        }else{
                            Contants.sendMessageByHandler(handler,entity.msg)
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, msg: String?) {
                        // Prefers the callback's message, then the exception's message, and falls
                        // back to an empty string, so the handler always receives a String.
                        Contants.sendMessageByHandler(handler, msg ?: e?.message ?: "")
                    }

                })
    }

    /**
     * Same request pattern as requestBaseData, but for the daily records between startTime and
     * endTime. Every call shows the loading image, and the next message handled hides it again.
     */
    fun requestRecodingDate(startTime:String , endTime : String){
        showLoadImage()
        OkHttpUtil.getInstance()
            .asynGet(
                UrlForOkhttp.getLabourerHealthList(
                    intent.extras?.getString("phone") ?: ""
                    ,startTime
                    ,endTime
                    ,intent.extras?.getString("programId") ?: "")
                , object : OkHttpUtil.ResultCallBack{
                    override fun successListener(call: Call?, response: Response?) {
                        val entity = Gson().fromJson<HealthRecodingBean>(response?.body()!!.string(), HealthRecodingBean::class.java)
                        if (entity.status == "0"){
                            Contants.sendMessageByHandler(handler,entity)
                        }else{
                            Contants.sendMessageByHandler(handler,entity.msg)
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, msg: String?) {
                        Contants.sendMessageByHandler(handler, msg ?: e?.message ?: "")
                    }

                })
    }

    /**
     * Rebuilds the table from scratch on each load, so a repeated query never adds rows to an old
     * result.
     */
    fun createTable(bean : HealthRecodingBean){
        llTable.removeAllViews()

        // header row
        val v1 = LayoutInflater.from(this).inflate(R.layout.item_table_healthrecoding,null)
        val date0 = v1.findViewById<RelativeLayout>(R.id.rlDate)
        val temp0 = v1.findViewById<RelativeLayout>(R.id.rlTemp)
        val status0 = v1.findViewById<RelativeLayout>(R.id.rlHealthStatus)
        date0.setBackgroundResource(R.drawable.bg_table_title)
        temp0.setBackgroundResource(R.drawable.bg_table_title)
        status0.setBackgroundResource(R.drawable.bg_table_title)
        llTable.addView(v1)

        // Each row is newly inflated, so a healthDayReport value that is not listed below keeps
        // the layout's default text colour.
        for (b in desListByDate(bean)){
            val v = LayoutInflater.from(this).inflate(R.layout.item_table_healthrecoding,null)
            val date = v.findViewById<TextView>(R.id.tvDate)
            val temp = v.findViewById<TextView>(R.id.tvTemp)
            val status = v.findViewById<TextView>(R.id.tvHealthStatus)
            date.setText(b.groupTime.toString())
            temp.setText(b.temp.toString())
            status.setText(b.healthDayReport.toString())

            when(b.healthDayReport){
                "正常"->{status.setTextColor(Color.parseColor("#56D7BE"))}
                "发热"->{status.setTextColor(Color.parseColor("#FF3133"))}
                "咳嗽"->{status.setTextColor(Color.parseColor("#FF7A45"))}
                "呼吸不畅"->{status.setTextColor(Color.parseColor("#FACD05"))}
                "其他"->{status.setTextColor(Color.parseColor("#333333"))}
            }

            llTable.addView(v)
        }

    }

    // Sorts the records in place by groupTime, newest first
    fun desListByDate(bean : HealthRecodingBean):List<HealthRecodingBean.DataBean>{
        // Casts and mutates bean.data itself, so the bean's own list ends up reordered. With an
        // empty list both ranges are empty and the list comes back unchanged. For each position a,
        // it swaps in any later entry whose groupTime date is later. For example, dates 01, 03, 02
        // become 03, 01, 02 after a=0 and 03, 02, 01 after a=1. SimpleDateFormat.parse throws
        // ParseException on a groupTime that does not match the pattern.
        val list = bean.data as ArrayList<HealthRecodingBean.DataBean>
        var date1: Date? = null
        var date2 : Date? = null
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var temp = HealthRecodingBean.DataBean()
        for (a in 0..(list.size-1)){
            for (b in (a+1)..(list.size-1)){
                date1 = sdf.parse(list.get(a).groupTime)
                date2 = sdf.parse(list.get(b).groupTime)
                if (date1.before(date2)){
                    temp = list.get(a)
                    list.set(a,list.get(b))
                    list.set(b,temp)
                }
            }
        }
        return list
    }

    // what 0: loaded bean, what 1: error message to show
    val handler : Handler = object : Handler() {
        // Created on the activity's thread, so the views are only changed here, whichever thread
        // ran the network callback. A null message is treated as what 1. hideLoadImage runs after
        // every message, whether it carried success or an error.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg?.what ?: 1){
                0->{
                    // Both requests post with what 0, so the payload type decides which part of
                    // the screen is updated.
                    when (msg?.obj){
                        is HealthRecodingBean->{
                            createTable(msg?.obj as HealthRecodingBean)
                        }

                        is HealthReWorkInfoBean->{
                            (msg?.obj as HealthReWorkInfoBean).data?.let {
                                findViewById<TextView>(R.id.tvLocation).setText("春节休假地点：${it.vacationAddress}")
                                // backType "1" is self-drive and lists the waypoints, "2" is bus,
                                // "3" is train and "4" is plane. Any other value leaves the method
                                // and the shift text as they were.
                                when(it.backType){
                                    "1"->{
                                        findViewById<TextView>(R.id.tvMethod).setText("返程方式：自驾")
                                        var bcs = ""
                                        for(w in it.wayPointList ?: ArrayList()){
                                            bcs += "${w.address},"
                                        }
                                        // Removes the comma left after the last waypoint address.
                                        // With no waypoints the text shows "无" (none) instead.
                                        if (bcs != ""){bcs = bcs.substring(0,bcs.length-1)}
                                        findViewById<TextView>(R.id.tvBC).setText("途经点:${if (bcs != "") bcs else "无"}")
                                    }
                                    "2"->{
                                        findViewById<TextView>(R.id.tvMethod).setText("返程方式：汽车")
                                        findViewById<TextView>(R.id.tvBC).setText("班次:${if (it.backShifts != "") it.backShifts else "无"}")
                                    }
                                    "3"->{
                                        findViewById<TextView>(R.id.tvMethod).setText("返程方式：火车")
                                        findViewById<TextView>(R.id.tvBC).setText("班次:${it.backShifts}")
                                    }
                                    "4"->{
                                        findViewById<TextView>(R.id.tvMethod).setText("返程方式：飞机")
                                        findViewById<TextView>(R.id.tvBC).setText("班次:${it.backShifts}")
                                    }
                                }
                                findViewById<TextView>(R.id.tvDate).setText("返程日期：${it.backTime}")
                                findViewById<TextView>(R.id.tvReworkDate).setText("复工日期：${it.checkinTime}")
                                // The tvGL label is shown only when isolate is exactly "0". Any
                                // other value, including null, hides it.
                                if (it.isolate == "0"){
                                    findViewById<TextView>(R.id.tvGL).visibility = View.VISIBLE
                                }else{
                                    findViewById<TextView>(R.id.tvGL).visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                1->{
                    showToast(msg?.obj.toString())
                }
            }

            hideLoadImage()
        }
    }
}
