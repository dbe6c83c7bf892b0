/*
 * A form for adding a labourer or editing an existing one. `init` reads the intent extras to
 * choose add or edit mode, then wires each field to a picker. Every picker writes its choice into
 * `addOrUpDataLabourEntity`. `buildTag` records which field the shared wheel popup is serving, so
 * it must be set before `initBuildPop` runs. Picker data is loaded through OkHttp requests whose
 * closure objects receive this activity. The send button validates the entity and then either
 * posts it as JSON or passes it on to `EdtFaceActivity`.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.CityBean
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.bean.LabourerBean.WorkType
import com.drarotor.artisan.employmentManagement.bean.TeamManagementBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.CheckDatePickerPop
import com.drarotor.artisan.pop.SelectBuildPop
import com.drarotor.artisan.pop.SelectWorkTypePop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_edt_labour_info.*

class EdtLabourInfoActivity : BaseActivity() {
    companion object{
        /**
         * Shared by every instance through the companion object. `init` sets it from whether a
         * `gangerId` extra is present, and `addOrUpDataLabour` reads it to pick the request URL.
         */
        var isadd = false
    }
    override fun getContentViewId(): Int = R.layout.activity_edt_labour_info

    override fun findView() {

    }
    // Selects the branch in `initBuildPop`'s OK handler: 0 sex, 1 team, 2 province, 3 city, 4
    // area, 5 nation, 6 work type. The value is read when OK is tapped, so whichever field was
    // tapped last decides where the choice is stored.
    var buildTag = 0
    internal lateinit var buildPop: SelectBuildPop     //选择器组件
    internal lateinit var selectWorkTypePop: SelectWorkTypePop//工种选择器
    internal lateinit var datePickerPop: CheckDatePickerPop   //日期选择器组件

    // The item order sets the stored sex code: index 0 becomes "1" and index 1 becomes "2".
    var list_sex: ArrayList<String> = ArrayList()

    internal var gangerId = ""  //传入的班组id
    internal var gangerName = ""  //传入的班组名称
    var workTypeList:ArrayList<WorkType> = ArrayList() //工种数据集合
    var workTypestrList:ArrayList<String> = ArrayList() //工种名称集合
    var nationList:ArrayList<String> = ArrayList() //民族数据集合

    // Each `*_str` list has to stay index-aligned with its data list, because `initBuildPop` uses
    // the wheel position to read both.
    var provinceList:ArrayList<CityBean.Data> = ArrayList()  //省数据集合
    var provinceList_str:ArrayList<String> = ArrayList()   //省名称集合
    var cityList:ArrayList<CityBean.Data> = ArrayList()  //市数据集合
    var cityList_str:ArrayList<String> = ArrayList()   //市名称集合
    var areaList:ArrayList<CityBean.Data> = ArrayList()  //区数据集合
    var areaList_str:ArrayList<String> = ArrayList()   //区名称集合

    var teamList:ArrayList<TeamManagementBean.DataBean> = ArrayList()  //班组的数据集合
    var teamList_string:ArrayList<String> = ArrayList()  //班组的集合str

    // `location` holds up to three comma-joined ids (province, city, area) that grow as each level
    // is picked, and `locationName` holds the matching names in the same order.
    var addOrUpDataLabourEntity = LabourerBean.Labourer() //更新的数据对象

    override fun init() {
        titleView.setTitle(intent.getStringExtra("title")).build()//初始化标题
        titleView.showBackButton(true,this,null)

        // The "edit" type changes both this button label and what the send handler does further
        // down.
        if (intent.getStringExtra("type")=="edit"){
            btn_send.text = "保存"
        }else{
            btn_send.text = "下一步"
        }

        // `TextUtils.isEmpty` is also true for a missing extra, so with no `gangerId` the screen
        // adds a labourer and shows `ly_add` so a team can be chosen.
        if (TextUtils.isEmpty(intent.getStringExtra("gangerId"))){
            ly_add.visibility = View.VISIBLE
            isadd = true
        }else{
            isadd = false
            gangerId = intent.getStringExtra("gangerId")    //当前班组id
            gangerName = intent.getStringExtra("gangerName")  //当前班组名称
            var labourId = intent.getStringExtra("labourId")  //员工id
            showLogError("${gangerId}labourId == " + labourId + "name" + intent.getStringExtra("gangerName"))
            // In edit mode the existing record is fetched using the `labourId` extra.
            getLabourerInfo()
        }

        // The program name is filled in from `ConfigUtils` only when adding.
        if (isadd)      //如果是添加工人，工程名称为确定值
            tv_program_neme.text = ConfigUtils.programName

        //没有传班组id时认为是添加，需要选择班组
        tv_ganger_neme.setOnClickListener {
            //创建底部选择弹出框
            buildTag = 1
            // The team list is requested once, with an empty name and work type filter. Later taps
            // reuse the cached names.
            if (teamList_string.isEmpty()) {
                getProgramGangerList(ConfigUtils.comId, "", "")
            }else{
                initBuildPop(teamList_string)
            }
        }

        list_sex.add("男")
        list_sex.add("女")

        tv_sex.setOnClickListener {
            buildTag = 0
            initBuildPop(list_sex)
        }

        tv_worktype.setOnClickListener {
            selectWorkTypePop.showPopupWindow()
        }

        tv_province.setOnClickListener {
            buildTag = 2
            // Provinces are requested with parent id "0". Once cached, later taps open the wheel
            // directly.
            if (provinceList_str.isEmpty()) {
                getLocationList("0")
            }else{
                initBuildPop(provinceList_str)
            }
        }

        tv_city.setOnClickListener {
            buildTag = 3
            // Cities are requested again on every tap, using the province id, which is the first
            // segment of `location`.
            if (addOrUpDataLabourEntity.location !=null && addOrUpDataLabourEntity.location.length>0) {
                getLocationList(addOrUpDataLabourEntity.location.split(",")[0])
            }else
                showToast("请先选择省")
        }

        tv_area.setOnClickListener {
            buildTag = 4
            // Areas need at least two `location` segments. For example, "11,1101" requests the
            // children of "1101".
            if (addOrUpDataLabourEntity.location !=null && addOrUpDataLabourEntity.location.length>0
                    && addOrUpDataLabourEntity.location.split(",").size>1) {
                getLocationList(addOrUpDataLabourEntity.location.split(",")[1])
            }else
                showToast("请先选择市")
        }

        //工种选择器组件 start
        selectWorkTypePop = SelectWorkTypePop(this) //工种的选择器
        // On confirm, the entity's work type list is replaced by a single new `WorkType` copied
        // from the selection, with every missing field stored as "".
        selectWorkTypePop.init(View.OnClickListener {
            var bean = selectWorkTypePop.getSelectDate()
            tv_worktype.text = bean?.name?:""
            addOrUpDataLabourEntity.workType = ArrayList()
            var workType = WorkType()
            workType.id = bean?.id?:""
            workType.name = bean?.name?:""
            workType.comId = bean?.comId?:""
            workType.color = bean?.color?:""
            workType.updateBy = bean?.updateBy?:""
            addOrUpDataLabourEntity.workType.add(workType)
            selectWorkTypePop.dismiss()
        })
        //工种选择器组件 end

        //日期选择器组件 start
        datePickerPop = CheckDatePickerPop(this)
        datePickerPop.contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            datePickerPop.dismiss()
        }
        datePickerPop.contentView.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            val picker = datePickerPop.contentView.findViewById<DatePicker>(R.id.date)
            // `DatePicker` months are zero-based, hence the +1. For example, year 1990, month 0,
            // day 5 gives "1990-01-05", which is shown and stored as the birthday.
            val time = String.format("%d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth)
            tv_birthday.text = time
            addOrUpDataLabourEntity.birthday = time
            datePickerPop.dismiss()
        }
        tv_birthday.setOnClickListener { datePickerPop.showPopupWindow() }
        //日期选择器组件 end

        //民族选择 start
        tv_nation.setOnClickListener {
            // Nations are fetched on the first tap and taken from the cached list after that.
            buildTag = 5
            if (nationList.isEmpty()) {
                getNation()
            }else
                initBuildPop(nationList)
        }
        //民族选择 end

        //下一步
        btn_send.setOnClickListener{
            // Checks run in order: team, name, phone, sex, work type. The first check that fails
            // shows a toast and stops the handler, and name and phone are copied into the entity
            // only as they pass.
            if (TextUtils.isEmpty(addOrUpDataLabourEntity.gangerId)) {
                showToast("请选择所在班组")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(edt_nemg.text)) {
                showToast("请输入姓名")
                return@setOnClickListener
            }else
                addOrUpDataLabourEntity.name = edt_nemg.text.toString()

            if (TextUtils.isEmpty(edt_phone.text)) {
                showToast("请输入手机号")
                return@setOnClickListener
            }else if (edt_phone.text.length != 11) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }else
                addOrUpDataLabourEntity.phone = edt_phone.text.toString()

            if (TextUtils.isEmpty(addOrUpDataLabourEntity.sex)) {
                showToast("请选择性别")
                return@setOnClickListener
            }

            if (addOrUpDataLabourEntity.workType == null || addOrUpDataLabourEntity.workType.isEmpty()) {
                showToast("请选择工种")
                return@setOnClickListener
            }

            // Work years are optional and are set only when the field is not empty.
            if (!TextUtils.isEmpty(edt_worktime.text))
                addOrUpDataLabourEntity.workYear = edt_worktime.text.toString()

            // Edit mode saves straight away. Otherwise the entity travels as a Serializable under
            // the key "entity" to `EdtFaceActivity`.
            if (intent.getStringExtra("type")=="edit"){
                addOrUpDataLabour()
            }else{
                val bundle = Bundle()
                bundle.putSerializable("entity",addOrUpDataLabourEntity)
                navigateTo(EdtFaceActivity::class.java,bundle)
            }
        }
    }

    private fun addOrUpDataLabour() {
        // Both check status fields are set to "1" before every save.
        addOrUpDataLabourEntity.checkStatus = "1"
        addOrUpDataLabourEntity.checkStatusIdcard = "1"
        // Add mode builds its URL from the program id and the chosen team id, while edit mode uses
        // the plain update URL. The body is the entity serialized with Gson.
        val url = if (isadd) UrlForOkhttp.addOrUpdateByMini(ConfigUtils.programId,addOrUpDataLabourEntity.gangerId) else UrlForOkhttp.addOrUpdateLabourer()
        showLoadImage()
        OkHttpUtil.getInstance().anysPost(url,"admin", Gson().toJson(addOrUpDataLabourEntity),EdtLabourInfoActivityAddOrUpDataLabourClosure(this))
    }

    /**
     * 获取 用户信息
     */
    fun getLabourerInfo(){
        showLoadImage()
        // If the `labourId` extra is missing, an empty id is sent.
        val url = UrlForOkhttp.getLabourerInfo(this.intent?.extras?.getString("labourId")?:"")
        OkHttpUtil.getInstance().asynGet(url,EdtLabourInfoActivityGetLabourerInfoClosure(this))
    }

    /**
     * 获取班组的工种列表
     */
    fun getWorkTypeList(comId:String){
        showLoadImage()
        val url = UrlForOkhttp.getWorkTypeList(comId)
        OkHttpUtil.getInstance().asynGet(url,EdtLabourInfoActivityGetWorkTypeListClosure(this))
    }

    /**
     * 获取民族list
     */
    fun getNation(){
        showLoadImage()
        val url = UrlForOkhttp.getNation()
        // The nation list is requested by POST with an empty parameter map.
        OkHttpUtil.getInstance().asynPost(url, HashMap<String,String>(),EdtLabourInfoActivityGetNationClosure(this))
    }

    fun getLocationList(pid:String){
        showLoadImage()
        showLogError(UrlForOkhttp.getLocationList(pid))
        val url = UrlForOkhttp.getLocationList(pid)
        OkHttpUtil.getInstance().asynGet(url,EdtLabourInfoActivityGetLocationListClosure(this))
    }

    //获取班组下的负责人
    fun getProgramGangerList(comId:String,name:String,workTypeId:String){
        showLoadImage()
        val url = UrlForOkhttp.getProgramGangerList(comId,ConfigUtils.programId,name,workTypeId)
        OkHttpUtil.getInstance().asynGet(url,EdtLabourInfoActivityGetProgramGangerListClosure(this))
    }

    //选择器组件 start
    //支持工种、民族、籍贯、班组、性别
    fun initBuildPop(buildList: ArrayList<String>) {
        // A new popup is built on every call, and its listeners capture the `buildList` passed in.
        buildPop = SelectBuildPop(this)
        val wheel = buildPop.contentView.findViewById<WheelPicker>(R.id.wheel)
        val tvCancel = buildPop.contentView.findViewById<TextView>(R.id.tvCancel)
        val tvOk = buildPop.contentView.findViewById<TextView>(R.id.tvOk)
        initWheel(wheel)
        wheel.data = buildList
        tvCancel.setOnClickListener{
            buildPop.dismiss()
        }
        tvOk.setOnClickListener{
            // If the selected entry is null, nothing is stored, but the popup is dismissed either
            // way.
            if (!CommonUtil.isNull(buildList.get(wheel.currentItemPosition))) {
                if (buildTag==0){
                    tv_sex.text = list_sex.get(wheel.currentItemPosition)
                    // Stores position+1 as the sex code, for example "女" at index 1 becomes "2".
                    addOrUpDataLabourEntity.sex = (wheel.currentItemPosition+1).toString()
                }else if (buildTag == 1){
                    tv_ganger_neme.text = teamList_string.get(wheel.currentItemPosition)
                    addOrUpDataLabourEntity.gangerName = teamList_string.get(wheel.currentItemPosition)
                    // The team id is read from `teamList` at the same position as the displayed
                    // name.
                    addOrUpDataLabourEntity.gangerId = teamList.get(wheel.currentItemPosition).id
                }else if (buildTag == 2){
                    tv_province.text = provinceList_str.get(wheel.currentItemPosition)
                    // Choosing a province clears the city and area text and resets `location` and
                    // `locationName` to the province alone.
                    tv_city.text = ""
                    tv_area.text = ""
                    addOrUpDataLabourEntity.location = provinceList.get(wheel.currentItemPosition).id
                    addOrUpDataLabourEntity.locationName = provinceList.get(wheel.currentItemPosition).name
                }else if (buildTag == 3){
                    tv_city.text = cityList_str.get(wheel.currentItemPosition)
                    tv_area.text = ""
                    // Keeps only the province segment and appends the city, so "11" or
                    // "11,1101,110101" both become "11,<cityId>".
                    var provinceId = addOrUpDataLabourEntity.location.split(",")[0]
                    addOrUpDataLabourEntity.location = provinceId + "," + cityList.get(wheel.currentItemPosition).id
                    var provinceName = addOrUpDataLabourEntity.locationName.split(",")[0]
                    addOrUpDataLabourEntity.locationName = provinceName + "," + cityList.get(wheel.currentItemPosition).name
                }else if (buildTag == 4){
                    tv_area.text = areaList_str.get(wheel.currentItemPosition)
                    // The area is appended after the first two segments, replacing any earlier
                    // area.
                    var provinceId = addOrUpDataLabourEntity.location.split(",")[0]
                    var cityId = addOrUpDataLabourEntity.location.split(",")[1]
                    addOrUpDataLabourEntity.location = provinceId + "," + cityId + "," + areaList.get(wheel.currentItemPosition).id
                    var provinceName = addOrUpDataLabourEntity.locationName.split(",")[0]
                    var cityName = addOrUpDataLabourEntity.locationName.split(",")[1]
                    addOrUpDataLabourEntity.locationName = provinceName + "," + cityName + "," + areaList.get(wheel.currentItemPosition).name
                }else if (buildTag ==5) {
                    tv_nation.text = nationList.get(wheel.currentItemPosition)
                    addOrUpDataLabourEntity.nationality = nationList.get(wheel.currentItemPosition)
                }else if (buildTag == 6){
                    // Takes the work type from `workTypeList` at the wheel position, replacing the
                    // entity's list with that one item.
                    tv_worktype.text = buildList.get(wheel.currentItemPosition)
                    addOrUpDataLabourEntity.workType = ArrayList()
                    addOrUpDataLabourEntity.workType.add(workTypeList.get(wheel.currentItemPosition))
                }
            }
            buildPop.dismiss()
        }
        buildPop.showPopupWindow()
    }

    // Gives the shared wheel a curved look with five visible rows, an indicator, a curtain and
    // faded items, and colours the selected row differently from the rest.
    private fun initWheel(wheel: WheelPicker) {
        wheel.setIndicator(true)
        wheel.visibleItemCount = 5
        wheel.itemTextColor = resources.getColor(R.color.wheelNormalItem)
        wheel.selectedItemTextColor = resources.getColor(R.color.colorText)
        wheel.setCurtain(true)
        wheel.setAtmospheric(true)
        wheel.setCurved(true)
    }
    //选择器组件 end
}
