/*
 * Shows a statistics table for the current project, with the column headers and extra panels
 * chosen by the "type" extra of the launching intent. init reads the project from ConfigUtils,
 * sets the headers and loads the last seven days. It also wires the radio group so that each week,
 * month or quarter choice turns into a start and end day for getLabourerStatisc, which sets the
 * caption and starts an async OkHttp GET with a callback built from this activity. The
 * custom-range option opens CheckTimePop, whose start and end fields are filled through one shared
 * CheckDatePickerPop; checkTimeTag records which field the picker writes to. Type "3" also loads
 * an extra summary request and makes table rows open a per-day detail screen.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.StatisticsKaoQinBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.CheckDatePickerPop
import com.drarotor.artisan.employmentManagement.view.CheckTimePop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import kotlinx.android.synthetic.main.activity_statistics.*

import java.text.SimpleDateFormat

class StatisticsActivity : BaseActivity() {
    lateinit var  adapter:StatisticsAdapter
    private lateinit var pop_check: CheckTimePop
    private lateinit var datePickerPop: CheckDatePickerPop
    /**
     * 0 sends the next picked date to the start field and 1 to the end field; the two field click
     * listeners set it just before the picker opens.
     */
    var checkTimeTag: Int=0
    var context: Context? = null
    var width: Int = 0
    /**
     * The substring arithmetic in getLabourerStatiscForCheckTag relies on this fixed-width
     * yyyy-MM-dd layout.
     */
    var format = SimpleDateFormat("yyyy-MM-dd")
    var type: String="0"
    var programId: String=""

    override fun findView() {
        context=this
    }

    override fun init() {
        width = windowManager.defaultDisplay.width
        tv_name_gongcheng_statistics.text=ConfigUtils.programInfo
        programId=ConfigUtils.programId
        // A missing extra gives an empty string, which matches no branch of the header when-block
        // and is not "3", so the attendance panel is hidden.
        type=intent.extras?.getString("type")?: ""
        titleView.setTitle(intent.extras?.getString("title")).build()
        titleView.showBackButton(true, this, null)
        tv_name_statistics.text=intent.extras?.getString("title")
        adapter= StatisticsAdapter(this, type)
        // Now is used as the end of the default seven-day range loaded further down.
        var endtime=System.currentTimeMillis()
        if (type.equals("3")){
            //考勤人数
            getProgramWorkStatiscMore(programId)
            adapter.setOnRecyclerItemClickLitener(object :
                    BaseRecyclerAdapter.onRecyclerItemClickLitener {
                override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                    // Row 0 is the table header, so only later rows are cast to ListBean and open
                    // the detail screen with that row's groupTime.
                    if (position == 0) return //表头
                    var bundle= Bundle()
                    bundle.putString("groupTime",(adapter.list.get(position) as StatisticsKaoQinBean.DataBean.ListBean).groupTime)
                    navigateTo(DetailsOfTheDayActivity::class.java,bundle)
                }
                override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

                }

            })
        }else{
            //不是考勤人数隐藏
            ly_kaoqing_renshu.visibility=View.GONE
        }
        // Only type "1" shows a second column, for planned workers beside actual workers.
        when(type){
            "1"->{
                tv_tablenema.text="实际用工人数"
                tv_tablenema1.visibility=View.VISIBLE
                tv_tablenema1.text="计划用工人数"
            }
            "2"->{
                tv_tablenema1.visibility=View.GONE
                tv_tablenema.text="计划用工数"
            }
            "3"->{
                tv_tablenema1.visibility=View.GONE
                tv_tablenema.text="考勤工匠数"
            }
            "4"->{
                tv_tablenema1.visibility=View.GONE
                tv_tablenema.text="加班工匠数"
            }
            "5"->{
                tv_tablenema1.visibility=View.GONE
                tv_tablenema.text="新增工匠数"
            }
            "6"->{
                tv_tablenema1.visibility=View.GONE
                tv_tablenema.text="异常考勤数"
            }
            "7"->{
                tv_tablenema1.visibility=View.GONE
                tv_tablenema.text="新增班组数"
            }
        }
        rlview_statistics.layoutManager=FullyLinearLayoutManager(this)
        rlview_statistics.adapter=adapter
        // The first load uses tag 0, the seven days ending today, before the user picks anything.
        getLabourerStatiscForCheckTag(programId, endtime, type,0)
        group.setOnCheckedChangeListener(changeListener())
        pop_check = CheckTimePop(this)
        datePickerPop= CheckDatePickerPop(this)
        pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).setOnClickListener {
            checkTimeTag=0
            datePickerPop.showPopupWindow()
        }
        pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).setOnClickListener {
            checkTimeTag=1
            datePickerPop.showPopupWindow()
        }
        pop_check.contentView.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // A field that is empty or still shows the placeholder "请选择" stops the request with a
            // toast; only when both fields hold a date is the range sent and the popup closed.
            if (TextUtils.isEmpty(pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString())||"请选择"== pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString()){
                showToast("请选择开始日期")
            }else if (TextUtils.isEmpty(pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString())||"请选择"== pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString()){
                showToast("请选择结束日期")
            }else{
                getLabourerStatisc(pop_check!!.getContentView().findViewById<TextView>(R.id.tv_startdate).getText().toString(),pop_check!!.getContentView().findViewById<TextView>(R.id.tv_enddate).getText().toString())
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
            val datePicker = datePickerPop.contentView.findViewById<DatePicker>(R.id.date)
            // DatePicker months start at zero, so one is added, and %02d pads, so month index 2
            // with day 5 is written as "-03-05".
            var time= String.format("%d-%02d-%02d", *arrayOf(datePicker.year, +datePicker.month + 1, datePicker.dayOfMonth))
            if (checkTimeTag==0){
                pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).setText(time)
            }else{
                pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).setText(time)
            }
            datePickerPop.dismiss()
        }

        // The click listener also fires when rb3 is already checked, where the RadioGroup change
        // listener would not, so the custom-range popup can be reopened.
        rb3.setOnClickListener {
            if (rb3.isChecked){
                pop_check.showPopupWindow()
                var currentTime=System.currentTimeMillis()
                // The end field is prefilled with today, leaving the user to pick only a start
                // day.
                pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).setText(ConfigUtils.sdf_ymd.format(currentTime))
            }

        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_statistics;
    }

    /**
     * Maps rb0, rb1 and rb2 to range tags 0, 1 and 2 ending now; rb3 starts no request and opens
     * the custom-range popup instead.
     */
    inner class changeListener: RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rb0 -> {
                    getLabourerStatiscForCheckTag(programId, System.currentTimeMillis(), type,0)

                }
                R.id.rb1 -> {
                    getLabourerStatiscForCheckTag(programId, System.currentTimeMillis(), type,1)
                }
                R.id.rb2 -> {
                    getLabourerStatiscForCheckTag(programId, System.currentTimeMillis(), type,2)
                }
                R.id.rb3 -> {
                    pop_check!!.showPopupWindow()
                    var currentTime=System.currentTimeMillis()
                    pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).setText(ConfigUtils.sdf_ymd.format(currentTime))

                }
            }
        }
    }

    /**
     * 考勤人数统计
     */
    fun getProgramWorkStatiscMore(programId: String) {
        showLoadImage()
        // The response is handled by a separate callback object that is given this activity.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramWorkStatiscMore(programId), StatisticsActivityGetProgramWorkStatiscMoreClosure(this))
    }

    fun getLabourerStatisc(startday:String,endday:String){
        showLoadImage()
        // The caption joins the start day, "至", the end day and the title extra.
        tv_name_table_time.text=startday+"至"+endday+intent.extras?.getString("title")
        showLogError(UrlForOkhttp.getLabourerStatisc(programId, startday, endday,type))
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getLabourerStatisc(programId, startday, endday,type), StatisticsActivityGetLabourerStatiscClosure(this))
    }
    /**
     * Derives the start day from endTime and tag, and always uses endTime's own day as the end
     * day.
     */
    fun getLabourerStatiscForCheckTag(programId:String ,endTime:Long ,type: String, tag:Int){
        var endday=format.format(endTime)
        var startday=""
        if (tag==0){//周
            // Seven days in milliseconds is 604,800,000, which still fits in an Int before being
            // widened.
            startday=format.format(endTime-(1000*60*60*24*7).toLong())
        }else if(tag==1){//月
            // Replaces the two day digits with "01", so a day ending "-05-17" starts from
            // "-05-01".
            startday=endday.substring(0,endday.length-2)+"01"
        }else if(tag==2){//季度
            // Takes the two month digits, which sit between the last two dashes.
            var m=Integer.parseInt(endday.substring(endday.length-5,endday.length-3))
            var startmm:Int
            // Finds the first month of the quarter: m=6 gives (2-1)*3+1=4, m=5 gives 1*3+1=4 and
            // m=12 gives 10.
            if (m%3==0){
                startmm=(m/3-1)*3+1
            }else{
                startmm=m/3*3+1
            }
            // Months below 10 get a leading zero so the start day keeps the yyyy-MM-dd shape.
            if (startmm<10){
                startday=endday.substring(0,endday.length-5)+"0"+startmm+"-01"
            }else{
                startday=endday.substring(0,endday.length-5)+""+startmm+"-01"
            }
        }
        // Any tag other than 0, 1 or 2 reaches here with startday still empty.
        getLabourerStatisc(startday,endday)
    }
}
