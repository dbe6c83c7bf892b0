/*
 * Builds the form for recording a new material acceptance for a project, taking programName, comId
 * and programId from the launching intent and employee fields from the cached login. Materials are
 * collected into materialAdapter's list through the add button. Photos go into adapter from camera
 * or image results handled in onActivityResult. A background thread geocodes the last known
 * network location into tvLocation. On submit the inputs are validated and packed into one
 * JSONObject with a materialList array, then passed with the photo files to model.submitJGC.
 */
package com.drarotor.artisan.tool.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.widget.TextView
import cc.fussen.cache.Cache
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.model.AcceptanceModel
import com.drarotor.artisan.tool.presenter.CreateJGCAdapter
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView
import kotlinx.android.synthetic.main.activity_jgc_acceptance.*
import java.io.File
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * 新建JGC材料验收
 */
class CreateJGCAcceptanceActivity:BaseActivity(){
    lateinit var util:CameraUtil
    lateinit var adapter: ImageRecAdapter
    private lateinit var materialAdapter: CreateJGCAdapter
    private lateinit var model: AcceptanceModel
    private lateinit var loginBean: LoginBean
    private lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Receives messages from the supplier request started in init; a message with what == 1 has
     * its obj shown as a toast, so that obj must be a String.
     */
    val handler = object : Handler() {
     override fun handleMessage(msg: Message?) {
      super.handleMessage(msg)
      // A null message or null what falls back to 1, so it also takes the toast branch.
      when(msg?.what?:1){
       1->{
        val msgStr = msg?.obj as String
        showToast(msgStr)
       }
      }
     }
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_jgc_acceptance
    }

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("新建材料验收").showBackButton(true,this).build()
        // Reads the login bean stored under the key "LoginBean" in the app cache directory; the
        // employee fields put into the submit JSON come from it.
        loginBean = Cache.with(this).path(cacheDir.path).getCache("LoginBean",LoginBean::class.java)
        loginBeanUtil = LoginBeanUtil(loginBean)
        findViewById<TextView>(R.id.tvProgramName).text = intent.getStringExtra("programName")
        model = AcceptanceModel()
        util = CameraUtil(this)
        // The handler is passed in here, so messages from this request come back as toasts.
        model.getSupplierList(handler,intent.getStringExtra("comId"),intent.getStringExtra("programId"))
        initLocation()
        adapter = ImageRecAdapter(this)
        adapter.setActivity(this)
        adapter.setUtil(util)
        val imgList = arrayListOf<ImageRecBean>()
        // The list starts with a single default item. Images are later inserted at index 0, so
        // this seed item stays at the end of the grid.
        val bean = ImageRecBean().apply {
            setDefault(true)
        }
        imgList.add(bean)
        adapter.setList(imgList)
        adapter.setOnlyCamera(false)
        recyclerView.layoutManager = FullyGridLayoutManager(this,3)
        recyclerView.adapter = adapter

