/*
 * Shows one acceptance record. init asks AcceptanceModel for the record by the "id" extra, and the
 * reply comes back through the handler. The handler stores the record in bean and calls
 * createView, which fills the text fields, three lists and two click targets. The title bar's edit
 * button opens CreateAcceptanceActivity with request code 618. A RESULT_OK return for that code
 * fetches the record again through the same handler path, so the screen is redrawn from fresh
 * data.
 */
package com.drarotor.artisan.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.AcceptanceDetailBean
import com.drarotor.artisan.home.presenter.AcceptanceDetailOpinionAdapter
import com.drarotor.artisan.home.presenter.AcceptanceDetailOpinionForAudtAdapter
import com.drarotor.artisan.home.presenter.GZAdapter
import com.drarotor.artisan.home.presenter.ImageAdapter
import com.drarotor.artisan.tool.model.AcceptanceModel
import com.drarotor.artisan.tool.view.CreateAcceptanceActivity
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicReference

/**
 * 验收记录详情
 */
class AcceptanceDetailActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.actvity_acceptance_detail

    override fun findView() {
    }

    /**
     * Used by both init and onActivityResult; each call hands over the handler, so every result
     * comes back through handleMessage.
     */
    val model = AcceptanceModel()

    internal lateinit var loginBeaUtil: LoginBeanUtil

    /**
     * Stays null until the first what-0 message carrying an AcceptanceDetailBean; the edit button
     * checks this before navigating.
     */
    private var bean: AcceptanceDetailBean? = null

    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                0 -> {
                    // A what-0 message whose obj is some other type is ignored, so the previous
                    // bean and views stay as they were.
                    if (msg.obj is AcceptanceDetailBean) {
                        bean = msg.obj as AcceptanceDetailBean
                        createView()
                    }
                }
                // what 1 carries an error text from the model, shown as a toast.
                1 -> {
                    showToast(msg.obj.toString())
                }
            }
            // Runs after both branches and after any other what value, so the loading image
            // started before each request is hidden once per reply.
            hideLoadImage()
        }
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView)
                .setTitle("验收记录")
                .showBackButton(true, this)
                .showOKButton("编辑", true, View.OnClickListener {
                    if (bean != null) {
                        // Editing is only allowed while the record has no linked contract;
                        // otherwise a toast explains it.
                        if (bean?.data?.contract == null) {
                            navigateTo(CreateAcceptanceActivity::class.java, Bundle().apply {
                                putSerializable("bean", bean)
                                putBoolean("isEdit", true)
                                // Builds "location - party - program", with each null part as
                                // empty text. For example, location "A", party null and program
                                // "P" give "A -  - P".
                                putString("programName", (bean?.data?.program?.locationName ?: "") + " - " + (bean?.data?.program?.partyaName
                                        ?: "") + " - " + (bean?.data?.program?.programName ?: ""))
                            }, 618)
                        } else {
                            showToast("已关联合同，禁止编辑")
                        }
                    } else {
                        showToast("未能获取材料信息，请稍后再试")
                    }
                }).build()
        loginBeaUtil = LoginBeanUtil(this)
        //获取入库明细
        showLoadImage()
        // A missing "id" extra is sent as an empty string rather than skipping the request.
        model.getReceivingReportInfo(handler, intent.extras?.getString("id") ?: "")
    }

    /**
     * 创建视图
     */
    fun createView() {
        bean?.data?.let {
            findViewById<TextView>(R.id.tvGYS).text = it.supplierName ?: ""
            // Shows only the date part of updateTime, as year-month-day.
            findViewById<TextView>(R.id.tvTime).text = "验收时间：${SimpleDateFormat("yyyy-MM-dd").format(it.updateTime)}"
            findViewById<TextView>(R.id.tvArrivalTime).text = "到货时间：${it.arrivalDate ?: ""}"
            findViewById<TextView>(R.id.tvPerson).text = "验收人员：${it.deptName ?: ""}    ${it.employeeName ?: ""}"
            findViewById<TextView>(R.id.tvMaterialName).text = "材料名称：${it.name ?: ""}"
            findViewById<TextView>(R.id.tvMaterialCount).text = "材料数量：${it.totalCount ?: "0"}${it.unit}"
            findViewById<TextView>(R.id.tvMaterialMoney).text = "材料总额：${it.allMoney ?: "0"}元"
            findViewById<RecyclerView>(R.id.opinionRecyclerView)
                    .apply {
                        layoutManager = FullyLinearLayoutManager(this@AcceptanceDetailActivity)
                        // The contract type picks the opinion list. "1" shows auditList with the
                        // audit adapter and renames the header. "0", "2" and any other value,
                        // including no contract, show suggestionList. Only the fallback case hides
                        // the contract-type label.
                        when (it.contract?.type ?: "") {
                            "0" -> {
                                this@AcceptanceDetailActivity.findViewById<TextView>(R.id.tvMaterialContractType).text = "合同类型：材料采购"
                                adapter = AcceptanceDetailOpinionAdapter(this@AcceptanceDetailActivity).apply {
                                    setList(it.suggestionList)
                                    setEmptyText("暂无成员意见")
                                }
                            }
                            "1" -> {
                                this@AcceptanceDetailActivity.findViewById<TextView>(R.id.tvMaterialContractType).text = "合同类型：专业分包"
                                this@AcceptanceDetailActivity.findViewById<TextView>(R.id.tvTotalSubmitOpinion).text = "核算记录"
                                adapter = AcceptanceDetailOpinionForAudtAdapter(this@AcceptanceDetailActivity).apply {
                                    setList(it.auditList)
                                    setEmptyText("暂无核算记录")
                                }
                            }
                            "2" -> {
                                this@AcceptanceDetailActivity.findViewById<TextView>(R.id.tvMaterialContractType).text = "合同类型：单价合同"
                                adapter = AcceptanceDetailOpinionAdapter(this@AcceptanceDetailActivity).apply {
                                    setList(it.suggestionList)
                                    setEmptyText("暂无成员意见")
                                }
                            }
                            else -> {
                                this@AcceptanceDetailActivity.findViewById<TextView>(R.id.tvMaterialContractType).visibility = View.GONE
                                adapter = AcceptanceDetailOpinionAdapter(this@AcceptanceDetailActivity).apply {
                                    setList(it.suggestionList)
                                    setEmptyText("暂无成员意见")
                                }
                            }
                        }
                    }

            findViewById<TextView>(R.id.tvMaterialContent).text = "备      注：${it.content ?: ""}"

            findViewById<RecyclerView>(R.id.gzRecycler)
                    .apply {
                        layoutManager = FullyLinearLayoutManager(this@AcceptanceDetailActivity)
                        adapter = GZAdapter(this@AcceptanceDetailActivity).apply {
                            // Without a contract the adapter gets an empty list and shows its
                            // empty text.
                            setList(it.contract?.materialList ?: ArrayList())
                            setEmptyText("暂无挂账信息")
                        }
                    }
            findViewById<TextView>(R.id.tvCode).text = "合同编号：${it.contract?.contractNumber
                    ?: ""}"
            findViewById<RecyclerView>(R.id.imgRecyclerView)
                    .apply {
                        layoutManager = FullyGridLayoutManager(this@AcceptanceDetailActivity, 3)
                        adapter = ImageAdapter(this@AcceptanceDetailActivity).apply {
                            // Gathers each file's imgUrl, with null URLs kept as empty strings, so
                            // positions in the grid match fileList.
                            val imglist = AtomicReference<ArrayList<String>?>(arrayListOf())
                            if (it.fileList != null) {
                                for (bean in it.fileList) {
                                    imglist.get()!!.add(bean.imgUrl ?: "")
                                }
                            }
                            setList(imglist.get())
                            // Reads the adapter's list after setList and hides the whole grid when
                            // there are no images.
                            this@AcceptanceDetailActivity.findViewById<RecyclerView>(R.id.imgRecyclerView).visibility = if (list.size == 0) View.GONE else View.VISIBLE
                            // The listener receives the same reference whose list was given to the
                            // adapter, so it sees the URLs shown in the grid.
                            setOnRecyclerItemClickLitener(AcceptanceDetailActivityOpenImageListener(this, imglist))
                        }
                    }

            // Both click listeners receive the record data and the activity, and are set again
            // each time createView runs.
            findViewById<LinearLayout>(R.id.llSubmitOpinion)
                    .setOnClickListener(AcceptanceDetailActivitySubmitOpinionListener(it, this@AcceptanceDetailActivity))

            findViewById<LinearLayout>(R.id.llSubmitAgree)
                    .setOnClickListener(AcceptanceDetailActivitySubmitAgreeListener(it, this@AcceptanceDetailActivity))

        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the edit screen started with code 618 triggers a reload;
        // cancelled edits leave the shown data as it is.
        if (requestCode == 618 && resultCode == Activity.RESULT_OK) {
            //获取入库明细
            showLoadImage()
            model.getReceivingReportInfo(handler, intent.extras?.getString("id") ?: "")
        }
    }


}
