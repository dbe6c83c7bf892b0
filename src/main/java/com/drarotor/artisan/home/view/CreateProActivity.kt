/*
 * Runs a form screen that creates a project, or edits one when a ProgramDetailMoreBean arrives
 * under the "bean" extra. init builds the option popups, wires row clicks, and asks ProgramModel
 * for top-level regions and the company's employees through the Handler fields. In edit mode it
 * then prefills every field. Across the screen, each picker row keeps the display label in its
 * TextView text and any id or code in its tag. The converter methods turn stored codes into labels
 * when filling the form, and createSubmitData uses the same converters to turn labels back into
 * codes before building the JSON request body.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cc.fussen.cache.Cache
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.CityBean
import com.drarotor.artisan.home.bean.ProgramDetailMoreBean
import com.drarotor.artisan.home.model.ProgramModel
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.pop.DateSelectPop
import com.drarotor.artisan.pop.RightSelectPop
import com.drarotor.artisan.pop.SingleSelectPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView
import org.json.JSONArray
import org.json.JSONObject

class CreateProActivity : BaseActivity() {
    /**
     * Assigned in init before any request, including those issued from initEidtView.
     */
    lateinit var model: ProgramModel
    /**
     * Source of comId, createBy and updateBy in createSubmitData.
     */
    lateinit var loginBeanUtil: LoginBeanUtil

    /**
     * initPop never builds popProvince, popCity, popTownship or popProManager, so these stay null
     * until assigned; their row listeners null-check them.
     */
    var popProType: SingleSelectPop? = null
    var popMethod: SingleSelectPop? = null
    var popSignMethod: SingleSelectPop? = null
    var popBZSH: SingleSelectPop? = null
    var popGZHDK: SingleSelectPop? = null
    var popStatus: SingleSelectPop? = null
    var popProvince: SingleSelectPop? = null
    var popCity: SingleSelectPop? = null
    var popTownship: SingleSelectPop? = null
    var popProManager: SingleSelectPop? = null
    /**
     * Also not built in initPop; the person row does nothing while this is null.
     */
    var popPerson: RightSelectPop? = null
    var popStartTime: DateSelectPop? = null
    var popEndTime: DateSelectPop? = null

    //数据请求
    val handler: Handler = CreateProActivityHandlerClosure(this)
    /**
     * Receives the results of both init requests: the top-level region list (parent "0") and the
     * employee list.
     */
    val handlerCity: Handler = CreateProActivityHandlerCityClosure(this)
    /**
     * handlerTownship receives the township list for a city code; handlerCity receives the city
     * list for a province code.
     */
    val handlerTownship: Handler = CreateProActivityHandlerTownshipClosure(this)
    /**
     * Non-null only in edit mode; createSubmitData adds the "id" key only when this is set.
     */
    var proDetailBean: ProgramDetailMoreBean? = null

    var provinceBean: CityBean? = null
    var cityBean: CityBean? = null
    var townshipBean: CityBean? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_createpro
    }

    override fun findView() {

    }

    /**
     * Order matters: model must exist before the requests here and in initEidtView, and the pops
     * are built before the form is prefilled.
     */
    override fun init() {
        findViewById<TitleView>(R.id.titleView)
            .setTitle("创建项目")
            .showBackButton(true, this)
            .build()
        model = ProgramModel()
        loginBeanUtil = LoginBeanUtil(this)

        initPop()
        initClick()
        // "0" is the parent code for the top level of the region tree, and the same fallback
        // initEidtView uses when a code is missing.
        model.getCityList(handler, "0")
        // comId comes from a LoginBean read from this activity's cache directory, wrapped in a
        // fresh LoginBeanUtil; it falls back to "" when there is no employee bean.
        model.getEmployeeList(
            handler,
            LoginBeanUtil(Cache.with(this).path(cacheDir.path).getCache("LoginBean", LoginBean::class.java) as LoginBean).employeeBean?.comId
                ?: ""
        )

        val bundle = intent.extras
        if (bundle != null) {
            // With no extras at all, proDetailBean stays null and the screen works in create mode.
            proDetailBean = bundle.getSerializable("bean") as ProgramDetailMoreBean
        }
        initEidtView(proDetailBean)
    }

    /**
     * Fills every form field from a loaded project. It does nothing when the bean or its data is
     * null. Each picker row whose text is set here has its hint arrow (iv*) hidden.
     */
    private fun initEidtView(proDetailBean: ProgramDetailMoreBean?) {
        if (proDetailBean != null) {
            if (proDetailBean.data != null) {
                //项目名称
                findViewById<EditText>(R.id.edProName).setText(proDetailBean.data?.programName)
                //项目类型
                val proType = proDetailBean.data?.rateType ?: "0"
                // ProTypeConverter maps a code to its label here, e.g. "1" -> "商业"; an unknown
                // code gives null, the text stays empty and the arrow stays visible.
                findViewById<TextView>(R.id.tvProType).setText(ProTypeConverter(proDetailBean.data?.programType ?: "0"))
                if (findViewById<TextView>(R.id.tvProType).text != "") {
                    findViewById<ImageView>(R.id.ivProType).visibility = View.GONE
                }
                //甲方名称
                findViewById<EditText>(R.id.edJFName).setText(proDetailBean.data?.partyaName)
                //建筑面积
                findViewById<EditText>(R.id.edArea).setText(proDetailBean.data?.area)
                //省份
                findViewById<TextView>(R.id.tvProvince).setText(
                    proDetailBean.data?.locationName?.split(
                        ","
                    )?.get(0) ?: ""
                )
                // location and locationName are parallel comma lists ordered province, city,
                // township. For location "a,b,c" and locationName "A,B,C", the province tag is "a"
                // and its text is "A".
                findViewById<TextView>(R.id.tvProvince).tag = proDetailBean.data?.location?.split(
                    ","
                )?.get(0) ?: ""
                if (findViewById<TextView>(R.id.tvProvince).text != "") {
                    findViewById<ImageView>(R.id.ivProvince).visibility = View.GONE
                }
                // Loads the cities under the prefilled province, so the city picker has entries
                // without the user first re-picking a province.
                model.getCityList(
                    handlerCity,
                    proDetailBean.data?.location?.split(",")?.get(0) ?: "0"
                )
                //地级市
                findViewById<TextView>(R.id.tvCity)
                    .setText(proDetailBean.data?.locationName?.split(",")?.getOrNull(1) ?: "")
                findViewById<TextView>(R.id.tvCity).tag = proDetailBean.data?.location?.split(
                    ","
                )?.get(1) ?: ""
                if (findViewById<TextView>(R.id.tvCity).text != "") {
                    findViewById<ImageView>(R.id.ivCity).visibility = View.GONE
                }
                // Likewise loads the townships under the prefilled city code, or "0" when it is
                // absent.
                model.getCityList(
                    handlerTownship,
                    proDetailBean.data?.location?.split(",")?.getOrNull(1) ?: "0"
                )
                //县
                findViewById<TextView>(R.id.tvTownship)
                    .setText(proDetailBean.data?.locationName?.split(",")?.get(2) ?: "")
                findViewById<TextView>(R.id.tvTownship).tag = proDetailBean.data?.location?.split(
                    ","
                )?.get(2) ?: ""
                if (findViewById<TextView>(R.id.tvTownship).text != "") {
                    findViewById<ImageView>(R.id.ivTownship).visibility = View.GONE
                }
                //详细地址
                findViewById<EditText>(R.id.edAddress).setText(proDetailBean.data?.address)
                //项目经理
                if (proDetailBean.data?.programManager != null) {
                    findViewById<TextView>(R.id.tvProManager)
                        .setText(proDetailBean.data?.programManager?.userName)
                    // The manager's id is kept in the tag and sent as programManagerId on submit.
                    findViewById<TextView>(R.id.tvProManager).tag = proDetailBean.data?.programManager?.id
                    findViewById<ImageView>(R.id.ivProManager).visibility = View.GONE
                }
                //参与人员
                if (proDetailBean.data?.participantIds != null) {
                    // Only the count is shown, e.g. three ids give "已选择3人".
                    findViewById<TextView>(R.id.tvPerson).setText(
                        "已选择" + proDetailBean.data?.participantIds?.size + "人"
                    )
                    val proManagerIds = proDetailBean.data?.participantIds
                    // Copies the ids into a JSONArray tag, which createSubmitData reads back as
                    // participantIds.
                    val ja = JSONArray()
                    proManagerIds?.forEach {
                        ja.put(it)
                    }
                    findViewById<TextView>(R.id.tvPerson).tag = ja
                    findViewById<ImageView>(R.id.ivPerson).visibility = View.GONE
                }
                //工资预算
                findViewById<EditText>(R.id.edMoney).setText(proDetailBean.data?.money)
                //总预算
                findViewById<EditText>(R.id.edBudget).setText(proDetailBean.data?.totalBudgetCost)
                //税收计算方式
                findViewById<TextView>(R.id.tvMethod).setText(
                    rateTypeConverter(
                        proType
                    )
                )
                //税收计算
                findViewById<ImageView>(R.id.ivMethod).visibility = View.GONE
                //开工时间
                findViewById<TextView>(R.id.tvStartTime).setText(proDetailBean.data?.startTime)
                findViewById<ImageView>(R.id.ivStartTime).visibility = View.GONE
                //竣工时间
                findViewById<TextView>(R.id.tvEndTime).setText(proDetailBean.data?.endTime)
                findViewById<ImageView>(R.id.ivEndTime).visibility = View.GONE
                //签名要求
                val signMethod = proDetailBean.data?.signType ?: "3"
                findViewById<TextView>(R.id.tvSignMethod).setText(signMethodConverter(signMethod))
                findViewById<ImageView>(R.id.ivSignMethod).visibility = View.GONE
                //班组长审核
                val BZSH = proDetailBean.data?.checkLabourerType ?: "1"
                findViewById<TextView>(R.id.tvBZSH).setText(BZSHConverter(BZSH))
                findViewById<ImageView>(R.id.ivBZSH).visibility = View.GONE
                //工作号单卡
                findViewById<TextView>(R.id.tvGZHDK).setText(
                    confirmConverter(
                        proDetailBean.data?.mpSign ?: "1"
                    )
                )
                findViewById<ImageView>(R.id.ivGZHDK).visibility = View.GONE
                //项目状态
                val status = proDetailBean.data?.programStatus ?: "0"
                findViewById<TextView>(R.id.tvStatus).setText(StatusConverter(status))
                findViewById<ImageView>(R.id.ivStatus).visibility = View.GONE
            }
        }
    }

    /**
     * Each picker row hides the soft keyboard before opening its popup. A row whose popup is null
     * does nothing, except the three region rows, which show a toast.
     */
    private fun initClick() {

        findViewById<RelativeLayout>(R.id.rlProType).setOnClickListener {
            popProType?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlProvince).setOnClickListener {
            // popProvince is null until the top-level region list has been received.
            if (popProvince == null) {
                showToast("城市信息获取失败，请检查网络是否通畅")
            }
            popProvince?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlCity).setOnClickListener {
            // The city popup cannot exist before a province is known, so the toast tells the user
            // to pick one first.
            if (popCity == null) {
                showToast("请先选择省份或直辖市")
            }
            popCity?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlTownship).setOnClickListener {
            if (popTownship == null) {
                showToast("请先选择城市")
            }
            popTownship?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlProManager).setOnClickListener {
            popProManager?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlMethod).setOnClickListener {
            popMethod?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlSignMethod).setOnClickListener {
            popSignMethod?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlBZSH).setOnClickListener {
            popBZSH?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlGZHDK).setOnClickListener {
            popGZHDK?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlStatus).setOnClickListener {
            popStatus?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlStartTime).setOnClickListener {
            popStartTime?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlEndTime).setOnClickListener {
            popEndTime?.run {
                hideInput()
                showPopupWindow()
            }
        }
        findViewById<RelativeLayout>(R.id.rlPerson).setOnClickListener {
            popPerson?.run {
                hideInput()
                showPopupWindow()
            }
        }
        // Sends the form as a JSON string; requestCreatePro gets this activity as its first
        // argument.
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            model.requestCreatePro(this, createSubmitData())
        }
    }


    /**
     * Reads the form back into the request body: tags give ids and codes, and label texts go
     * through the converters back to codes. A converter returns null for an empty or unknown
     * label, and Android's JSONObject.put drops the key when the value is null, so unpicked fields
     * are left out.
     */
    private fun createSubmitData(): String {
        val jo = JSONObject()
        // In edit mode the record id comes from the separate "programId" extra, not from the bean.
        if (proDetailBean != null) {
            val bundle = intent.extras
            jo.put("id", bundle?.getString("programId"))
        }

        jo.put("comId", loginBeanUtil.getEmployeeBean()?.comId ?: "")
        jo.put("endTime", findViewById<TextView>(R.id.tvEndTime).text.toString())
        // Joins the three region tags in province, city, township order, e.g. "a,b,c". A tag that
        // was never set becomes the text "null", because Kotlin's toString on a null reference
        // returns that.
        jo.put(
            "location", findViewById<TextView>(R.id.tvProvince).tag.toString() + "," +
                    findViewById<TextView>(R.id.tvCity).tag.toString() + "," +
                    findViewById<TextView>(R.id.tvTownship).tag.toString()
        )
        // Uses the same order as location, so the two lists line up index by index when
        // initEidtView splits them.
        jo.put(
            "locationName", findViewById<TextView>(R.id.tvProvince).text.toString() + "," +
                    findViewById<TextView>(R.id.tvCity).text.toString() + "," +
                    findViewById<TextView>(R.id.tvTownship).text.toString()
        )
        jo.put("address", findViewById<EditText>(R.id.edAddress).text.toString())
        jo.put("money", findViewById<EditText>(R.id.edMoney).text.toString())
        jo.put("partyaName", findViewById<EditText>(R.id.edJFName).text.toString())
        jo.put("programName", findViewById<EditText>(R.id.edProName).text.toString())
        jo.put("startTime", findViewById<TextView>(R.id.tvStartTime).text.toString())
        // The tag is passed as is; if no manager was picked it is null and the key is dropped.
        jo.put("programManagerId", findViewById<TextView>(R.id.tvProManager).tag)
        // Falls back to an empty array when no participant list was stored in the tag.
        jo.put("participantIds", findViewById<TextView>(R.id.tvPerson).tag as? JSONArray ?: JSONArray())
        jo.put("totalBudgetCost", findViewById<EditText>(R.id.edBudget).text.toString())
        jo.put(
            "rateType",
            rateTypeConverter(findViewById<TextView>(R.id.tvMethod).text.toString())
        )
        jo.put("area", findViewById<EditText>(R.id.edArea).text.toString())
        jo.put(
            "signType",
            signMethodConverter(findViewById<TextView>(R.id.tvSignMethod).text.toString())
        )
        jo.put(
            "checkLabourerType",
            BZSHConverter(findViewById<TextView>(R.id.tvBZSH).text.toString())
        )
        // The label is turned back into a code, e.g. "竣工(待结算)" becomes "3" even though it is the
        // third entry in the status list.
        jo.put("programStatus", StatusConverter(findViewById<TextView>(R.id.tvStatus).text.toString()))
        jo.put(
            "programType",
            ProTypeConverter(findViewById<TextView>(R.id.tvProType).text.toString())
        )
        jo.put(
            "mpSign",
            confirmConverter(findViewById<TextView>(R.id.tvGZHDK).text.toString())
        )

        // Both fields get the current employee's id on create and on edit alike.
        jo.put("createBy", loginBeanUtil.getEmployeeBean()?.id ?: "")
        jo.put("updateBy", loginBeanUtil.getEmployeeBean()?.id ?: "")
        jo.put("contactList", JSONArray())

        return jo.toString()
    }


    /**
     * Builds the fixed-option and date popups. Each listener gets both the popup (this inside run)
     * and the activity, so it can write the picked value into the matching TextView.
     */
    private fun initPop() {//初始化Spinner PopupWindow
        popProType = SingleSelectPop(this).run {
            init(createProTypeList(), CreateProActivityPickProTypeListener(this, this@CreateProActivity))
            return@run this
        }
        popMethod = SingleSelectPop(this).run {
            init(createMethodList(), CreateProActivityPickTaxMethodListener(this, this@CreateProActivity))
            return@run this
        }
        popSignMethod = SingleSelectPop(this).run {
            init(createSignMethodList(), CreateProActivityPickSignMethodListener(this, this@CreateProActivity))
            return@run this
        }
        popBZSH = SingleSelectPop(this).run {
            // These labels must match BZSHConverter exactly, or the submitted checkLabourerType is
            // dropped.
            init(arrayListOf("班主可审核", "班主不可审核"), CreateProActivityPickTeamLeaderReviewListener(this, this@CreateProActivity))
            return@run this
        }
        popGZHDK = SingleSelectPop(this).run {
            // Uses the "是"/"否" list, which confirmConverter maps to "1"/"2" for mpSign.
            init(createBZSHList(), CreateProActivityPickSingleCardListener(this, this@CreateProActivity))
            return@run this
        }
        popStatus = SingleSelectPop(this).run {
            init(createStatusList(), CreateProActivityPickStatusListener(this, this@CreateProActivity))
            return@run this
        }
        popStartTime = DateSelectPop(this).run {
            init(CreateProActivityPickStartTimeListener(this, this@CreateProActivity))
            return@run this
        }
        popEndTime = DateSelectPop(this).run {
            init(CreateProActivityPickEndTimeListener(this, this@CreateProActivity))
            return@run this
        }
    }

    /**
     * The labels must equal those in ProTypeConverter; list position is not the code, the
     * converter is.
     */
    private fun createProTypeList(): ArrayList<String> {
        val proTypeList = ArrayList<String>().apply {
            add("批量精装")
            add("商业")
            add("公区")
        }
        return proTypeList
    }

    private fun createSignMethodList(): ArrayList<String> {
        val signMethodlist = ArrayList<String>().apply {
            add("人脸")
            add("身份证")
            add("人脸身份证同刷")
        }
        return signMethodlist
    }

    private fun createMethodList(): ArrayList<String> {
        val methodList = ArrayList<String>().apply {
            add("一般计税(10%)")
            add("简易计税(3%)")
        }
        return methodList
    }

    private fun createBZSHList(): ArrayList<String> {
        val list = ArrayList<String>().apply {
            add("是")
            add("否")
        }
        return list
    }

    /**
     * Display order differs from code order: "竣工(待结算)" is code "3" and "完成" is code "2". "延期"
     * (code "4") can be shown when prefilling but is not offered here.
     */
    private fun createStatusList(): ArrayList<String> {
        val statusList = ArrayList<String>().apply {
            add("待建")
            add("进行中")
            add("竣工(待结算)")
            add("完成")
        }
        return statusList
    }

    /**
     * Every converter works in both directions: a code gives its label and a label gives its code,
     * e.g. "1" -> "简易计税(3%)" -> "1". Anything else gives null.
     */
    fun rateTypeConverter(item:String):String?{
        return when(item){
            "0" -> "一般计税(10%)"
            "1" -> "简易计税(3%)"
            "一般计税(10%)" -> "0"
            "简易计税(3%)" -> "1"
            else -> null
        }
    }
    fun signMethodConverter(item:String):String?{
        return when(item){
            "1" -> "人脸"
            "2" -> "身份证"
            "3" -> "人脸身份证同刷"
            "人脸" -> "1"
            "身份证" -> "2"
            "人脸身份证同刷" -> "3"
            else -> null
        }
    }

    fun BZSHConverter(item:String):String?{
        return when(item){
            "1" -> "班主可审核"
            "2" -> "班主不可审核"
            "班主可审核" -> "1"
            "班主不可审核" -> "2"
            else -> null
        }
    }

    /**
     * A loaded status of "4" shows "延期", and submitting it unchanged sends "4" back.
     */
    fun StatusConverter(item: String):String?{
        return when(item){
            "0" -> "待建"
            "1" -> "进行中"
            "2" -> "完成"
            "3" -> "竣工(待结算)"
            "4" -> "延期"
            "待建" -> "0"
            "进行中" -> "1"
            "完成" -> "2"
            "竣工(待结算)" -> "3"
            "延期" -> "4"
            else -> null
        }
    }

    fun ProTypeConverter(item:String):String?{
        return when(item){
            "0" -> "批量精装"
            "1" -> "商业"
            "2" -> "公区"
            "批量精装" -> "0"
            "商业" -> "1"
            "公区" -> "2"
            else -> null
        }
    }

    fun confirmConverter(item:String):String?{
        return when(item){
            "1" -> "是"
            "2" -> "否"
            "是" -> "1"
            "否" -> "2"
            else -> null
        }
    }



    /**
     * Called before each popup opens, so the keyboard does not cover it.
     */
    private fun hideInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager//隐藏软键盘
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no token and nothing is hidden.
        val v = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

}
