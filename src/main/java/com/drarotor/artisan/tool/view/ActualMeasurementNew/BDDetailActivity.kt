/*
 * Shows the detail screen for one ResultListBean passed in the intent extras under "bean", with a
 * three-column photo grid run by ImageRecAdapter and CameraUtil. init builds the title and the add
 * toggle, seeds the grid, shows the loading indicator and starts a detail-loading runnable on a
 * new thread. Photos come back through onActivityResult, which compresses the camera or album file
 * and hands it to a callback holding this activity. Listener classes reach the bean and popups
 * through the public and internal fields.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.dbBean.ResultListBean
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.pop.ACMLocationPop
import com.drarotor.artisan.pop.ACMStatusDescriptionPop
import com.drarotor.artisan.pop.CaledarPop
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.TitleView
import java.io.File

class BDDetailActivity : BaseActivity() {

    var rectifyPop: ACMBDRectifyPop? = null

    /**
     * Set in init from the intent extras; as lateinit it throws
     * UninitializedPropertyAccessException if read before init. The date listener edits it and
     * calls update on it.
     */
    internal lateinit var resultBean: ResultListBean

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView)
                .setTitle("爆点详情")
                .showBackButton(true, this)
                .build()

        // Tapping the add icon hides it and shows the add panel; nothing here switches them back.
        findViewById<LinearLayout>(R.id.llAddIcon).setOnClickListener {
            findViewById<LinearLayout>(R.id.llAddIcon).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llAdd).visibility = View.VISIBLE
        }

        resultBean = intent.extras?.getSerializable("bean") as ResultListBean

        // util has to exist before the adapter is given it, and onActivityResult reuses this same
        // instance.
        util = CameraUtil(this)
        findViewById<RecyclerView>(R.id.imgRecyclerView).setLayoutManager(FullyGridLayoutManager(this, 3))
        adapter = ImageRecAdapter(this)
        adapter.setActivity(this)
        adapter.setUtil(util)
        // The grid starts with exactly one item, flagged default, before any photo is added.
        val imgList = ArrayList<ImageRecBean>()
        val bean = ImageRecBean()
        bean.setDefault(true)
        imgList.add(bean)
        adapter.setList(imgList)
        adapter.setOnlyCamera(false)

        findViewById<RecyclerView>(R.id.imgRecyclerView).setLayoutManager(FullyGridLayoutManager(this, 3))
        findViewById<RecyclerView>(R.id.imgRecyclerView).setAdapter(adapter)
        // The loading indicator goes up before the runnable starts on its own thread, so the UI
        // thread is not blocked while it runs.
        showLoadImage()
        Thread(BDDetailActivityLoadDetailRunnable(this)).start()
    }

    internal lateinit var adapter : ImageRecAdapter
    internal lateinit var util: CameraUtil
    /**
     * Created lazily by click listeners on first use and kept for reuse; null until then.
     */
    var caledarPop: CaledarPop? = null
    var acmLocationPop: ACMLocationPop? = null
    var acmStatusDescriptionPop: ACMStatusDescriptionPop? = null

    fun updateRectify(totalRectifyStatus: String) {
        // Only the exact string "1" counts as repaired; any other value, including empty, takes
        // the pending branch and leaves the title's OK button alone.
        if ("1" == totalRectifyStatus) {
            findViewById<TextView>(R.id.tvStatus).setText("已修复")
            findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#86B450"))
            // Called with false and no listener once the repair succeeds.
            findViewById<TitleView>(R.id.titleView).showOKButton("", false,null)
            showToast("整改成功")
        } else {
            findViewById<TextView>(R.id.tvStatus).setText("待修复")
            findViewById<TextView>(R.id.tvStatus).setTextColor(Color.parseColor("#ffe4a946"))
            showToast("整改失败，依然存在爆点")
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_bd_detail
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera result: compresses the file CameraUtil recorded for the capture; if getImageFile
        // returns null, no compression starts.
        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW && resultCode == Activity.RESULT_OK) {
            showLoadImage()
            CameraUtil.getImageFile()?.let {
                util.compressImage(it, BDDetailActivityCameraImageCompressCallback(this))
            }
        } else if (requestCode == CameraUtil.REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            showLoadImage()
            // API 19 and later resolve the album result through the KitKat handler, older versions
            // through the legacy one.
            var imgpath: String = if (Build.VERSION.SDK_INT >= 19) {
                ImgUtil.handleImageOnKitKat(this, data)
            } else {
                ImgUtil.handleImageBeforeKitKat(this, data)
            }
            util.compressImage(File(imgpath), BDDetailActivityGalleryImageCompressCallback(this))
        } else {
            // Any other request code, or a cancelled result, only hides the loading indicator.
            hideLoadImage()
        }
    }
}