        materialRecycler.layoutManager = FullyLinearLayoutManager(this)
        materialAdapter = CreateJGCAdapter(this)
        materialAdapter.setShowEmptyView(false)
        materialAdapter.setList(arrayListOf())
        materialRecycler.adapter = materialAdapter
        btnAdd.setOnClickListener {
            val materialName = edMaterialName.text.toString()
            if (materialName == ""){
                showToast("请输入材料名")
                return@setOnClickListener
            }
            val materialCount = edMaterialCount.text.toString()
            // "0" counts as no quantity, the same value the field is reset to after each add.
            if (materialCount == ""||materialCount == "0"){
                showToast("请输入材料数量")
                return@setOnClickListener
            }
            val bean = CreateJGCAdapter.CreateJGCBean()
            bean.setName(materialName)
            bean.setCount(materialCount)
            materialAdapter.list.add(bean)
            materialAdapter.notifyDataSetChanged()
          edMaterialName.setText("")
          // Resetting to "0" rather than "" still reads as empty to every count check in this
          // class.
          edMaterialCount.setText("0")
        }
        btn_submit.setOnClickListener {
          // The loading indicator is shown before validation, so each failing check below hides it
          // again before returning.
          showLoadImage()
          if (CommonUtil.isNull(edGYS.text.toString())){
           showToast("请输入供应商")
           hideLoadImage()
           return@setOnClickListener
          }
            // With no added rows, submitting is refused when the input fields hold neither a name
            // nor a count other than "" or "0".
            if (materialAdapter.list.size == 0&&edMaterialName.text.toString()==""&&(edMaterialCount.text.toString()==""||edMaterialCount.text.toString()=="0")){
             showToast("请添加材料")
             hideLoadImage()
           return@setOnClickListener
          }
          // With no added rows, a typed name with a count of "" or "0" is refused. Once any row
          // exists, such a half-filled entry passes these checks and is left out by the check
          // further down.
          if (materialAdapter.list.size == 0&&edMaterialName.text.toString()!=""&&(edMaterialCount.text.toString()==""||edMaterialCount.text.toString()=="0")){
           showToast("请输入材料数量")
           hideLoadImage()
           return@setOnClickListener
          }
          val jsonObject = JSONObject()
            // Missing employee data is sent as an empty string rather than omitting the key.
            jsonObject.put("employeeId", loginBeanUtil.getEmployeeBean()?.getId()?:"")
          jsonObject.put("programId", intent.getStringExtra("programId"))
          jsonObject.put("expaned", false)
            jsonObject.put("deptName", loginBeanUtil.getEmployeeBean()?.getDept()?.getDeptName()?:"")
            jsonObject.put("comId", loginBeanUtil.getEmployeeBean()?.getComId()?:"")
            jsonObject.put("locationName", tvLocation.text.toString())
            jsonObject.put("supplierName", edGYS.text.toString())
            jsonObject.put("employeeName", loginBeanUtil.getEmployeeBean()?.getUserName()?:"")
          jsonObject.put("content", edBZ.text.toString())
          val jsonArray = JSONArray()
          // Each added row becomes one object, and counts stay strings: name "Cement" with count
          // "5" gives {"materialName":"Cement","totalCount":"5"}.
          for (bean in materialAdapter.list){
           val materialObject = JSONObject()
           materialObject.put("materialName",bean.getName())
           materialObject.put("totalCount",bean.getCount())
           jsonArray.put(materialObject)
          }
            // 输入框中未添加的材料也一并提交
            if (edMaterialName.text.toString()!=""&&edMaterialCount.text.toString()!=""&&edMaterialCount.text.toString()!="0"){
             val materialObject = JSONObject()
             materialObject.put("materialName",edMaterialName.text.toString())
             materialObject.put("totalCount",edMaterialCount.text.toString())
             jsonArray.put(materialObject)
         }

          jsonObject.put("materialList", jsonArray)
            val files = arrayListOf<File>()
          // Only entries whose getFile() is non-null are uploaded, in list order, which puts the
          // newest image first.
          for (b in adapter.getList()){
           if (b.getFile() != null){
            files.add(b.getFile()!!)
           }
          }

          model.submitJGC(this,jsonObject,files)

        }
    }
    /**
     * 初始化定位
     */
    fun initLocation() {
        // The location lookup and geocoding run on a worker thread, and the result is written to
        // tvLocation on the UI thread.
        Thread {
            val location = try {
                (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } catch (e: SecurityException) {
                // A SecurityException, such as from missing location permission, yields null, and
                // getAddress then returns "".
                null
            }
            val address = getAddress(location)
            runOnUiThread {
                tvLocation.text = address
            }
        }.start()
    }

    /**
     * 获取当前地址信息
     */
    fun getAddress(location: Location?): String {
        var result = ""
        try {
            if (location != null) {
                val gc = Geocoder(this, Locale.getDefault())
                // At most one address is requested for the coordinates.
                val locationList = gc.getFromLocation(location.latitude,
                        location.longitude, 1)
                if (!locationList.isEmpty()) {
                    try {
                        // Joins the first two address lines; if reading the second line throws,
                        // only the first line is used.
                        result = locationList[0].getAddressLine(0) + locationList[0].getAddressLine(1)
                    } catch (e: Exception) {
                        result = locationList[0].getAddressLine(0)
                    }

                }
            }
            // Kotlin string concatenation turns a null second line into the text "null". For
            // example, "12 Main St" + null gives "12 Main Stnull", which is cleaned to "12 Main
            // St". Any exception is printed, and whatever result already holds is returned.
            result = result.replace("null", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
   super.onActivityResult(requestCode, resultCode, data)
   when (requestCode) {
    // A cancelled or failed capture only hides the loader. On success, the file from
    // CameraUtil.getImageFile is compressed before it is shown.
    CameraUtil.REQUEST_CODE_CAPTURE_RAW -> if (Activity.RESULT_OK != resultCode) {
     hideLoadImage()
    } else {
     showLoadImage()
     val imageFile = CameraUtil.getImageFile()
     if (imageFile != null) {
      util.compressImage(imageFile, object : CameraUtil.CallBack {
       override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        hideLoadImage()
        // The compressed file is inserted at the front, keeping the default item last.
        adapter.getList().add(0, ImageRecBean().apply { setFile(file) })
        adapter.notifyDataSetChanged()
       }
      })
     }
    }
    // For request code 1, the image path is resolved from the returned data intent and then
    // compressed the same way as a capture.
    1 -> if (Activity.RESULT_OK == resultCode) {
     showLoadImage()
     val imgPath: String
     // Path resolution uses one ImgUtil helper from API 19 onward and the other below it.
     if (Build.VERSION.SDK_INT >= 19) {
      imgPath = ImgUtil.handleImageOnKitKat(this,data)
     } else {
      imgPath = ImgUtil.handleImageBeforeKitKat(this,data)
     }
     util.compressImage(File(imgPath), object : CameraUtil.CallBack {
      override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
       hideLoadImage()
       adapter.getList().add(0, ImageRecBean().apply { setFile(file) })
       adapter.notifyDataSetChanged()
      }
     })
    } else {
     hideLoadImage()
    }
    else -> {
     hideLoadImage()
    }

   }
  }
}
