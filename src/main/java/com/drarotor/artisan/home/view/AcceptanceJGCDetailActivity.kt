/*
 * Shows one acceptance record. init requests the record for the "id" extra, and the handler
 * receives the reply and hands it to createView, which fills the text rows and two lists. Message
 * what 0 carries the record and what 1 carries an error text shown as a toast. A successful return
 * from request 618 requests the record again through the same handler.
 */
package com.drarotor.artisan.home.view

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.AcceptanceJGCDetailBean
import com.drarotor.artisan.home.presenter.AcceptanceJGCMatrialAdapter
import com.drarotor.artisan.home.presenter.ImageAdapter
import com.drarotor.artisan.tool.model.AcceptanceModel
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicReference

class AcceptanceJGCDetailActivity : BaseActivity() {
    /**
     * Null until the handler receives a record with what 0; createView does nothing while it is
     * null.
     */
    internal var bean: AcceptanceJGCDetailBean? = null
    val model = AcceptanceModel()
    private var loginBeaUtil: LoginBeanUtil? = null
    override fun getContentViewId() = R.layout.actvity_acceptance_jgc_detail

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("验收记录")
                .showBackButton(true, this)
                .build()
        loginBeaUtil = LoginBeanUtil(this)
        showLoadImage()
        // A missing extra sends an empty id rather than null.
        model.getJGCReceivingReportInfo(handler, intent.extras?.getString("id")
                ?: "")
    }

    /**
     * Created without a Looper, so it is bound to the thread that builds the activity. createView
     * can therefore touch views from handleMessage.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message throws here before the loading indicator is hidden.
            when (msg!!.what) {
                0 -> {
                    // A what 0 message whose obj is not the bean type is ignored, but loading is
                    // still hidden below.
                    if (msg.obj is AcceptanceJGCDetailBean) {
                        bean = msg.obj as AcceptanceJGCDetailBean
                        createView()
                    }
                }
                1 -> showToast(msg.obj.toString())
            }
            // Runs after every message, including unknown what values, so the indicator never
            // stays up after a reply.
            hideLoadImage()
        }
    }

    fun createView() {
        bean?.data?.run {
            findViewById<TextView>(R.id.tvGYS).text = this.supplierName
                    ?: ""
            findViewById<TextView>(R.id.tvTime).text = "验收时间：" + SimpleDateFormat("yyyy-MM-dd")
                    .format(this.updateTime)
            findViewById<TextView>(R.id.tvPerson).text = "验收人员：" + (this.deptName
                    ?: "") + "    " + (this.employeeName ?: "")
            // A null or empty remark hides its row; the text is still set so the row is ready if
            // shown.
            if ((this.content ?: "") == "") {
                findViewById<TextView>(R.id.tvMaterialContent).visibility = View.GONE

            } else {
                findViewById<TextView>(R.id.tvMaterialContent).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvMaterialContent).text = "备      注：" + (this.content
                    ?: "")
            findViewById<RecyclerView>(R.id.materialRecycler).layoutManager = FullyLinearLayoutManager(this@AcceptanceJGCDetailActivity)
            findViewById<RecyclerView>(R.id.materialRecycler).adapter = AcceptanceJGCMatrialAdapter(this@AcceptanceJGCDetailActivity).apply {
                this.setList(this@run.materialList)
            }
            findViewById<RecyclerView>(R.id.imgRecyclerView).layoutManager = FullyGridLayoutManager(this@AcceptanceJGCDetailActivity, 3)
            findViewById<RecyclerView>(R.id.imgRecyclerView).adapter = ImageAdapter(this@AcceptanceJGCDetailActivity).apply {
                // The same list instance is passed to the click listener, so it reads the URLs the
                // adapter shows.
                val imglist = AtomicReference<ArrayList<String>?>()
                imglist.set(arrayListOf())
                this@run.fileList?.forEach {
                    // Null URLs become empty strings, so positions stay aligned with fileList.
                    imglist.get()!!.add(it.imgUrl ?: "")
                }
                this.setList(imglist.get()!!)
                // With no files, the image grid is hidden entirely.
                if (this.list.size == 0)
                    findViewById<RecyclerView>(R.id.imgRecyclerView).visibility = View.GONE
                this.setOnRecyclerItemClickLitener(AcceptanceJGCImageItemListener(this, imglist))

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, or any result other than RESULT_OK, leave the screen unchanged.
        if (requestCode == 618 && resultCode == RESULT_OK) {
            showLoadImage()
            model.getReceivingReportInfo(handler, intent.extras?.getString("id")
                    ?: "")
        }
    }
}
