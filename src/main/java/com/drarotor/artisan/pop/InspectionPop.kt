/*
 * Shows a centered popup with a blurred background, inflated from pop_inspection, where the user
 * types text, sees today's date and uses a six-column image grid. The host calls init() with its
 * activity and a CameraUtil to set up the image adapter, and can read contentText at any time. The
 * submit and remove buttons notify OnInspectionClickListener and then dismiss, while the close
 * icon only dismisses. Show and dismiss both use the library's default alpha fade.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.presenter.ImageRecAdapterSmall
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import razerdp.basepopup.BasePopupWindow
import java.text.SimpleDateFormat
import java.util.Date

/**
 *    desc   : 输入框弹窗
 */

class InspectionPop(context: Context) : BasePopupWindow(context) {

    private val ivDismiss = findViewById<ImageView>(R.id.ivDismiss)
    private val etContent = findViewById<EditText>(R.id.etContent)
    private val tvTime = findViewById<TextView>(R.id.tvTime)
    private val imgRecyclerView = findViewById<RecyclerView>(R.id.img_recyclerView)
    private val tvUpdateFeedback = findViewById<TextView>(R.id.tvUpdateFeedback)
    private val tvRemove = findViewById<TextView>(R.id.tvRemove)
    /**
     * Created in the init block, but only attached to imgRecyclerView and given its activity, util
     * and list once init() runs.
     */
    var adapter: ImageRecAdapterSmall
    var listen: OnInspectionClickListener? = null
    /**
     * The listen property's generated setter already has the JVM name setListen, so this function
     * takes another JVM name to avoid a signature clash.
     */
    @JvmName("setListenFun") fun setListen(listen: OnInspectionClickListener?) { this.listen = listen }
    val contentText @JvmName("contentText") get() = getContentText()

    init {
        blurBackgroundEnable = true
        popupGravity = Gravity.CENTER
        ivDismiss.setOnClickListener { dismiss() }
        adapter = ImageRecAdapterSmall(context)
        tvUpdateFeedback.setOnClickListener {
            listen?.clickSubmit()
            dismiss()
        }
        tvRemove.setOnClickListener {
            listen?.clickClean()
            dismiss()
        }
    }

    interface OnInspectionClickListener {
        fun clickSubmit()
        fun clickClean()
    }

    /**
     * Seeds the grid with exactly one bean flagged isDefault, then lays it out in six columns.
     * tvTime shows the current day in yyyy-MM-dd form.
     */
    fun init(thisActivit: BaseActivity, util: CameraUtil) {
        val imgList = ArrayList<ImageRecBean>()
        val bean = ImageRecBean()
        bean.isDefault = true
        imgList.add(bean)
        adapter.activity = thisActivit
        adapter.setList(imgList)
        adapter.util = util
        imgRecyclerView.layoutManager = FullyGridLayoutManager(context, 6)
        imgRecyclerView.adapter = adapter
        tvTime.text = SimpleDateFormat("yyyy-MM-dd").format(Date())
    }

    fun getContentText(): String {
        return etContent.text.toString()
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_inspection)
    }

}
