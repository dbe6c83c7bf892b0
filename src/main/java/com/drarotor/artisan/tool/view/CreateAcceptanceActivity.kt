/*
 * Runs the screen for creating or editing a material acceptance record. init reads the cached
 * login and the intent extras and asks AcceptanceModel for the supplier list, which comes back
 * through handler. It also sets up the clicks that open the supplier and material pickers. Their
 * results arrive in onActivityResult, which sets curSupplierId, curContructId and
 * materailBySupplierBean and rebuilds the material cards and rows. Camera and album photos are
 * compressed and uploaded through requestImage. On submit, create mode sends a report with one
 * reportList entry per material, and edit mode, seeded from editBean, sends one flat object.
 */
package com.drarotor.artisan.tool.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cc.fussen.cache.Cache

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.app.TagLayout
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.home.bean.AcceptanceDetailBean
import com.drarotor.artisan.home.presenter.WaveSideBarAdapter
import com.drarotor.artisan.home.view.SelectSupplierPageActivity
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.MaterailBySupplierBean
import com.drarotor.artisan.tool.bean.MaterialCreateBean
import com.drarotor.artisan.tool.bean.SupplierBean
import com.drarotor.artisan.tool.model.AcceptanceModel
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.drarotor.artisan.tool.presenter.MaterialCreateAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.util.PinyinUtils
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class CreateAcceptanceActivity : BaseActivity() {

    /**
     * Shared by the top-level image adapter and every per-material image adapter, and used in
     * onActivityResult to compress captured or picked photos.
     */
    internal lateinit var util: CameraUtil
    /**
     * Read once in init; when true, supplier, material and card removal are blocked and submit
     * goes through submitJSONToEdit.
     */
    internal var isEdit = false
    private lateinit var model: AcceptanceModel
    private lateinit var adapter: ImageRecAdapter
    /**
     * Holds the adapter that last reported goto_ through the top-level adapter's listener.
     */
    var currentImageAdapter: ImageRecAdapter? = null
    /**
     * Holds the record being edited. It seeds initEidtView and showMaterailList and supplies most
     * fields in submitJSONToEdit.
     */
    var editBean: AcceptanceDetailBean? = null
    override fun init() {

        findViewById<TitleView>(R.id.titleView).setTitle("新建材料验收")
            .showBackButton(true, this)
            .build()
        // The login is read from the cache directory rather than passed in. loginBeanUtil then
        // supplies employee id, name, department and comId for every submitted entry.
        loginBean =
            Cache.with(this).path(cacheDir.path).getCache("LoginBean", LoginBean::class.java)
        loginBeanUtil = LoginBeanUtil(loginBean)
        findViewById<TextView>(R.id.tvProgramName).setText(intent.getStringExtra("programName"))
        util = CameraUtil(this)
        model = AcceptanceModel()
        // Defaults to false when the intent has no extras or no "isEdit" key.
        isEdit = intent?.extras?.getBoolean("isEdit") ?: false
        // A missing "bean" extra makes the cast to a non-null type throw, so the catch turns it
        // into null instead of crashing create mode.
        editBean = try {
            intent?.extras?.getSerializable("bean") as AcceptanceDetailBean
        } catch (e: Exception) {
            null
        }
        // The supplier request falls back step by step. comId comes from the intent, then the
        // logged-in employee, then an empty string. programId comes from the intent, then
        // editBean. The reply lands in handler as what 0.
        model.getSupplierList(
            handler,
            intent.getStringExtra("comId") ?: loginBeanUtil.getEmployeeBean()?.getComId() ?: "",
            intent.getStringExtra("programId") ?: editBean?.data?.programId ?: ""
        )

        materialAdapter = MaterialCreateAdapter(this)
        materialAdapter.setShowEmptyView(false)
        findViewById<RecyclerView>(R.id.materialRecycler)
            .setLayoutManager(FullyLinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.materialRecycler).setAdapter(materialAdapter)

        findViewById<RelativeLayout>(R.id.rlGYS).setOnClickListener {

            // In edit mode the supplier comes from editBean and must not change.
            if (isEdit) {
                showToast("编辑模式下不可修改供应商")
                return@setOnClickListener
            }
            // If handler has not yet stored supplierBean, reading the lateinit property throws. A
            // supplier with an empty name makes substring(0, 1) throw. Both end in the catch with
            // the same toast.
            try {
                val list = ArrayList<BaseSelectPBean>()

                supplierBean.getData()?.forEach {
                    val bean = BaseSelectPBean()
                    bean.id = it.id
                    bean.name = it.name
                    // firstLetter is the uppercased pinyin initial of the first character, which
                    // the picker uses to group entries.
                    bean.firstLetter = PinyinUtils.getPinYinHeadChar(bean.name.substring(0, 1))
                        .toUpperCase()
                    bean.isSelect = false
                    list.add(bean)

                }
                // A missing or empty supplier list leaves nothing to pick, so the picker is not
                // opened.
                if (list.size == 0) {
                    showToast("无法查询供应商信息")
                    return@setOnClickListener
                }
                val bundle = Bundle()
                bundle.putParcelableArrayList("data", list)
                bundle.putInt("type", WaveSideBarAdapter.TYPE_SINGLE)
                navigateTo(SelectSupplierPageActivity::class.java, bundle, SELECT_SUPPLIER)
            } catch (e: Exception) {
                showToast("无法查询供应商信息")
            }

        }

        findViewById<RelativeLayout>(R.id.rlMaterial).setOnClickListener {
            if (isEdit) {
                showToast("编辑模式下不可修改材料")
                return@setOnClickListener
            }
            // Materials are looked up per supplier, so a supplier has to be picked first.
            // curSupplierId is set in the SELECT_SUPPLIER result.
            if (curSupplierId == "") {
                showToast("请先选择供应商")
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString("programId", intent.getStringExtra("programId") ?: "")
            bundle.putString("supplierId", curSupplierId)

            // This local LoginBeanUtil hides the CameraUtil field of the same name inside the
            // lambda. Its comId comes from the login, not from the "comId" intent extra.
            val util = LoginBeanUtil(this)
            val comId = util.getEmployeeBean()?.getComId() ?: ""

            bundle.putString("comId", comId)

            navigateTo(SelectHTPageActivity::class.java, bundle, SELECT_MATERIAL)
        }

        initLocation()

        // Images attached to the whole report. The list starts with one default entry so the grid
        // has an add cell before any photo exists.
        adapter = ImageRecAdapter(this)
        adapter.setActivity(this)
        adapter.setUtil(util)
        adapter.setOnlyCamera(false)
        var list = ArrayList<ImageRecBean>()
        var bean = ImageRecBean()
        bean.isDefault = true
        list.add(bean)
        adapter.setList(list)

        adapter.setOnlyCamera(false)
        adapter.setListener(object : ImageRecAdapter.onGotoCaptureRawListener {
            override fun remove(index: Int) {
            }

            // Only the adapter reference is recorded here. remove needs no action for this
            // top-level adapter.
            override fun goto_(adapter: ImageRecAdapter) {
                currentImageAdapter = adapter
            }
        })

        // Three columns; the Fully layout manager lets the grid size itself inside the scrolling
        // page.
        findViewById<RecyclerView>(R.id.fileRecyclerView).setLayoutManager(
            FullyGridLayoutManager(
                this,
                3
            )
        )
        findViewById<RecyclerView>(R.id.fileRecyclerView).setAdapter(adapter)


        // Must run after materialAdapter and util exist, because in edit mode it fills the
        // material rows, and each row gets an image adapter built with util.
        initEidtView()

        // Edit submissions carry no top-level fileList, so the report-wide image section is hidden
        // there.
        if (isEdit) {
            findViewById<LinearLayout>(R.id.llTotalUpdateImg).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llTotalUpdateImg).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {

            // The loading view is shown first, so every early exit below and in the submit methods
            // hides it again.
            showLoadImage()
            if (CommonUtil.isNull(findViewById<TextView>(R.id.tvGYS).text.toString())) {
                showToast("请选择供应商")
                hideLoadImage()
                return@setOnClickListener
            }
            if (isEdit) {
                submitJSONToEdit()
            } else {
                submitJSONToCreate()
            }


        }
    }

    private fun submitJSONToCreate() {

        // materialAdapter is filled only by showMaterailList. In create mode that happens after a
        // SELECT_MATERIAL result, so reaching the loop below also means materailBySupplierBean is
        // set.
        if (materialAdapter.getList().size == 0) {
            showToast("请选择材料")
            hideLoadImage()
            return
        }
        val joSub = JSONObject()
        joSub.put("content", findViewById<EditText>(R.id.edContentBZ).text.toString())

        val jaFile = JSONArray()
        adapter.getList()?.forEach {
            var joImg = JSONObject()
            // Entries with an empty imgId, such as ones without an uploaded image id, are skipped.
            // Only uploaded images reach fileList.
            if (it.imgId == "") {
                return@forEach
            }
            joImg.put("imgUrl", it.imgId)
            jaFile.put(joImg)
        }
        joSub.put("fileList", jaFile)

        var ja = JSONArray()

        materialAdapter.getList().forEach { materialCreateBean ->
            val item = findMaterialById(materialCreateBean.getId())

            var jo = JSONObject()
            jo.put("materialId", item?.getMaterialId() ?: "")
            jo.put("contractId", curContructId)
            jo.put("totalCount", materialCreateBean.getCount())
            jo.put("money", item?.getMoney() ?: "")
            jo.put("employeeId", loginBeanUtil.getEmployeeBean()?.id ?: "")
            jo.put("code", item?.getMaterial()?.getCode() ?: "")
            jo.put("supplierId",  item?.getSupplierId() ?: "")
            // org.json's put with a null value removes the key, so a missing programId extra drops
            // the field.
            jo.put("programId", intent.getStringExtra("programId"))
            jo.put("typeName", item?.getMaterial()?.getTypeName() ?: "")
            jo.put("moneyTax", materialCreateBean.getMoneyTax() ?: "")
            jo.put("allMoney", materialCreateBean.getAllMoney() ?: "")
            // The tvGYS tag holds the index of the chosen supplier in supplierBean's data, stored
            // by the SELECT_SUPPLIER result.
            jo.put(
                "supplierName",
                supplierBean.getData()?.get(findViewById<TextView>(R.id.tvGYS).tag as Int)?.name
            )
            jo.put("assistiveProperties", item?.getMaterial()?.getAssistiveProperties() ?: "")
            jo.put("expaned", false)
            jo.put("name", item?.getMaterial()?.getName() ?: "")
            jo.put("specification", item?.getMaterial()?.getSpecification() ?: "")
            jo.put("deptName", loginBeanUtil.getEmployeeBean()?.getDept()?.getDeptName() ?: "")
            jo.put("comId", loginBeanUtil.getEmployeeBean()?.getComId() ?: "")
            jo.put("unit", item?.getUnit() ?: "")
            jo.put("locationName", findViewById<TextView>(R.id.tvLocation).text.toString())
            jo.put("employeeName", loginBeanUtil.getEmployeeBean()?.getUserName() ?: "")
            jo.put("content", materialCreateBean.getBz())
            jo.put("arrivalDate", materialCreateBean.getDate())
            jo.put("typeCode", item?.getMaterial()?.getTypeCode() ?: "")

            // Each material has its own image adapter from showMaterailList, so its photos go in
            // its own fileList.
            val jaFileList = JSONArray()
            materialCreateBean.getImgAdapter()?.getList()?.forEach {
                var joImg = JSONObject()
                if (it.imgId != "") {
                    joImg.put("imgUrl", it.imgId)
                    jaFileList.put(joImg)
                }
            }
            jo.put("fileList", jaFileList)

            ja.put(jo)
        }


        joSub.put("reportList", ja)


        // The final false selects create mode in AcceptanceModel.submit.
        model.submit(this, joSub.toString(), false)
    }

    private fun submitJSONToEdit() {

        val jo = JSONObject()

        // The loop and let are inline, so the return at the image check leaves submitJSONToEdit
        // entirely. In edit mode initEidtView puts a single row in the list, so one object is
        // built and submitted.
        materialAdapter.getList().forEach { materialCreateBean ->
            editBean?.data?.let { editItem ->
                jo.put("id", editItem.id)
                jo.put("materialId", editItem.materialId ?: "")
                // Stored values from editBean win, and the picker's contract id is used only when
                // the record has none.
                jo.put("contractId", editItem.contractId ?: curContructId)
                jo.put("totalCount", materialCreateBean.getCount())
                jo.put("money", editItem.money ?: "")
                jo.put("employeeId", loginBeanUtil.getEmployeeBean()?.id ?: "")
                jo.put("code", editItem.code ?: "")
                jo.put("supplierId", editItem.supplierId ?: "")
                jo.put("programId", editItem.programId)
                jo.put("typeName", editItem.typeName ?: "")
                // Count, tax, total, remark and arrival date come from the editable row. The other
                // fields keep the values stored in editBean.
                jo.put("moneyTax", materialCreateBean?.getMoneyTax() ?: "")
                jo.put("allMoney", materialCreateBean?.getAllMoney() ?: "")
                jo.put("supplierName", editItem.supplierName)
                jo.put("assistiveProperties", editItem.assistiveProperties ?: "")
                jo.put("expaned", false)
                jo.put("name", editItem.name ?: "")
                jo.put("specification", editItem.specification ?: "")
                jo.put("deptName", loginBeanUtil.getEmployeeBean()?.getDept()?.getDeptName() ?: "")
                jo.put("comId", loginBeanUtil.getEmployeeBean()?.getComId() ?: "")
                jo.put("unit", editItem.unit ?: "")
                jo.put("locationName", findViewById<TextView>(R.id.tvLocation).text.toString())
                jo.put("employeeName", loginBeanUtil.getEmployeeBean()?.getUserName() ?: "")
                jo.put("content", materialCreateBean.getBz())
                jo.put("arrivalDate", materialCreateBean.getDate())
                jo.put("typeCode", editItem.typeCode ?: "")
                val jaFileList = JSONArray()
                materialCreateBean.getImgAdapter()?.getList()?.forEach {
                    var joImg = JSONObject()
                    if (it.imgId != "") {
                        joImg.put("imgUrl", it.imgId)
                        // Unlike the create path, each image keeps its status, id and reportId so
                        // the existing image rows can be matched.
                        joImg.put("status", it.status)
                        joImg.put("id", it.id)
                        joImg.put("reportId", it.reportId)
                        jaFileList.put(joImg)
                    }
                }

                // Checked before the removed images are appended, so only images still present
                // count. For example, deleting both photos of a record leaves the list empty and
                // blocks the submit.
                if (jaFileList.length() == 0) {
                    showToast("必须上传材料图片")
                    hideLoadImage()
                    return
                }

                // Images removed during editing are sent with status "9" next to the kept ones.
                eidtRemoveImgList.forEach {
                    var joImg = JSONObject()
                    if (it.imgId == "") {
                        return@forEach
                    }
                    joImg.put("imgUrl", it.imgId)
                    joImg.put("status", "9")
                    joImg.put("id", it.id)
                    joImg.put("reportId", it.reportId)
                    jaFileList.put(joImg)
                }
                jo.put("fileList", jaFileList)
            }
            // -1 equals Activity.RESULT_OK and is set before submitting, so the calling screen
            // gets an OK result when this one finishes.
            setResult(-1)
            // The true flag selects edit mode in AcceptanceModel.submit.
            model.submit(this, jo.toString(), true)
        }

    }

    fun findMaterialById(id: String): MaterailBySupplierBean.DataBean? {

        // A linear search that returns the first entry whose id matches, or null when nothing
        // matches or the data is null. It must not run before materailBySupplierBean has been
        // assigned.
        materailBySupplierBean.getData()?.forEach {
            if (it.getId() == id) {
                return it
            }
        }
        return null
    }

    private fun initEidtView() {


        // Builds a one-item selection from editBean so the same card and row builders serve edit
        // mode. moneyTax defaults to "0" when the record has none.
        if (isEdit) {
            editBean?.data?.let {
                findViewById<TextView>(R.id.tvGYS).setText(it.supplierName)
                // Hiding the arrow marks the supplier as fixed.
                findViewById<ImageView>(R.id.ivGYS).visibility = View.GONE
                val list = ArrayList<BaseSelectPBean>()
                val baseBean = BaseSelectPBean()
                baseBean.id = it.materialId
                baseBean.name = it.name
                baseBean.moneyTax = it.moneyTax ?: "0"
                list.add(baseBean)
                showMaterailCardItem(list)

                showMaterailList(list)

            }
        }


    }

    override fun getContentViewId(): Int {
        return R.layout.activity_new_acceptance
    }

    override fun findView() {
    }

    private lateinit var loginBean: LoginBean
    private lateinit var loginBeanUtil: LoginBeanUtil

    /**
     * Request codes that tell the supplier and material picker results apart in onActivityResult.
     */
    private val SELECT_SUPPLIER = 11
    private val SELECT_MATERIAL = 12


    /**
     * Set by handler from the supplier-list reply. It stays uninitialized until that reply
     * arrives.
     */
    internal lateinit var supplierBean: SupplierBean

    internal lateinit var materialAdapter: MaterialCreateAdapter

    /**
     * Assigned only from the SELECT_MATERIAL result and read by findMaterialById.
     */
    private lateinit var materailBySupplierBean: MaterailBySupplierBean

    fun initLocation() {


        // Runs on a background thread, since the address lookup in getAddress uses Geocoder, which
        // blocks.
        Thread(CreateAcceptanceActivityInitLocationClosure(this)).start()
    }

    // 获取当前的地址信息
    internal fun getAddress(location: Location?): String {
        var address = ""
        try {
            //Geocoder通过经纬获取地址信息
            if (location != null) {
                val geocoder = Geocoder(this, Locale.getDefault())
                val addresses = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    1
                )
                if (!addresses.isEmpty()) {
                    address = try {
                        (addresses[0].getAddressLine(0)
                                + addresses[0].getAddressLine(1)) //获取地址第一行和第二行
                    } catch (e: Exception) {
                        (addresses[0].getAddressLine(0)) //获取地址第一行
                    }
                }
            }
            address = address.replace("null", "")
        } catch (e: Exception) {
            // Any failure, including Geocoder errors, leaves the address empty instead of
            // crashing.
            e.printStackTrace()
        }

        return address
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW && resultCode == Activity.RESULT_OK) {
            showLoadImage()

            // The capture target file is kept statically on CameraUtil; if it is null, nothing is
            // compressed.
            CameraUtil.imageFile?.let {

                util.compressImage(it, object : CameraUtil.CallBack {
                    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                        requestImage(imgBitmap, file)
                    }
                })
            }
        } else if (requestCode == CameraUtil.REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            showLoadImage()

            val imgpath: String = when {
                // SDK 19 is KitKat; the two helpers resolve the picked image to a file path in
                // different ways.
                Build.VERSION.SDK_INT >= 19 -> ImgUtil.handleImageOnKitKat(this, data)
                else -> ImgUtil.handleImageBeforeKitKat(this, data)
            }

            util.compressImage(File(imgpath), object : CameraUtil.CallBack {
                override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                    requestImage(imgBitmap, file)
                }
            })
        } else if (requestCode == SELECT_SUPPLIER && resultCode == Activity.RESULT_OK) {
            val bean = data?.extras?.getParcelable<BaseSelectPBean>("bean")
            // Stores the list index of the chosen supplier as the tvGYS tag, which is later used
            // to look up supplierName. A null supplier list makes the !! throw here.
            for (i in supplierBean.getData()?.indices!!) {
                if (supplierBean.getData()?.get(i)?.id == bean?.getId()) {
                    findViewById<TextView>(R.id.tvGYS).tag = i
                }
            }
            findViewById<TextView>(R.id.tvGYS).setText(bean?.name ?: "")
            findViewById<ImageView>(R.id.ivGYS).visibility = View.GONE
            // An empty id here keeps the material picker blocked.
            curSupplierId = bean?.id ?: ""
        } else if (requestCode == SELECT_MATERIAL && resultCode == Activity.RESULT_OK) {
            val list = data?.extras?.getParcelableArrayList<BaseSelectPBean>("beanList")
            // The contract id goes into every created report entry.
            curContructId = data?.extras?.getString("contractId") ?: ""
            materailBySupplierBean =
                data?.extras?.getSerializable("materailBean") as MaterailBySupplierBean
            // Cards and rows are both rebuilt from the full returned selection, replacing what was
            // shown before.
            showMaterailCardItem(list!!)

            showMaterailList(list)
        }
    }

    /**
     * Empty means nothing has been picked yet; both fields are filled only by picker results.
     */
    var curSupplierId = ""
    var curContructId = ""

    fun requestImage(imgBitmap: Bitmap, file: File) {
        // Uploads the compressed file as multipart field "file" with no extra parameters. The
        // closure gets the activity and the bitmap to handle the response.
        OkHttpUtil.getInstance().upLoadFile(
            UrlForOkhttp.uploadImage("8"), "file", file, HashMap<String, String>(),
            CreateAcceptanceActivityRequestImageClosure(this, imgBitmap)
        )
    }

    private fun showMaterailList(list: ArrayList<BaseSelectPBean>) {

        // Each selected item becomes a row with its own ImageRecAdapter, seeded with a default
        // entry, so photos are tracked per material.
        val listCreate = ArrayList<MaterialCreateBean>()
        for (item in list) {

            val bean = MaterialCreateBean()
            bean.setReportType(item.reportType)
            bean.setMoneyTax(item.moneyTax)
            bean.setSelect(item.isSelect)
            bean.setId(item.id)
            bean.setName(item.name)
            bean.setUnit(item.unit)
            bean.setImgAdapter(ImageRecAdapter(this))
            bean.getImgAdapter()?.setActivity(this)

            bean.getImgAdapter()?.setUtil(util)
            bean.getImgAdapter()?.setOnlyCamera(false)
            var imgList = ArrayList<ImageRecBean>()
            var bean2 = ImageRecBean()
            bean2.isDefault = true
            imgList.add(bean2)

            if (isEdit) {
                editBean?.data?.let {
                    bean.setBz(it.content ?: "")
                    // In edit mode the row is filled from editBean. A missing arrival date
                    // defaults to today as yyyy-MM-dd, and a missing count defaults to "0".
                    bean.setDate(
                        it.arrivalDate ?: SimpleDateFormat("yyyy-MM-dd").format(
                            Date()
                        )
                    )
                    bean.setCount(it.totalCount ?: "0")
                    bean.setUnit(it.unit ?: "")
                    it.fileList?.forEach {
                        var imgBean = ImageRecBean()
                        imgBean.imgId = it.imgUrl ?: ""
                        imgBean.reportId = it.reportId ?: ""
                        imgBean.id = it.id ?: ""
                        imgBean.status = it.status ?: ""
                        // Each stored image is inserted at index 0, so the default entry stays
                        // last and stored images come out reversed. For example, a fileList of [a,
                        // b] becomes [b, a, default].
                        imgList.add(0, imgBean)
                    }
                }
            }
            bean.getImgAdapter()?.setList(imgList)
            // The listener gets the row bean, the activity and the source item, so each row's
            // image events are handled apart from the others.
            bean.getImgAdapter()?.setListener(
                CreateAcceptanceActivityMaterialImageListener(bean, this, item)
            )
            listCreate.add(bean)
        }

        // Replaces the whole row list rather than appending, then refreshes the view.
        materialAdapter.setList(listCreate)
        materialAdapter.notifyDataSetChanged()
    }

    private fun showMaterailCardItem(list: ArrayList<BaseSelectPBean>) {
        // Old cards are cleared and a fresh TagLayout is built, so repeated selections do not
        // stack cards.
        findViewById<LinearLayout>(R.id.tagLayout).removeAllViews()
        val tags = TagLayout(this, null)
        val tagParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        for (i in 0 until list.size) {


            val layout = LayoutInflater.from(this@CreateAcceptanceActivity)
                .inflate(R.layout.item_text_card_candel, null)
            val tv = layout.findViewById<TextView>(R.id.tv)
            val iv = layout.findViewById<ImageView>(R.id.iv)
            var params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 20 px left and top margins space the cards; the inflated view has no parent, so
            // margins come from these params.
            params.setMargins(20, 20, 0, 0)
            tv.text = list[i].name
            val id = list[i].id
            layout.setOnClickListener(CreateAcceptanceActivityShowMaterailCardItemClosure)
            // Deleting a card also removes the first row with the same id from materialAdapter.
            // The loop breaks right after removal because the list has shrunk under the index.
            iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isEdit) {
                        showToast("编辑模式下不可删除材料")
                        return
                    }
                    tags.removeView(layout)
                    for (j in 0 until materialAdapter.getList().size) {
                        if (materialAdapter.getList()[j].getId() == id) {
                            materialAdapter.getList().remove(materialAdapter.getList()[j])
                            materialAdapter.notifyDataSetChanged()
                            break
                        }
                    }
                }
            })
            tags.addView(layout, params)


        }
        findViewById<LinearLayout>(R.id.tagLayout).addView(tags, tagParams)
    }


    /**
     * Images removed while editing; submitJSONToEdit sends each entry that has an imgId with
     * status "9".
     */
    internal var eidtRemoveImgList = ArrayList<ImageRecBean>()

    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message is treated as what 1. What 0 carries the supplier list and what 1
            // carries an error text that is shown as a toast.
            when (msg?.what ?: 1) {
                0 -> {
                    // The type check keeps an unexpected payload from replacing supplierBean.
                    if (msg?.obj is SupplierBean) {
                        supplierBean = msg?.obj as SupplierBean
                    }
                }
                1 -> {
                    showToast(msg?.obj as String)
                }
            }
        }
    }

}
