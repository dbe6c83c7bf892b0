/*
 * Shows a popup with a floor plan image in an ImageDotLayout and either marks one given point on
 * it or lets the user tap to create a new point. Each init overload shows the activity's loading
 * indicator, waits briefly on a background thread, registers a layout-ready listener and then
 * loads the image on the UI thread. The listener runs once the image is laid out and hides the
 * indicator. Set sharpness and pointSize before calling init, because the image load and the tap
 * handler read them later.
 */
package com.drarotor.artisan.pop

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast
import com.cat.cc.taglibrary.view.ImageDotLayout
import com.cat.cc.taglibrary.view.ImageDotLayout.IconBean
import com.drarotor.artisan.R
import com.drarotor.artisan.downApk.Constant
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMDeatilActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMImageDotLayout
import com.drarotor.artisan.tool.view.ActualMeasurementNew.SelectRoomActivity
import com.wusy.wusylibrary.base.BaseActivity
import java.io.File
import java.util.ArrayList
import razerdp.basepopup.BasePopupWindow

class ACMLocationPop : BasePopupWindow {
    var mA: BaseActivity
    /**
     * Property initializers run after the superclass constructor and before the constructor body,
     * which attaches listeners to these views.
     */
    var imageDotLayout = findViewById<ACMImageDotLayout>(R.id.dot_layout)
    var ivBack = findViewById<ImageView>(R.id.iv_back)
    private val mImgPath =
        "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1588076328666&di=bea2f610e17bc5243943bd176858e828&imgtype=0&src=http%3A%2F%2Fimgs.focus.cn%2Fupload%2Fsjz%2F37486%2Fb_374859348.jpg";


    constructor(activity: BaseActivity) : super(activity) {
        mA = activity
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.CENTER)

        imageDotLayout.setOnIconClickListener(object : ImageDotLayout.OnIconClickListener {
            override fun onIconClick(v: View) {
                val bean = v.tag as IconBean
                Toast.makeText(mA, "tester=" + bean.id, Toast.LENGTH_SHORT).show();
            }
        })

        ivBack.setOnClickListener {
            dismiss()
        }
    }

    var pointSize = 0
    /**
     * The JvmName is needed because the var already generates a setter with this JVM signature,
     * and the two would clash.
     */
    @JvmName("setPointSizeFun") fun setPointSize(size: Int) { pointSize = size }

    fun clearIcon() {
        imageDotLayout.removeAllIcon()
    }

    /**
     * Holds the point made by the last tap in the third init, so it stays available after the
     * room-selection screen returns.
     */
    var curCreateBean:IconBean? = null

    fun init(x: Float, y: Float, imgUrl: String) {
        mA.showLoadImage()
        Thread(Runnable {
            // The listener is registered before setImage is posted to the UI thread, so it is in
            // place when the image finishes laying out.
            Thread.sleep(100)
            imageDotLayout.setOnLayoutReadyListener(object : ImageDotLayout.OnLayoutReadyListener {
                override fun onLayoutReady() {
                    val iconBeanList = ArrayList<IconBean>()
                    // The pixel position is turned into a fraction of the layout size. For
                    // example, x = 300 with WIDTH 600 gives 0.5.
                    val iconBean: IconBean = IconBean("", x / imageDotLayout.WIDTH, y / imageDotLayout.HEIGHT, ContextCompat.getDrawable(mA, R.mipmap.icon_acm_red))
                    iconBeanList.add(iconBean)
                    imageDotLayout.addIcons(iconBeanList);
                    mA.hideLoadImage()
                }
            });
            mA.runOnUiThread({
                if (imgUrl == "") {
                    Toast.makeText(context,"未发现户型图", Toast.LENGTH_SHORT).show()
                } else {
                    // the fourth path segment of the url is the locally cached file name
                    val url = imgUrl
                    val fileName = url.split("/")[3]
                    imageDotLayout.setImage(File(Constant.FILEDIR + fileName), sharpness)
                }

            })
        }).start()
    }

    fun init(x: Float, y: Float, imgFile: File) {
        mA.showLoadImage()
        Thread(Runnable {
            Thread.sleep(100)
            imageDotLayout.setOnLayoutReadyListener(object : ImageDotLayout.OnLayoutReadyListener {
                override fun onLayoutReady() {
                    val iconBeanList = ArrayList<IconBean>()
                    val iconBean: IconBean = IconBean("", x / imageDotLayout.WIDTH, y / imageDotLayout.HEIGHT, ContextCompat.getDrawable(mA, R.mipmap.icon_acm_red))
                    iconBeanList.add(iconBean)
                    imageDotLayout.addIcons(iconBeanList);
                    mA.hideLoadImage()
                }
            });
            mA.runOnUiThread({
                imageDotLayout.setImage(imgFile, sharpness)
            })
        }).start()
    }

    fun init(
        imgFile: File,
        modelId: String,
        floorId: String
    ) {
        // This variant places no initial point. A tap on the image creates one and opens room
        // selection.
        mA.showLoadImage()
        Thread(Runnable {
            Thread.sleep(100)
            imageDotLayout.setOnLayoutReadyListener(object : ImageDotLayout.OnLayoutReadyListener {
                override fun onLayoutReady() {
                    mA.hideLoadImage()
                }
            });
            imageDotLayout.setOnImageClickListener(object : ImageDotLayout.OnImageClickListener {
                override fun onImageClick(x: Float, y: Float) {
                    // Removing the dashes from a random UUID leaves a 32-character hex id.
                    val uuid = java.util.UUID.randomUUID().toString().replace("-", "")
                    curCreateBean = IconBean().apply {
                        setId(uuid)
                        // The name ends with the current pointSize, so the caller's count decides
                        // the suffix.
                        setName("安卓新建${pointSize}")
                        setSx(x)
                        setSy(y)
                        setDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_location_need))
                    }

                    // Clearing first leaves only the newly tapped point on the image.
                    imageDotLayout.removeAllIcon()
                    imageDotLayout.addIcon(curCreateBean)
                    // The result comes back to the activity under createPointRequestCode, and
                    // modelId and floorId identify the model and floor for the room choice.
                    mA.navigateTo(
                        SelectRoomActivity::class.java,
                        Bundle().apply {
                            putString("modelId",modelId)
                            putString("floorId",floorId)
                        },
                        ACMDeatilActivity.createPointRequestCode
                    )
                    dismiss()
                }
            })
            mA.runOnUiThread({
                imageDotLayout.setImage(imgFile, sharpness)
            })
        }).start()
    }

    /**
     * Passed to every setImage call and read on the UI thread, so a value set before init takes
     * effect.
     */
    var sharpness = 1

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_acm_location)
    }

}
