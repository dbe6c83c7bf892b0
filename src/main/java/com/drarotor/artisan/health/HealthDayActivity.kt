/*
 * Shows a daily health report for one program (its id comes from the "programId" intent extra):
 * attendance and symptom counts, a strip of selectable dates, and the images filed for the chosen
 * day. Picking a date from the strip or from the calendar pop sets curDate and calls requestData.
 * requestData fetches the counts asynchronously and posts the result, or an error text, to
 * handler, which fills the views and hides the loading indicator. Images come from the gallery or
 * the camera through onActivityResult and are uploaded with fileUploadNew. BindImg attaches an
 * image URL to the program and to curDate.
 */
package com.drarotor.artisan.health

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.statistics.LabourPoolActivity
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.home.bean.HealthDayBean
import com.drarotor.artisan.pop.CaledarPop
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.drarotor.artisan.pop.IsOkPop
import com.drarotor.artisan.pop.PopCheckCamera
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.ImageLoaderUtil
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.TitleView

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat

import okhttp3.Call
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
* 1.复工人数 2. 人员已考勤人数*/
class HealthDayActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_health_day
    }

    override fun findView() {

    }

    /**
     * Created in init; its callback turns the picked calendar day into a yyyy-MM-dd string and
     * reloads the report for it.
     */
    lateinit var caledarPop: CaledarPop
    lateinit var pop: PopCheckCamera

    /**
     * Images of the date last loaded; handler replaces it on each successful load, and
     * startToSearchImg reads it to build the viewer's URL list.
     */
    var imgList = ArrayList<HealthDayBean.DataBean.ImgListBean>()

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity; network callbacks post here so that views are only touched on that thread.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls into branch 1. Branch 0 does nothing unless obj is a
            // HealthDayBean.
            when (msg?.what ?: 1) {
                0 -> {

                    if (msg?.obj is HealthDayBean) {
                        var map = msg.obj as HealthDayBean
                        findViewById<TextView>(R.id.reworkCount).text =
                                "${map.data?.checkinAllCount
                                        ?: 0}人"
                        findViewById<TextView>(R.id.tvCheckInTodayCount).text =
                                "${map.data?.checkinCount
                                        ?: 0}人"

                        // Positive deltas get an explicit sign, so 3 becomes "+3"; zero and
                        // negative values are shown as they are, so -2 stays "-2".
                        var yestdayCount: Any? =
                                if ((map.data?.checkinCountCompareYestoday ?: 0) > 0) "+" + map.data?.checkinCountCompareYestoday else map.data?.checkinCountCompareYestoday
                        findViewById<TextView>(R.id.tvYesterdayCount).text =
                                Html.fromHtml("(昨日<font color='#56D7BE'>$yestdayCount</font>)")

                        findViewById<TextView>(R.id.checkinHubeiCount).text =
                                "来自重疫区（湖北省）：${map.data?.checkinHubeiCount ?: 0}人"

                        findViewById<TextView>(R.id.checkinOutPlaceCount).text =
                                "来自外地：${map.data?.checkinOutPlaceCount ?: 0}人"

                        findViewById<TextView>(R.id.checkinHealthProblemCount).text =
                                "有健康问题：${map.data?.checkinHealthProblemCount ?: 0}人"

                        findViewById<TextView>(R.id.checkinIsolateCount).text =
                                "已完成隔离观察：${map.data?.checkinIsolateCount ?: 0}人"

                        findViewById<TextView>(R.id.signCount).text =
                                "${map.data?.reportCount ?: 0}人"
                        findViewById<TextView>(R.id.reportOkCount).text =
                                "健康：${map.data?.reportOkCount ?: 0}人"
                        findViewById<TextView>(R.id.reportKesouCount).text =
                                "咳嗽：${map.data?.reportKesouCount ?: 0}人"
                        findViewById<TextView>(R.id.reportFareCount).text =
                                "发热：${map.data?.reportFareCount ?: 0}人"
                        findViewById<TextView>(R.id.reportHuxibuchangCount).text =
                                "呼吸不畅：${map.data?.reportHuxibuchangCount ?: 0}人"
                        findViewById<TextView>(R.id.reportQitaCount).text =
                                "其他：${map.data?.reportQitaCount ?: 0}人"

                        // A missing image list becomes empty, so the else branch shows the default
                        // picture and a count of 0.
                        imgList = map.data?.imgList ?: ArrayList()
                        if (!imgList.isEmpty()) {
                            // Only the first image is shown as a thumbnail; the text under it
                            // gives the total count.
                            ImageLoaderUtil.getInstance(this@HealthDayActivity).loadingImage(
                                    UrlForOkhttp.getImageURL(imgList.get(0).imgUrl),
                                    findViewById<ImageView>(R.id.ivSearchImg)
                            )
                            findViewById<TextView>(R.id.tvUploadImg).text =
                                    "点击查看详情(共${imgList.size}张)"
                        } else {
                            findViewById<ImageView>(R.id.ivSearchImg).setImageResource(R.mipmap.bg_default_picture_healthday)
                            findViewById<TextView>(R.id.tvUploadImg).text =
                                    "点击查看详情(共0张)"
                        }

                    }
                }
                1 -> showToast("${msg?.obj}")
            }
            // Runs after either branch and for any other what value, so the spinner shown by
            // requestData or fileUploadNew is always dismissed.
            hideLoadImage()
        }
    }

    override fun init() {

        dateAdapter = DateAdapter(this)
        // Must be set before the first requestData call below, which reads the employee id, type
        // and company id from it.
        loginBeanUtil = LoginBeanUtil(this)

        caledarPop = CaledarPop(this, object : CaledarPop.OnUpdateListener {
            override fun updateView(calendar: Calendar?) {
                var dft = SimpleDateFormat("yyyy-MM-dd")
                // Uses the same yyyy-MM-dd form that scrollTo and onDateChange(String) match
                // against the strip's item names.
                curDate = dft.format(calendar?.timeInMillis)
                scrollTo(curDate)
                // Only changes the highlight when the date is in the strip; requestData on the
                // next line runs for any picked date, including one outside the strip.
                onDateChange(curDate)
                requestData(curDate)
            }
        })

        findViewById<TitleView>(R.id.titleView)
                .setTitle("健康日报")
                .showBackButton(true, this)
                .build()
        pop = PopCheckCamera(this)

        findViewById<LinearLayout>(R.id.ll_ReWorkMore)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Stores the program id in shared config before navigating, in addition to
                        // passing it in the bundle.
                        ConfigUtils.programId =
                                intent.extras?.getString("programId")

                        navigateTo(LabourPoolActivity::class.java, Bundle().apply {
                            putString("healthTime", curDate)
                            putString("title", "复工人数")
                            putString("type", "gone")
                            putString("programId", intent.extras?.getString("programId"))
                            // healthType "1" asks the list screen for the rework head count; the
                            // attendance button below sends "2".
                            putString("healthType", "1")
                        })

                    }
                })

        findViewById<LinearLayout>(R.id.ll_signMore)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        ConfigUtils.programId =
                                intent.extras?.getString("programId")

                        navigateTo(LabourPoolActivity::class.java, Bundle().apply {
                            putString("healthTime", curDate)
                            putString("title", "考勤人数")
                            putString("type", "gone")
                            putString("programId", intent.extras?.getString("programId"))
                            putString("healthType", "2")
                        })

                    }
                })
        // Horizontal list of dates built by createDateList; it is scrolled to today further down.
        findViewById<RecyclerView>(R.id.dateRecyclerView).layoutManager =
                LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        findViewById<ImageView>(R.id.ivDateMore).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                caledarPop.showPopupWindow()
            }
        })
        dateAdapter = DateAdapter(this)
        dateAdapter.list = createDateList()
        dateAdapter.setOnRecyclerItemClickLitener(object :
                BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // Grey items are the future days, so clicks on them are ignored. onDateChange(Int)
                // both moves the highlight and reloads the data.
                if (!dateAdapter.list[position].isGrey) {
                    curDate = dateAdapter.list[position].name
                    onDateChange(position)
                }
            }

            override fun onRecyclerItemLongClick(
                    view: RecyclerView.ViewHolder?,
                    position: Int
            ) {
            }
        })


        findViewById<RecyclerView>(R.id.dateRecyclerView).adapter = dateAdapter

        // Offset 0 gives the same string as the strip's "today" item, so scrollTo finds it.
        curDate = CommonUtil.getOldDate(0)
        scrollTo(curDate)
        requestData(curDate)

        findViewById<ImageView>(R.id.ivSearchImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startToSearchImg()
            }
        })

        findViewById<TextView>(R.id.tvUploadImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startToSearchImg()
            }
        })
        findViewById<ImageView>(R.id.ivUploadImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                pop.showPopupWindow()
            }
        })

        // The confirmation text is rebuilt on every click below, so it names the date selected at
        // that moment rather than the one present during init.
        popDelete = IsOkPop(this)
        popDelete.changeTitle("提示")
        popDelete.changeContent("确定要删除${curDate}下的所有图片文件吗")
        popDelete.changeCancelBtnText("取消")
        popDelete.changeOkBtnText("确定")
        popDelete.setListener(HealthDayActivityDeleteImagesConfirmListener(this))
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                popDelete.changeContent("确定要删除${curDate}下的所有图片文件吗")
                popDelete.showPopupWindow()
            }
        })

    }


    /**
     * Builds 93 items in ascending order. Indices 0–89 are the 90 past days, with the oldest
     * first. Index 90 is today and starts selected. Indices 91–92 are the next two days, which are
     * marked grey.
     */
    private fun createDateList(): ArrayList<DateSelectBean> {
        var dateList = ArrayList<DateSelectBean>()
        // The i * (-1) gives offsets from -90 to -1, the past days. The loop below uses positive
        // offsets for the future days.
        for (i in 90 downTo 1) {
            dateList.add(DateSelectBean().apply {
                this.name = CommonUtil.getOldDate(i * (-1))
                this.isSelect = false
                this.isGrey = false
            })
        }

        dateList.add(DateSelectBean().apply {
            this.name = CommonUtil.getOldDate(0)
            this.isSelect = true
            this.isGrey = false
        })

        for (i in 1..2) {
            dateList.add(DateSelectBean().apply {
                this.name = CommonUtil.getOldDate(i)
                this.isSelect = false
                this.isGrey = true
            })
        }

        return dateList
    }

    /**
     * Compares the full date string with every item. If no item matches, the list does not scroll.
     */
    private fun scrollTo(str: String) {
        for (i in 0 until dateAdapter.list.size) {
            if (str == dateAdapter.list[i].name) {
                findViewById<RecyclerView>(R.id.dateRecyclerView).scrollToPosition(i)
            }
        }
    }

    /**
     * Clears every selection before marking index p, so exactly one item is highlighted. curDate
     * is set by the caller, not here.
     */
    private fun onDateChange(p: Int) {
        for (item in dateAdapter.list) {
            if (item.isSelect) {
                item.isSelect = false
            }
        }

        dateAdapter.list[p].isSelect = true
        dateAdapter.notifyDataSetChanged()

        // Fetches the data for the clicked item's name, which the caller has just copied into
        // curDate.
        requestData(dateAdapter.list[p].name)
    }

    /**
     * Same highlighting as onDateChange(Int), but it looks the date up by name and does not
     * request data. If nothing matches, the old highlight stays.
     */
    private fun onDateChange(str: String) {
        for (i in 0 until dateAdapter.list.size) {
            if (str == dateAdapter.list[i].name) {
                for (item in dateAdapter.list) {
                    if (item.isSelect) {
                        item.isSelect = false
                    }
                }

                dateAdapter.list[i].isSelect = true
                dateAdapter.notifyDataSetChanged()
            }
        }


    }


    /**
     * The date whose report is shown. It is used for detail navigation, the delete prompt and
     * BindImg's groupTime.
     */
    var curDate: String = ""
    private lateinit var dateAdapter: DateAdapter

    /**
     * Renders each DateSelectBean as a text cell. Selection and greyness are read from the beans,
     * so callers change the beans and then call notifyDataSetChanged.
     */
    private class DateAdapter(context: Context) :
            BaseRecyclerAdapter<DateSelectBean>(context) {
        override fun onMyCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            return DateViewHolder(
                    LayoutInflater.from(
                            context
                    ).inflate(R.layout.item_text, parent, false)
            )
        }

        override fun onMyBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is DateViewHolder) {
                val thisHolder = viewHolder
                val item = list[position]
                if (item != null) {

                    // The selected state is checked first, so a selected item gets the larger 15sp
                    // text and a visible underline even if it is also grey.
                    if (item.isSelect) {
                        thisHolder.tv.setTextColor(Color.parseColor("#333333"))
                        thisHolder.tv.setTextSize(15f)
                        thisHolder.viewDiving.visibility = View.VISIBLE
                    } else if (item.isGrey) {
                        thisHolder.tv.setTextColor(Color.parseColor("#999999"))
                        thisHolder.tv.setTextSize(13f)
                        thisHolder.viewDiving.visibility = View.GONE
                    } else {
                        thisHolder.tv.setTextColor(Color.parseColor("#333333"))
                        thisHolder.tv.setTextSize(13f)
                        thisHolder.viewDiving.visibility = View.GONE
                    }
                    // Drops the first five characters; for a yyyy-MM-dd name this leaves "MM-dd".
                    // It needs a name of at least five characters.
                    thisHolder.tv.setText(item.name.substring(5, item.name.length))
                }
            }
        }
    }

    /**
     * One strip entry: name holds the date string, isSelect marks the highlighted day, and isGrey
     * marks a day that cannot be clicked.
     */
    private class DateSelectBean {
        var isSelect = false
        var isGrey = false
        var name: String = ""
    }

    private class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv = itemView.findViewById<TextView>(R.id.tv)
        var viewDiving = itemView.findViewById<View>(R.id.viewDiving)
    }

    lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Shows the loading indicator, then issues a GET for the counts of the given date. Missing
     * employee fields or a missing programId are sent as empty strings. handler hides the
     * indicator when the result arrives.
     */
    fun requestData(date: String) {

        showLoadImage()

        /*获取各项数据*/
        OkHttpUtil.getInstance().asynGet(
                UrlForOkhttp.getHealthCountByTime(
                        loginBeanUtil.getEmployeeBean()?.getId() ?: "",
                        loginBeanUtil.getEmployeeBean()?.getEmployeeType() ?: "",
                        loginBeanUtil.getEmployeeBean()?.getComId() ?: "",
                        date,
                        intent.extras?.getString("programId") ?: ""
                ), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                var json = response!!.body()!!.string()
                var bean = Gson().fromJson(json, HealthDayBean::class.java)
                // Status "0" posts the parsed bean, which is drawn by handler's branch 0. Any
                // other status posts the server's msg text, which handler shows as a toast.
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            // A network failure posts its message text, which ends in the toast branch and still
            // clears the spinner.
            override fun failListener(call: Call?, e: IOException?, msg: String?) {
                Contants.sendMessageByHandler(handler, msg)
            }
        })

    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: android.content.Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Gallery result: the returned Intent is resolved to a file path, and the method used
            // depends on the platform level. The file is then uploaded with type "10".
            if (requestCode == pop.check_alnum) {
                var imgpath: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //4.4及以上系统使用这个方法处理图片
                    imgpath = ImgUtil.handleImageOnKitKat(this, data)
                } else {
                    //4.4以下系统使用这个方法处理图片
                    imgpath = ImgUtil.handleImageBeforeKitKat(this, data)
                }
                fileUploadNew(File(imgpath), "10")
            } else if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW) {
                showLogError("=========CameraUtil.imgUri == null===>" + (CameraUtil.imgUri == null))
                // Camera result: the capture file is held statically in CameraUtil. It is
                // compressed first, and the compression callback continues the flow. When the file
                // is null, nothing happens.
                val imageFile = CameraUtil.imageFile
                if (imageFile != null) {
                    val compressImageMax = CameraUtil(this)
                    compressImageMax.compressImageMax(
                            imageFile,
                            HealthDayActivityPhotoCompressedCallback(this)
                    )
                }
            }
        }
    }

    /**
     * Opens the image viewer at the first image, passing only non-empty URLs. If there are none,
     * it shows a toast and opens the upload chooser instead.
     */
    private fun startToSearchImg() {
        var intent = Intent()
        var fileStrList = ArrayList<String>()
        for (item in imgList) {
            if (!item.imgUrl.isNullOrEmpty()) {
                fileStrList.add(item.imgUrl!!)
            }
        }
        if (fileStrList.isNotEmpty()) {
            intent.setClass(this@HealthDayActivity, ImageViewPagerPop::class.java)
            intent.putExtras(Bundle().apply {
                putInt("currentCount", 0)
                putStringArrayList("imageList", fileStrList)
            })
            startActivity(intent)
        } else {
            showToast("没有文件，请先上传")
            pop.showPopupWindow()
        }
    }


    /*绑定图片*/


    @Throws(JSONException::class)
    fun BindImg(imgUrl: String) {
        // Sends a JSON array with one object that binds imgUrl to the company, the program and
        // curDate. The date used is the one selected when this runs. With org.json, putting a null
        // programId leaves that key out of the object.
        val ja = JSONArray()
        val jo = JSONObject()
        jo.put("comId", loginBeanUtil.getEmployeeBean()?.getComId() ?: "")
        jo.put("groupTime", curDate)
        jo.put("programId", intent.extras?.getString("programId"))
        jo.put("imgUrl", imgUrl)
        ja.put(jo)

        // Posts the array body with "admin" as the extra argument. The result goes to
        // HealthDayActivityBindImgClosure together with the URL.
        OkHttpUtil.getInstance().anysPost(
                UrlForOkhttp.BindHealthDayImg(), "admin", ja.toString(),
                HealthDayActivityBindImgClosure(this, imgUrl)
        )
    }

    lateinit var popDelete: IsOkPop

    /*文件上传*/
    fun fileUploadNew(file: File, type: String) {
        // Shows the spinner before a multipart upload of the file under the form field "file",
        // with no other form fields. The type string is passed into the upload URL.
        showLoadImage()
        OkHttpUtil.getInstance().upLoadFile(
                UrlForOkhttp.uploadImage(
                        type
                ),
                "file", file, HashMap(),
                HealthDayActivityFileUploadNewClosure(this)
        )
    }

    /*文件上传 完*/
}
