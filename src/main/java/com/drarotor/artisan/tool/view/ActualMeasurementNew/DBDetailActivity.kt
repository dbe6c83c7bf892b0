/*
 * Shows a detail screen with a title bar, a collapsible add section, a three-column photo grid and
 * a location popup. The grid's adapter starts with a single default entry. Camera and album
 * results are compressed through CameraUtil's callback. Then, on the UI thread, each photo is
 * inserted at the front of the list and the list is trimmed so it never exceeds 20 entries. A
 * loading indicator is shown before compression and hidden after the grid refreshes, or straight
 * away for any other result.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.pop.ACMLocationPop
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.TitleView
import kotlinx.android.synthetic.main.activity_bd_detail.*
import java.io.File

class DBDetailActivity : BaseActivity() {

    private lateinit var adapter: ImageRecAdapter
    private lateinit var util: CameraUtil
    private var acmLocationPop: ACMLocationPop? = null

    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_bd_detail
    }

    override fun init() {
        // Builds the title bar with a back button bound to this activity and a confirm button.
        findViewById<TitleView>(R.id.titleView).setTitle("爆点详情").showBackButton(true, this).showOKButton("完成整改", true, View.OnClickListener {}).build()

        // The switch is one way: tapping hides the icon and reveals llAdd, and nothing here shows
        // the icon again.
        llAddIcon.setOnClickListener {
            llAddIcon.visibility = View.GONE
            llAdd.visibility = View.VISIBLE
        }

        util = CameraUtil(this@DBDetailActivity)
        imgRecyclerView.layoutManager = FullyGridLayoutManager(this@DBDetailActivity, 3)
        // The adapter shares this activity and the same CameraUtil instance that onActivityResult
        // uses for compression.
        adapter = ImageRecAdapter(this@DBDetailActivity)
        adapter.activity = this@DBDetailActivity
        adapter.util = util
        // The default entry is the only starting item, and it stays last because new photos are
        // always inserted at index 0.
        val imgList = ArrayList<ImageRecBean>()
        val fistBean = ImageRecBean()
        fistBean.isDefault = true
        imgList.add(fistBean)
        adapter.list = imgList
        adapter.setOnlyCamera(false)
        imgRecyclerView.layoutManager = FullyGridLayoutManager(this@DBDetailActivity, 3)
        imgRecyclerView.adapter = adapter

        /**
         * 旷的位置
         */
        rlLocation.setOnClickListener(View.OnClickListener {
            // The popup is created and initialised on the first tap only, then reused for every
            // later tap.
            if (acmLocationPop == null) {
                acmLocationPop = ACMLocationPop(this@DBDetailActivity)
                acmLocationPop!!.init(0.5f,0.5f,"")
            }
            acmLocationPop!!.showPopupWindow()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles a camera capture only when it succeeded; the captured file is read from
        // CameraUtil's static imageFile.
        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW && resultCode == Activity.RESULT_OK) {
            //拍照
            showLoadImage()
            val imageFile = CameraUtil.imageFile
            if (imageFile != null) {
                util.compressImage(imageFile, object : CameraUtil.CallBack {
                    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                        // The adapter list is changed and notified inside runOnUiThread, so the
                        // update happens on the main thread whatever thread delivers the callback.
                        runOnUiThread {
                            val list = adapter.list
                            val imgBean = ImageRecBean()
                            imgBean.imgBitmap = imgBitmap
                            // The stored file comes from compressing the returned bitmap again;
                            // the callback's file parameter is not used.
                            imgBean.file = util.compressImage(imgBitmap)
                            list.add(0, imgBean)
                            // Example: after 20 photos the list holds 21 entries, and removeAt(20)
                            // drops the trailing default entry, leaving 20 photos.
                            if (adapter.list.size == 21) {
                                adapter.list.removeAt(20)
                            }
                            adapter.notifyDataSetChanged()
                            hideLoadImage()
                        }
                    }
                })
            }
        } else if (requestCode == CameraUtil.REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            showLoadImage()
            var imgpath: String
            //将照片的地址拿到
            if (Build.VERSION.SDK_INT >= 19) {
                //4.4版本及以上的处理
                imgpath = ImgUtil.handleImageOnKitKat(this, data)
            } else {
                //4.4以下版本的处理
                imgpath = ImgUtil.handleImageBeforeKitKat(this, data)
            }
            util.compressImage(File(imgpath), object : CameraUtil.CallBack {
                override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                    runOnUiThread {
                        //压缩后的bitmap
                        val list = adapter.list
                        val imgBean = ImageRecBean()
                        imgBean.imgBitmap = imgBitmap
                        imgBean.file = util.compressImage(imgBitmap)
                        list.add(0, imgBean)
                        if (adapter.list.size == 21) {
                            adapter.list.removeAt(20)
                        }
                        adapter.notifyDataSetChanged()
                        hideLoadImage()
                    }
                }
            })
        } else {
            // Cancelled results and unknown request codes only hide the loading indicator.
            hideLoadImage()
        }
    }

}
