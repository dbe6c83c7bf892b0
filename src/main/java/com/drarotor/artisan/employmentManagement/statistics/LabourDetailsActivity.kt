/*
 * Shows one labourer's details within the current project (ConfigUtils.programId) and lets the
 * user act on that labourer. Each time the screen starts it reloads the labourer through
 * getProgramLabourerInfo, unless it has just come back from picking a photo. Click handlers open
 * the attendance, health, edit and evaluate screens, dial the phone, pick a head or ID-card photo,
 * and remove the labourer from the project after a confirmation popup. Network replies go to the
 * LabourDetailsActivity…Closure and PhotoCompressedCallback classes, each given this activity. The
 * handlers read the shared info field when they run, so they use whatever labourer info holds at
 * that moment.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.employmentManagement.bean.LabourerInfoBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.employmentManagement.view.PopTiShi
import com.drarotor.artisan.health.HealthRecodingActivity
import com.drarotor.artisan.pop.PopCheckCamera
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.TitleView
import kotlinx.android.synthetic.main.activity_labour_details.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

class LabourDetailsActivity : BaseActivity() {

    // 回调状态码
    internal val CHOOSE_HD = 1
    /**
     * CHOOSE_TYPE is set by an image click handler just before the picker popup opens.
     * onActivityResult then reads it to choose which ImageView to fill and which upload type to
     * send.
     */
    internal val CHOOSE_IDCARDA = 2
    internal val CHOOSE_IDCARDB = 3
    /**
     * 0 matches none of the three codes, so a picked album image is neither shown nor uploaded
     * until one of the images has been tapped.
     */
    internal var CHOOSE_TYPE = 0//选择的是哪张图片

    /**
     * Starts as an empty Data object. The click handlers read info.labourer, info.ganger and
     * info.link when they run, not when init runs.
     */
    var info: LabourerInfoBean.Data = LabourerInfoBean.Data()

    /**
     * Set to true in onActivityResult after any successful result. If it is true when onStart
     * runs, that one reload is skipped and the flag is cleared. onResume also clears it.
     */
    private var isUpdateImage: Boolean = false

    override fun getContentViewId(): Int {
        return R.layout.activity_labour_details
    }

    override fun findView() {
    }

    override fun init() {

        titleView.setTitle("工匠详情").build()
        titleView.showBackButton(true, this, null)


        // 上传图片上下切换
        tv_idcard_shangchuan.setOnClickListener {
            // Clicking toggles the photo panel and swaps the arrow icon to match. setBounds is
            // required because setCompoundDrawables draws a drawable only with bounds already set.
            if (ly_photo.visibility == View.GONE) {
                ly_photo.visibility = View.VISIBLE

                val drawable_n = resources.getDrawable(R.drawable.icon_gengduo_selected)
                drawable_n.setBounds(0, 0, drawable_n.minimumWidth, drawable_n.minimumHeight)
                tv_idcard_shangchuan.setCompoundDrawables(null, null, drawable_n, null)
            } else {
                ly_photo.visibility = View.GONE
                val drawable_n = resources.getDrawable(R.drawable.icon_gengduo_normal)
                drawable_n.setBounds(0, 0, drawable_n.minimumWidth, drawable_n.minimumHeight)//非选中状态
                tv_idcard_shangchuan.setCompoundDrawables(null, null, drawable_n, null)
            }
        }

        // 考勤详情
        tv_kaoqinxiangqing.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("labourId", info.labourer.id)
            bundle.putString("programId", ConfigUtils.programId)
            navigateTo(DetailsPunchActivity::class.java, bundle)
        }

        // 健康记录
        tvHealthRecoding.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("labourId", info.labourer.id)
            bundle.putString("phone", info.labourer.phone)
            bundle.putString("programId", ConfigUtils.programId)
            navigateTo(HealthRecodingActivity::class.java, bundle)
        }

        // 编辑工匠信息
        tv_bianji.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, EdtLabourInfoActivity::class.java)
            intent.putExtra("title", "工匠基本信息")
            // Null ids and names become empty strings, so the edit screen always receives a String
            // extra.
            intent.putExtra("labourId", info.labourer.id ?: "")
            intent.putExtra("gangerId", info.ganger.id ?: "")
            intent.putExtra("gangerName", info.ganger.name ?: "")
            intent.putExtra("type", "edit")
            startActivity(intent)
        }

        // Must be created here, before any click or result arrives, because onActivityResult reads
        // popCheckCamera.check_alnum from this lateinit field.
        popCheckCamera = PopCheckCamera(this)

        img_hd.setOnClickListener {
            CHOOSE_TYPE = CHOOSE_HD
            popCheckCamera.showPopupWindow()
        }
        img_idcarda.setOnClickListener {
            CHOOSE_TYPE = CHOOSE_IDCARDA
            popCheckCamera.showPopupWindow()
        }
        img_idcardb.setOnClickListener {
            CHOOSE_TYPE = CHOOSE_IDCARDB
            popCheckCamera.showPopupWindow()
        }

        // 拨打电话
        tv_phone.setOnClickListener {
            // An empty or null phone does nothing, so the dialer is never opened with a bare
            // "tel:" URI.
            if (!TextUtils.isEmpty(info.labourer.phone)) {
                callPhone(info.labourer.phone)
            }
        }

        btn_appraise.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("labourId", info.labourer.id)
            navigateTo(EvaluateActivity::class.java, bundle)
        }

        //删除
        poptishi = PopTiShi(this)
        btn_remove.setOnClickListener {
            // The message is rebuilt on each click, so it shows the name held in info at that
            // moment.
            poptishi.findViewById<TextView>(R.id.tv_connect).text = "确认从项目移除工匠${info.labourer.name}吗？"
            poptishi.showPopupWindow()
        }
        // This listener is attached once, here. Confirming always deletes the labourer held in
        // info when OK is pressed.
        poptishi.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            deleteProgramLabourer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isUpdateImage) {
            isUpdateImage = false
        } else {
            getProgramLabourerInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        isUpdateImage = false
    }

    /**
     * 审核状态改变
     */
    fun checkProgramLabourer(checkStatus: String) {
        showLoadImage()
        val map = HashMap<String, String>()
        map.put("id", info.link.id)
        map.put("checkStatus", checkStatus)
        map.put("employeeType", ConfigUtils.employeeType)
        map.put("employeeId", ConfigUtils.employeeId)
        val url = UrlForOkhttp.checkProgramLabourer()
        showLogError(Gson().toJson(map))
        OkHttpUtil.getInstance().asynPost(url, "admin", map, LabourDetailsActivityCheckProgramLabourerClosure(this, checkStatus))
    }


    /**
     * 该工匠审核状态改变
     */
    fun checkLabourerStatus(checkStatus: String) {
        showLoadImage()
        val url = UrlForOkhttp
                .checkLabourerStatus(ConfigUtils.programId, ConfigUtils.employeeType)
        // With neither a face image nor an ID-card front, the screen closes and no request is
        // sent.
        if (TextUtils.isEmpty(info.labourer.faceImg) && TextUtils.isEmpty(info.labourer.idCarda)) {
            finish()
            return
        }

        // Only the status matching an uploaded document is changed. For example, with a face image
        // but no ID front, checkStatus changes and checkStatusIdcard keeps its old value. The
        // whole labourer is then posted as JSON.
        if (!TextUtils.isEmpty(info.labourer.faceImg)) {
            info.labourer.checkStatus = checkStatus
        }

        if (!TextUtils.isEmpty(info.labourer.idCarda)) {
            info.labourer.checkStatusIdcard = checkStatus
        }
        showLogError(Gson().toJson(info.labourer))
        OkHttpUtil.getInstance().anysPost(url, "admin", Gson().toJson(info.labourer), LabourDetailsActivityCheckLabourerStatusClosure(this))
    }

    internal lateinit var poptishi: PopTiShi

    /**
     * 拨打电话
     */
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + phoneNum)
        intent.data = data
        startActivity(intent)
    }


    /**
     * 获取年龄
     */
    fun getAge(birthday: String): String {
        val thistiem = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // The age is this year minus the first four characters of birthday, so month and day are
        // ignored. A labourer whose birthday is still to come this year is counted one year older.
        // toInt throws if those characters are not digits, and substring throws if birthday is
        // shorter than four characters.
        return "年龄：${sdf.format(thistiem).substring(0, 4).toInt() - birthday.substring(0, 4).toInt()}"
    }

    /**
     * 获取项目工匠信息
     */
    fun getProgramLabourerInfo() {
        showLoadImage()
        // The labourer id comes from the launching intent. Without it, an empty id is sent.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramLabourerInfo(ConfigUtils.programId, intent.extras?.getString("labourId")
                ?: ""), LabourDetailsActivityGetProgramLabourerInfoClosure(this))
    }

    private var REQUESTCODE: Int = 0
    internal lateinit var popCheckCamera: PopCheckCamera
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, and isUpdateImage stays unchanged.
        if (resultCode == RESULT_OK) {
            isUpdateImage = true

            if (requestCode == popCheckCamera.check_alnum) {
                // On API 19 and above, the picked image's path is resolved with the KitKat
                // handler. On older versions the pre-KitKat handler is used.
                val imgpath = if (Build.VERSION.SDK_INT >= 19) {
                    ImgUtil.handleImageOnKitKat(this, data)
                } else {
                    ImgUtil.handleImageBeforeKitKat(this, data)
                }
                if (CHOOSE_TYPE == CHOOSE_HD) {
                    img_hd.setImageBitmap(ImgUtil.getImage(imgpath))
                    // The head photo uploads as type "3". Both ID-card sides use type "4", so the
                    // server request does not say which side was sent.
                    fileUploadNew(File(imgpath), "3")
                } else if (CHOOSE_TYPE == CHOOSE_IDCARDA) {
                    img_idcarda.setImageBitmap(ImgUtil.getImage(imgpath))
                    fileUploadNew(File(imgpath), "4")
                } else if (CHOOSE_TYPE == CHOOSE_IDCARDB) {
                    img_idcardb.setImageBitmap(ImgUtil.getImage(imgpath))
                    fileUploadNew(File(imgpath), "4")
                }
            } else if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW) {
                showLogError("=========CameraUtil.imgUri == null===>" + (CameraUtil.imgUri == null))
                // The camera branch does not read CHOOSE_TYPE here. If CameraUtil has no image
                // file, nothing is compressed or uploaded.
                val imageFile = CameraUtil.getImageFile()

                if (imageFile != null) {
                    CameraUtil(this).compressImageMax(imageFile, LabourDetailsActivityPhotoCompressedCallback(this))
                }
            }
        }
    }

    /**
     * 员工上传文件
     */
    fun fileUploadNew(file: File, type: String) {
        showLoadImage()
        showLogError("file" + file.exists())
        val map = HashMap<String, String>()
        map.put("type", type)

        // Type "3" passes 400 to the URL builder. Every other type passes 0.
        val url = if (type == "3") {
            UrlForOkhttp.fileUploadNew(400)
        } else {
            UrlForOkhttp.fileUploadNew(0)
        }
        // Sends the file under the name "file", together with the type map. The reply goes to the
        // upload closure.
        OkHttpUtil.getInstance().upLoadFile(url, "file", file, map, LabourDetailsActivityFileUploadNewClosure(this))
    }

    /**
     * 新增、更新工匠
     */
    internal fun addOrUpDataLabour() {
        // Unlike the other requests, this one shows no loading indicator. It posts the whole
        // current info.labourer as JSON.
        val url = UrlForOkhttp.addOrUpdateLabourer()
        OkHttpUtil.getInstance().anysPost(url, "admin", Gson().toJson(info.labourer), LabourDetailsActivityAddOrUpDataLabourClosure(this))
    }


    /**
     * 删除工匠
     */
    private fun deleteProgramLabourer() {
        showLoadImage()
        // The body is a JSON array holding one programId/labourerId object, so each call removes
        // only this labourer.
        val list = ArrayList<HashMap<String, String>>()
        val map = HashMap<String, String>()
        map.put("programId", ConfigUtils.programId)
        map.put("labourerId", info.labourer.id)
        list.add(map)
        val url = UrlForOkhttp.deleteProgramLabourer()
        showLogError(Gson().toJson(list))
        OkHttpUtil.getInstance().anysPost(url, "admin", Gson().toJson(list), LabourDetailsActivityDeleteProgramLabourerClosure(this))
    }
}
