/*
 * Lets the user view and edit a labourer's ID card number and photo, then save the whole labourer
 * record to the server. The labourer arrives as the serializable "entity" extra and is held in
 * addOrUpDataLabourEntity, which every later step changes in place. A gallery pick is uploaded
 * through fileUploadNewfun, whose result reaches GetIdCardNum, and a recognized number fills the
 * field and sets isGetCardId. Only once that flag is true does the send button post the entity,
 * and a successful save finishes the top four activities in ActivityManager's list.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.drarotor.artisan.employmentManagement.bean.IdCardBean
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.pop.PopCheckCamera
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.ActivityManager
import com.wusy.wusylibrary.util.ImageLoaderUtil
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_edt_labour_id_card.*
import java.io.File
import java.io.IOException
import java.util.HashMap
import okhttp3.Call
import okhttp3.Response

class EdtLabourIdCardActivity : BaseActivity() {
    override fun findView() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_edt_labour_id_card
    }

    override fun init() {
        titleView.setTitle("身份证信息").build()
        titleView.showBackButton(true, this, null)
        // The cast is non-null, so callers must pass a LabourerBean.Labourer under "entity"; this
        // same object is edited and later sent as JSON.
        addOrUpDataLabourEntity = intent.extras?.getSerializable("entity") as LabourerBean.Labourer
        showLogError("身份证信" + addOrUpDataLabourEntity.idCard)
        edt_neme.setText(addOrUpDataLabourEntity.idCard)
        // idCarda holds the stored photo reference; only a non-empty one is turned into a full URL
        // by UrlForOkhttp.getImageURL and shown.
        if (!TextUtils.isEmpty(addOrUpDataLabourEntity.idCarda)) {
            ImageLoaderUtil.getInstance(this).loadingImage(UrlForOkhttp.getImageURL(addOrUpDataLabourEntity.idCarda), img_hd)
        }
        popCheckCamera = PopCheckCamera(this)
        // The picked or captured image comes back in onActivityResult, matched by
        // popCheckCamera.check_alnum or CameraUtil.REQUEST_CODE_CAPTURE_RAW.
        img_hd.setOnClickListener {
            popCheckCamera.showPopupWindow()
        }
        btn_send.setOnClickListener {
            val neme = edt_neme.text
            if (TextUtils.isEmpty(neme)) {
                showToast("请输入身份证号")
                return@setOnClickListener
            }
            // The typed text replaces any number filled in by GetIdCardNum, so manual edits are
            // what gets saved.
            addOrUpDataLabourEntity.idCard = edt_neme.text.toString()
            addOrUpDataLabour()
        }

    }

    private fun addOrUpDataLabour() {
        // isGetCardId starts false and only a non-empty recognition result sets it, so even a
        // labourer who already has a number needs a readable photo in this session before saving.
        if (!isGetCardId) {
            showToast("请拍摄清晰的身份证照片");
            return
        }
        
        // EdtLabourInfoActivity.isadd is shared static state; when true the URL is built from
        // ConfigUtils.programId and the labourer's gangerId.
        val url = if (EdtLabourInfoActivity.isadd) {

            UrlForOkhttp.addOrUpdateByMini(ConfigUtils.programId, addOrUpDataLabourEntity.gangerId)
        } else {

            UrlForOkhttp.addOrUpdateLabourer()
        }
        showLoadImage()
        // Both check-status fields are set to "1" on every save, before serialization, so the
        // posted JSON carries them.
        addOrUpDataLabourEntity.checkStatus = "1"
        addOrUpDataLabourEntity.checkStatusIdcard = "1"
        showLogError("pt entity {}${Gson().toJson(addOrUpDataLabourEntity)}${EdtLabourInfoActivity.isadd}")
        OkHttpUtil.getInstance().anysPost(url, "admin", Gson().toJson(addOrUpDataLabourEntity), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response!!.body()!!.string()
                showLogError(json)
                val bean = Gson().fromJson(json, BaseBean::class.java)
                // Status "0" means success; any other status shows the server's msg and leaves
                // this screen open for another try.
                if ("0" == bean.status) {
                    runOnUiThread {
                        hideLoadImage();
                        showToast("上传成功");
                        // Close the last four activities on the stack, this one included
                        for (index in ActivityManager.getInstance().list.size - 4..ActivityManager.getInstance().list.size - 1) {
                            // With six activities in the list the range is 2..5, so the four
                            // newest get RESULT_OK and are finished.
                            val act = ActivityManager.getInstance().list[index] as Activity
                            act.setResult(Activity.RESULT_OK);
                            act.finish()

                        }

                    }

                } else {
                    runOnUiThread {
                        hideLoadImage();
                        showToast(bean.msg);
                    }
                }

            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                runOnUiThread {
                    hideLoadImage();
                    showToast(message);
                }
            }
        })
    }

    var addOrUpDataLabourEntity = LabourerBean.Labourer()

    internal var isGetCardId = false
    internal lateinit var popCheckCamera: PopCheckCamera
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, leaving the current photo and isGetCardId unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == popCheckCamera.check_alnum) {
                showLoadImage();
                val imgpath: String
                // From API 19 gallery results can be document URIs, so a separate ImgUtil helper
                // resolves the file path.
                if (Build.VERSION.SDK_INT >= 19) {
                    imgpath = ImgUtil.handleImageOnKitKat(this, data)
                } else {
                    imgpath = ImgUtil.handleImageBeforeKitKat(this, data)
                }
                img_hd.setImageBitmap(ImgUtil.getImage(imgpath))
                // The chosen image is shown at once, before the upload and recognition finish.
                fileUploadNewfun(File(imgpath), "4")

            } else if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW) {
                showLoadImage();
                val fileimg = CameraUtil.getImageFile()
                if (fileimg != null) {
                    CameraUtil(this).compressImageMax(fileimg!!, EdtLabourIdCardActivityPhotoCompressedCallback(this));
                }
            }
        }
    }

    private var CHOOSE_PHOTO: Int = 0

    /**
     * Sends the file as multipart part "file" with the "type" form field to fileUploadNew(0);
     * EdtLabourIdCardActivityFileUploadNewfunClosure handles the reply.
     */
    fun fileUploadNewfun(file: File, type: String) {
        showLoadImage();
        val map = HashMap<String, String>()
        map.put("type", type)
        OkHttpUtil.getInstance().upLoadFile(UrlForOkhttp.fileUploadNew(0), "file", file, map, EdtLabourIdCardActivityFileUploadNewfunClosure(this))
    }

    /**
     * The argument is the uploaded photo's idCarda, not a typed number; the number comes back in
     * the response's data field.
     */
    fun GetIdCardNum(idcard: String) {

        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.GetIdCardNum(idcard), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response!!.body()!!.string()
                showLogError(json)
                val bean = Gson().fromJson(json, IdCardBean::class.java)
                // A non-"0" status only hides the loader, so isGetCardId keeps its previous value
                // and no message appears.
                if ("0" == bean.status) {
                    runOnUiThread {
                        hideLoadImage();
                        if (!TextUtils.isEmpty(bean.data)) {
                            // Both the field and the entity are updated, so sending without
                            // editing saves this number.
                            isGetCardId = true;
                            edt_neme.setText(bean.data);
                            addOrUpDataLabourEntity.idCard = bean.data
                        } else {
                            isGetCardId = false;
                            showToast("身份证照片不清晰");
                        }
                    }

                } else {
                    runOnUiThread {
                        hideLoadImage();
                    }
                }

            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                runOnUiThread {
                    hideLoadImage();
                    showToast(message);
                }
            }
        })
    }
}
