/*
 * Loads and shows one inspection report, and collects changes made to it. init asks
 * InspectionModel for the report using the "id" extra, and the reply comes back through handler: a
 * message with what 0 carries the parsed bean, which initView flattens into one list of report
 * rows for the adapter. A checkbox listener keeps selectCount and the "(n/total)" label in step.
 * addContentBean adds a new content entry, built from pop, to the row at clickPosition, uploading
 * the pop's non-default images first. The check button sends the changed or incomplete rows to the
 * model as JSON.
 */
package com.drarotor.artisan.home.view

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.home.bean.InspectionSalesDetailBean
import com.drarotor.artisan.home.bean.InspectionSalesDetailBean.DataBean.ReportItemListBean.ReportModelListBean
import com.drarotor.artisan.home.bean.InspectionSalesDetailBean.DataBean.ReportItemListBean.ReportModelListBean.ContentListBean
import com.drarotor.artisan.home.bean.InspectionSalesDetailBean.DataBean.ReportItemListBean.ReportModelListBean.ContentListBean.FileListBean
import com.drarotor.artisan.home.model.InspectionModel
import com.drarotor.artisan.home.presenter.InspectionSalesDetailAdapter
import com.drarotor.artisan.pop.InspectionPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class InspectionSalesDetailActivity : BaseActivity() {

    override fun findView() {
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_inspection_salesdetail
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("安全检测").showBackButton(true, this).build()
        model = InspectionModel()
        // With no extras or no "id" key, the request is made with an empty id.
        model.getInspectionReportInfo(handler, intent.extras?.getString("id") ?: "")
        util = CameraUtil(this)

        adapter = InspectionSalesDetailAdapter(this)
        adapter.setOnRecyclerItemClickLitener(InspectionSalesDetailActivityInitClosure(this))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<Button>(R.id.btnCheck).setOnClickListener {
            val list = arrayListOf<InspectionSalesDetailBean.DataBean.ReportItemListBean.ReportModelListBean>()
            for (item in adapter.list) {
                // A row is sent if it was edited here or is not yet complete; a complete row that
                // was never touched is left out.
                if (item.isChange || item.completeStatus != "1") {
                    list.add(item)
                }
            }
            val json = Gson().toJson(list)
            model.requestreInspectionCheckAll(this, json)
        }
    }

    lateinit var model: InspectionModel
    lateinit var adapter: InspectionSalesDetailAdapter
    var bean: InspectionSalesDetailBean? = null
    var selectCount = 0
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs on the main thread and may touch views.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls back to 1, so it shows the toast "null".
            when (msg?.what ?: 1) {
                0 -> {
                    // Any message with what 0 must carry an InspectionSalesDetailBean, or this
                    // cast throws.
                    bean = msg?.obj as InspectionSalesDetailBean
                    initView()
                }
                1 -> {
                    showToast(msg?.obj.toString())
                }
            }
        }
    }

    /**
     * addContentBean reads and writes adapter.list at this index, so it must be in range when that
     * method runs.
     */
    var clickPosition = 0
    var pop: InspectionPop? = null

    lateinit var util: CameraUtil

    /**
     * isClean marks the row complete and changed, so the check button will include it. pop must be
     * non-null here because it is read with !!.
     */
    fun addContentBean(isClean: Boolean) {
        if (isClean) {
            adapter.list[clickPosition].completeStatus = "1"
            adapter.list[clickPosition].isChange = true
        }
        val contentBean = ContentListBean()
        contentBean.content = pop?.contentText
        contentBean.createTime = System.currentTimeMillis()
        contentBean.updateTime = System.currentTimeMillis()
        contentBean.fileList = arrayListOf()
        // The new entry is added at once when the pop list has one item or none. Example: a size
        // of 1 gives 0 > 0, which is false, so the else branch runs. With two or more items, the
        // images are uploaded first.
        if (pop!!.adapter.list.size - 1 > 0) {

            for (i in 0 until pop!!.adapter.list.size) {
                val bean = pop!!.adapter.list[i]
                // Default items are skipped, so only real picked images are uploaded.
                if (!bean.isDefault) {
                    //上传图片
                    OkHttpUtil.getInstance().upLoadFile(UrlForOkhttp.uploadImage("8"), "file", bean.file, HashMap<String, String>(), object : OkHttpUtil.ResultCallBack {
                        override fun successListener(call: Call?, response: Response?) {
                            val joStr = response?.body()?.string() ?: ""
                            val jo = JSONObject(joStr)
                            // Status "0" is taken as a successful upload, and data is used as the
                            // stored image URL. Any other status shows a failure toast.
                            if (jo.getString("status") == "0") {
                                val joImg = JSONObject()
                                joImg.put("imgUrl",jo.getString("data"))
                                val fileBean: FileListBean = FileListBean()
                                fileBean.imgUrl=jo.getString("data")
                                // URLs are appended in the order the upload callbacks arrive.
                                contentBean.fileList!!.add(fileBean)

                                // The entry is attached to the row only by the callback whose loop
                                // index equals the list size minus two. For example, with four pop
                                // items this is index 2.
                                if (i==pop!!.adapter.list.size-2) {
                                    runOnUiThread(object : Runnable {
                                        override fun run() {
                                            // The entry is inserted at position 0, so the newest
                                            // content shows first.
                                            adapter.list[clickPosition].contentList?.add(0, contentBean)
                                            adapter.notifyDataSetChanged()
                                        }

                                    })
                                }
                            }else{
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        Toast.makeText(this@InspectionSalesDetailActivity,"图片上传失败，停止提交",Toast.LENGTH_SHORT).show()

                                        hideLoadImage()
                                    }

                                })
                            }

                        }

                        override fun failListener(call: Call?, e: IOException?, message: String?) {
                            runOnUiThread(object : Runnable {
                                override fun run() {
                                    Toast.makeText(this@InspectionSalesDetailActivity,"图片上传失败，停止提交",Toast.LENGTH_SHORT).show()
                                    hideLoadImage()
                                }

                            })
                        }
                    })
                }
            }


        } else {
            // No upload is needed, so the row gets the entry at once.
            adapter.list[clickPosition].contentList?.add(0, contentBean)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        bean?.let {
            // locationName is split on commas and its second part is used. With fewer than two
            // parts, getOrNull gives null, and the joined string shows "null".
            findViewById<TextView>(R.id.tvTitle).text = it.data?.program?.locationName?.split(",")?.getOrNull(1) + "-" + it.data?.program?.partyaName + "-" + it.data?.program?.programName

            findViewById<TextView>(R.id.tvScore).text = "巡检得分: ${it.data?.totalScore}"
            findViewById<TextView>(R.id.tvTime).text = "检测时间: ${it.data?.startTime}"
            findViewById<TextView>(R.id.tvPerson).text = "检测人员: ${it.data?.employeeName}"
            findViewById<TextView>(R.id.tvLimit).text = "整改期限：${it.data?.betweenDays}(${it.data?.startTime}至${it.data?.endTime})"

            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = FullyLinearLayoutManager(this)

            val list = it.data?.reportItemList ?: arrayListOf()

            // Rows are flattened in order: each report item's models in turn. Rows already
            // complete add to selectCount.
            val modelList: ArrayList<ReportModelListBean> = arrayListOf()
            for (item in list) {
                for (itemContent in item.reportModelList ?: arrayListOf()) {
                    modelList.add(itemContent)
                    if (itemContent.completeStatus == "1") {
                        selectCount++
                    }
                }
            }
            // The adapter's list is replaced with the flattened rows, which the check button and
            // addContentBean then index.
            adapter.list = modelList
            adapter.listener = object : InspectionSalesDetailAdapter.OnCheckBoxClick {
                override fun onClick(isChecked: Boolean) {
                    if (isChecked) {
                        selectCount++
                    } else {
                        selectCount--
                    }
                    // For example, 3 ticked rows out of 5 shows "(3/5)".
                    findViewById<TextView>(R.id.tvPresent).text = "(${selectCount}/${adapter.list.size})"
                }

            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful capture with CameraUtil's request code is compressed. Any other
        // result, including other request codes, hides the loading image.
        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW && resultCode == Activity.RESULT_OK) {
            // If no image file is available, nothing is compressed and the loading image stays
            // shown.
            CameraUtil.getImageFile()?.let {
                util.compressImage(it, InspectionSalesDetailActivityPhotoCompressedCallback(this))
            }
        } else {
            hideLoadImage()
        }
    }
}
