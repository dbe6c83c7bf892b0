/*
 * Shows one worker's attendance records for a chosen date range as a list loaded from the server.
 * Radio buttons either pick a preset range counted back from today (last seven days, this month,
 * this quarter) or open a popup where start and end dates are chosen through a second date-picker
 * popup. Both routes end in getLabourerWorkPage, which fills the adapter with a header row
 * followed by the returned rows. checkTimeTag links the two popups: a tap on a date field sets it,
 * and the picker's confirm button reads it to know which field to fill.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.PunchDetailsPageBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.CheckDatePickerPop
import com.drarotor.artisan.employmentManagement.view.CheckTimePop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.TitleView

import java.io.IOException
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_details_punch.*

import okhttp3.Call
import okhttp3.Response

class DetailsPunchActivity : BaseActivity() {
    private lateinit var adapter: PunchDetailsAdapter
    private lateinit var pop_check: CheckTimePop
    private lateinit var datePickerPop: CheckDatePickerPop
    /**
     * Must be set before datePickerPop is shown, because the picker's OK handler reads it to
     * choose the target field.
     */
    var checkTimeTag = 0 // 0 开始时间标志 1 结束时间标志
    /**
     * The substring arithmetic in getLabourerWorkPageForCheckTag relies on this fixed layout: the
     * day is the last two characters and the month is the two characters before the final "-".
     */
    var format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    override fun getContentViewId(): Int {
        return R.layout.activity_details_punch
    }

    override fun findView() {
    }

    override fun init() {
        titleView.setTitle("工匠考勤详情").build()
        titleView.showBackButton(true, this, null)
        group.setOnCheckedChangeListener(ChangeListener())
        adapter = PunchDetailsAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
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
            // Start is checked before end, so only the first missing date is reported; a field
            // counts as missing when empty or still showing the placeholder text.
            if (TextUtils.isEmpty(pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString()) || "请选择".equals(pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString())) showToast("请选择开始日期") else if (TextUtils.isEmpty(pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString()) || "请选择".equals(pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString())) showToast("请选择结束日期") else {
                getLabourerWorkPage(pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString(), pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString())
                pop_check.dismiss()
            }
        }
        pop_check.contentView.findViewById<ImageView>(R.id.pop_cancel).setOnClickListener { pop_check.dismiss() }

        datePickerPop.contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            datePickerPop.dismiss()
        }
        datePickerPop.contentView.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            val datePicker = datePickerPop.contentView.findViewById<DatePicker>(R.id.date)
            // DatePicker months are zero-based, hence the +1; month 0 and day 5 give "-01-05",
            // matching the yyyy-MM-dd layout used elsewhere.
            val time = String.format("%d-%02d-%02d", datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
            if (checkTimeTag == 0) {
                pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text = time
            } else {
                pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text = time
            }
            datePickerPop.dismiss()
        }
        // Re-tapping an already checked rb3 raises no checked-change event, so this click handler
        // reopens the custom-range popup; the end date is prefilled with today.
        findViewById<RadioButton>(R.id.rb3).setOnClickListener {
            if (findViewById<RadioButton>(R.id.rb3).isChecked){
                pop_check.showPopupWindow()
                pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text = ConfigUtils.sdf_ymd.format(System.currentTimeMillis())
            }
        }
        // Initial load uses the seven-day range, the same request rb1 makes.
        getLabourerWorkPageForCheckTag(System.currentTimeMillis(), 0)

    }


    /**
     * Builds a yyyy-MM-dd range ending at endTime: tag 0 gives seven days back, 1 the first of the
     * month, 2 the first day of the quarter; any other tag leaves the start empty and still sends
     * the request.
     */
    fun getLabourerWorkPageForCheckTag(endTime: Long, tag: Int) {
        var startday = ""
        var endday = format.format(endTime)
        if (tag == 0) {//最近七天
            // 7*24*60*60*1000 = 604,800,000 ms, which fits in Int before being subtracted from the
            // Long.
            startday = format.format(endTime - 7 * 24 * 60 * 60 * 1000)
        } else if (tag == 1) {//本月
            // Replaces the two-digit day with "01", so "…-08-15" becomes "…-08-01".
            startday = endday.substring(0, endday.length - 2) + "01"
        } else if (tag == 2) {//本季度
            var mm = endday.substring(endday.length - 5, endday.length - 3).toInt()
            var startmm = 0;
            // Finds the quarter's first month: 8 gives 8/3*3+1 = 7, while 9 needs the special
            // case, (3-1)*3+1 = 7, since 9/3*3+1 would give 10; 12 gives 10.
            startmm = if (mm % 3 == 0) {
                (mm / 3 - 1) * 3 + 1
            } else {
                mm / 3 * 3 + 1;
            }
            // Months below 10 are zero-padded, so 7 becomes "07".
            if (startmm < 10) startday = endday.substring(0, endday.length - 5) + "0" + startmm + "-" + "01"
            else startday = endday.substring(0, endday.length - 5) + startmm + "-" + "01"

        }
        getLabourerWorkPage(startday, endday)
    }

    fun getLabourerWorkPage(startTime: String, endTime: String) {
        showLoadImage()
        // Missing programId or labourId extras are sent as empty strings; the first two arguments
        // are the fixed values "0" and "100".
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getLabourerWorkPage("0", "100", intent.extras?.getString("programId")
                ?: "", intent.extras?.getString("labourId") ?: "", startTime, endTime), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                // Parsing happens on the callback's thread; every view and adapter change is
                // posted through runOnUiThread.
                var string = response!!.body()!!.string()
                var data = Gson().fromJson(string, PunchDetailsPageBean::class.java)
                // Only status "0" fills the list; any other status leaves the previous rows and
                // shows the server message.
                if (data.status == "0") {
                    runOnUiThread {
                        hideLoadImage()
                        // Clearing first makes each request replace the rows of the previous range
                        // instead of appending.
                        adapter.list.clear()
                        // A header row with column labels is put at index 0, so data rows start at
                        // position 1.
                        var row = PunchDetailsPageBean.Row()
                        row.groupTime = "日期"
                        row.outTime = "下班"
                        row.inTime = "上班"
                        row.overinTime = "加班开始"
                        row.overoutTime = "加班结束"
                        row.isLate = "1"
                        row.workTime = "工时"
                        adapter.list.add(row)
                        adapter.list.addAll(data.data.rows)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    runOnUiThread {
                        hideLoadImage()
                        showToast(data.msg)
                    }
                }

            }

            // On network failure the loader is hidden and errorMsg is shown; the list keeps its
            // previous contents.
            override fun failListener(call: Call?, e: IOException?, errorMsg: String?) {
                runOnUiThread {
                    hideLoadImage()
                    showToast(errorMsg)
                }
            }

        })

    }

    /**
     * Maps rb1 to the seven-day range, rb4 to this month, rb2 to this quarter, and rb3 to the
     * custom-range popup.
     */
    inner class ChangeListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            when (checkedId) {
                R.id.rb1 -> {
                    getLabourerWorkPageForCheckTag(System.currentTimeMillis(), 0)
                }
                R.id.rb4 -> {
                    getLabourerWorkPageForCheckTag(System.currentTimeMillis(), 1)
                }
                R.id.rb2 -> {
                    getLabourerWorkPageForCheckTag(System.currentTimeMillis(), 2)
                }
                R.id.rb3->{
                    pop_check.showPopupWindow()
                    pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text = ConfigUtils.sdf_ymd.format(System.currentTimeMillis())
                }
            }
        }
    }
}
