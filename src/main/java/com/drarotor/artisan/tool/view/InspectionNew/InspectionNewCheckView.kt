/*
 * Runs a safety-inspection form screen. It reads the shared inspection template in
 * Contants.insArticleData and keeps only the check items whose ids came in the intent. These are
 * shown as a row of table tabs, a horizontal list of sections and a list of check items. Tapping a
 * tab or a section narrows the item list through the adapters' current table and article ids, and
 * curFirstIdMap remembers the first chosen section of each table. Draft values, if a draft was
 * passed in, are copied onto the items after they are built. submit turns the items back into a
 * nested JSON body for InspectionNewModel, and picker, camera, album and score-editor results
 * return through onActivityResult.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.pop.IsOkPop
import com.drarotor.artisan.pop.SelectStrPop
import com.drarotor.artisan.tool.bean.ImageRecBeanShare
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewCheckDraftBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean
import com.drarotor.artisan.tool.model.InspectionNewModel
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionNewCheckAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen activity; init must run before anything else here, since it creates the adapters, pops
 * and camera helper that every other method uses.
 */
class InspectionNewCheckView : BaseActivity() {
    /**
     * Item list adapter; its list holds the chosen check items, and setCurTableId/setCurArticleId
     * decide which of them it shows.
     */
    lateinit var adapter: InspectionNewCheckAdapter
    /**
     * Horizontal section adapter; its list holds the sections that contain at least one chosen
     * item, and its isSelect flags mark the highlighted one.
     */
    lateinit var processAdapter: ProcessAdapter
    /**
     * Saved draft passed in under "draftBean"; when non-null its record ids are reused in submit
     * and its values are copied onto the items by setDraftValue.
     */
    var draftBean: InspectionNewCheckDraftBean? = null
    lateinit var model: InspectionNewModel
    /**
     * Tab title views built by createTable, in the same order as tableIv and curTableList; each
     * tag holds its table id.
     */
    var tableTv = ArrayList<TextView>()
    /**
     * Underline views for the tabs, index-aligned with tableTv; only the tapped tab's underline is
     * made visible.
     */
    var tableIv = ArrayList<ImageView>()
    /**
     * Tables that have at least one chosen item, in template order; submit sends one mould entry
     * per table in this list.
     */
    var curTableList = ArrayList<InspectionNewModelBean.DataBean>()
    /**
     * Maps a table id to the id of its first section that holds a chosen item; checkSelect uses it
     * to pick the starting section when a tab is chosen.
     */
    var curFirstIdMap = HashMap<String, String>()
    /**
     * Popup listing the sections; it is created in init before initData, which dereferences it
     * with !!.
     */
    var processPop: InsTextCardPop? = null
    /**
     * Confirm dialog behind the submit button: OK sends publishStatus "1" and cancel saves a draft
     * with "0".
     */
    lateinit var checkPop: IsOkPop
    var toCheckPop: SelectStrPop? = null
    /**
     * Camera/album helper whose compressImage feeds picked or captured photos into requestImage.
     */
    lateinit var util: CameraUtil

    override fun getContentViewId(): Int {
        return R.layout.activity_inspection_new_check
    }

    override fun findView() {
    }

    /**
     * Wires up the views and listeners, then fills the lists. The order matters: the adapters and
     * processPop must exist before initData assigns lists and calls processPop!!, and
     * setDraftValue must run after initData because it matches draft rows against adapter.list.
     */
    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("安全检查").showBackButton(true, this).build()
        util = CameraUtil(this)
        model = InspectionNewModel()
        // A missing or absent extra leaves draftBean null, so the screen starts as a new check.
        draftBean = intent.extras?.getSerializable("draftBean") as InspectionNewCheckDraftBean?


        findViewById<RecyclerView>(R.id.processRecyclerView).layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        processAdapter = ProcessAdapter(this)
        findViewById<RecyclerView>(R.id.processRecyclerView).adapter = processAdapter
        processAdapter.setOnRecyclerItemClickLitener(object :
            BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

            // Only one section stays highlighted: every flag is cleared, the tapped one is set,
            // and the item adapter is filtered to that section's id.
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                for (item in processAdapter.list) {
                    if (item.isSelect) {
                        item.isSelect = false
                    }
                }
                processAdapter.list[position].isSelect = true
                processAdapter.notifyDataSetChanged()
                adapter.setCurArticleId(processAdapter.list[position].id ?: "")
                adapter.notifyDataSetChanged()
            }

        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = FullyLinearLayoutManager(this)
        adapter = InspectionNewCheckAdapter(this)
        adapter.setMA(this)
        adapter.thisActivity = this
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        //添加条目
        findViewById<LinearLayout>(R.id.llAddArticleItem).setOnClickListener {
            // Opens the item picker with request code 777; the ids it returns rebuild the tabs and
            // lists in the 777 branch of onActivityResult.
            navigateTo(
                InsSelectPageActivity::class.java,
                Bundle().apply {
                    putString("type", "1")
                },
                777
            )
        }

        //选择日期
        findViewById<TextView>(R.id.tvRectificationDate).setOnClickListener(InspectionNewCheckViewRectificationDeadlineClickListener(this))

        // Must be created before initData runs, because initData and checkSelect call
        // processPop!!.
        processPop = InsTextCardPop(this)

        checkPop = IsOkPop(this)
        checkPop.changeTitle("请选择")
        checkPop.changeContent("是否提交检查结果？")
        checkPop.changeOkBtnText("提交结果")
        checkPop.changeCancelBtnText("保存草稿")

        checkPop.setListener(object : IsOkPop.OnBtnClickListener {
            override fun clickCancel() {
                submit("0")
                checkPop.dismiss()
            }

            override fun clickOk() {
                submit("1")
                checkPop.dismiss()
            }

        })

        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            checkPop.showPopupWindow()
        }

        initData()
        setDraftValue()
    }

    /**
     * Builds the whole check as one JSON body and hands it to the model. publishStatus "1" is a
     * final submission and "0" a draft. When draftBean is set, every mould, item, file and result
     * entry is matched back to its draft record by mould id and qualityCheckItemModelId and gets
     * that record's id. If several draft rows match, the last one written wins, because
     * JSONObject.put replaces the key.
     */
    fun submit(publishStatus: String) {
        // The date is compared with the unchosen placeholder text, so only a final submission is
        // blocked when no deadline has been picked; a draft may still be saved without one.
        if (findViewById<TextView>(R.id.tvRectificationDate).text.toString() == "请选择整改限期  " && publishStatus == "1") {
            showToast("请选择整改期限")
            return
        }

        // 将基本表初始化
        var selfTableMap = HashMap<String, ArrayList<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean>>()
        // Creates one empty bucket per shown table. An item whose mouldId is not among these keys
        // is left out of the body; for example, an item with mouldId "9" is dropped when only
        // tables "3" and "5" have tabs.
        for (item in curTableList) {
            selfTableMap[item.id ?: ""] = ArrayList()
        }

        // 将数据分组存入自定义对象
        for (item in adapter.list) {
            if (selfTableMap[item.mouldId] != null) {
                selfTableMap[item.mouldId]?.add(item)
            }
        }

        var checkParam = JSONObject()

        // The date view's tag is parsed as an Int for CommonUtil.getOldDateToLong. If the tag is
        // missing or not numeric, the exception falls back to the current time in milliseconds,
        // sent as a string rather than the helper's value.
        try {
            checkParam.put(
                "checkTime",
                CommonUtil.getOldDateToLong(findViewById<TextView>(R.id.tvRectificationDate).tag.toString().toInt())
            )
        } catch (e: Exception) {
            checkParam.put(
                "checkTime",
                System.currentTimeMillis().toString()
            )
        }

        checkParam.put("score", 0)
        checkParam.put("programId", intent.extras?.getString("programId") ?: "")
        // Only sent when editing a draft, so the request refers to the existing record instead of
        // creating a new one.
        if (draftBean != null) checkParam.put("id", draftBean?.data?.id ?: "")
        checkParam.put("publishStatus", publishStatus)
        checkParam.put("comId", LoginBeanUtil(this).employeeBean?.comId ?: "")
        checkParam.put("groupId", intent.extras?.getString("groupId") ?: "")
        checkParam.put("employeeId", LoginBeanUtil(this).employeeBean?.id ?: "")
        checkParam.put("employeeName", LoginBeanUtil(this).employeeBean?.userName ?: "")
        val tableParam = JSONArray()
        // 将每个基本表进行处理
        for (table in selfTableMap) {
            val tableDetailParam = JSONObject()
            if (draftBean != null) {
                for (draftTable in draftBean?.data?.mouldList ?: ArrayList()) {
                    if (draftTable.mouldId == table.key) {
                        tableDetailParam.put("id", draftTable.id)
                    }
                }
            }
            tableDetailParam.put("mouldId", table.key)
            tableDetailParam.put("score", 0)


            val tableChildParam = JSONArray()
            for (tableChild in table.value) {

                val tableChildDetailParam = JSONObject()
                if (draftBean != null) {
                    for (draftTable in draftBean?.data?.mouldList ?: ArrayList()) {
                        for (draftTableChild in draftTable.resultList ?: ArrayList()) {
                            if (tableChild.qualityCheckItemModelId == draftTableChild.qualityCheckItemModelId && tableChild.mouldId == draftTable.mouldId) {
                                tableChildDetailParam.put("id", draftTableChild.id)
                            }
                        }
                    }
                }
                tableChildDetailParam.put("score", 0)
                tableChildDetailParam.put("qualityCheckId", tableChild.qualityCheckId)
                tableChildDetailParam.put("qualityCheckItemModelId", tableChild.qualityCheckItemModelId)
                tableChildDetailParam.put("remark", tableChild.remarks)
                tableChildDetailParam.put("totalScore", 0)
                tableChildDetailParam.put("qualityCheckItemId", tableChild.qualityCheckItemId)
                // An item marked isSelect is sent as missing ("1"); the same flag is restored from
                // isMiss() in setDraftValue.
                tableChildDetailParam.put("isMiss", if (tableChild.isSelect) "1" else "0")


                val tableChildFileListParam = JSONArray()
                // Draft file ids are paired with images by position. For example, with three
                // images and a draft fileList of two, images 0 and 1 reuse the draft ids and image
                // 2 is sent without an id.
                for (i in tableChild.imgListShare.indices) {
                    val tableChildFileDetailListParam = JSONObject()
                    if (draftBean != null) {
                        for (draftTable in draftBean?.data?.mouldList ?: ArrayList()) {
                            for (draftTableChild in draftTable.resultList ?: ArrayList()) {
                                if (tableChild.qualityCheckItemModelId == draftTableChild.qualityCheckItemModelId && tableChild.mouldId == draftTable.mouldId) {
                                    if (draftTableChild.fileList != null && draftTableChild.fileList!!.isNotEmpty()) {
                                        if (i < draftTableChild.fileList!!.size)
                                            tableChildFileDetailListParam.put(
                                                "id",
                                                draftTableChild.fileList?.get(i)?.id ?: ""
                                            )
                                    }
                                }
                            }
                        }
                    }
                    tableChildFileDetailListParam.put("filePath", tableChild.imgListShare[i].imgUrl)
                    tableChildFileListParam.put(tableChildFileDetailListParam)
                }
                tableChildDetailParam.put("fileList", tableChildFileListParam)

                val tableChildResultListParam = JSONArray()
                // The result rows depend on the scoring type. scoringCheck sends one row per
                // sixPointResults value, scoringSubjective sends one row from edFraction, and
                // scoringRegion or scoringPerview send one row with violationCount. Any other type
                // sends an empty resultCheckList.
                when (tableChild.scoringType) {
                    "scoringCheck" -> {
                        // A null or empty sixPointResults yields no result rows for this item.
                        if (tableChild.sixPointResults != null && tableChild.sixPointResults!!.isNotEmpty())
                            for (i in tableChild.sixPointResults!!.indices) {
                                val tableChildResultStepParam = JSONObject()
                                if (draftBean != null) {
                                    for (draftTable in draftBean?.data?.mouldList ?: ArrayList()) {
                                        for (draftTableChild in draftTable.resultList ?: ArrayList()) {
                                            if (tableChild.qualityCheckItemModelId == draftTableChild.qualityCheckItemModelId && tableChild.mouldId == draftTable.mouldId) {
                                                if (draftTableChild.resultCheckList != null && draftTableChild.resultCheckList!!.isNotEmpty()) {
                                                    // Draft result ids are matched by index, just as
                                                    // files are; positions past the draft list get no
                                                    // id.
                                                    if (i < draftTableChild.resultCheckList!!.size)
                                                        tableChildResultStepParam.put(
                                                            "id",
                                                            draftTableChild.resultCheckList?.get(i)?.id
                                                                ?: ""
                                                        )
                                                }
                                            }
                                        }
                                    }
                                }
                                tableChildResultStepParam.put("result", tableChild.sixPointResults!![i])
                                tableChildResultListParam.put(tableChildResultStepParam)
                            }
                    }
                    "scoringSubjective" -> {
                        val tableChildResultSubjectParam = JSONObject()
                        if (draftBean != null) {
                            for (draftTable in draftBean?.data?.mouldList ?: ArrayList()) {
                                for (draftTableChild in draftTable.resultList ?: ArrayList()) {
                                    if (tableChild.qualityCheckItemModelId == draftTableChild.qualityCheckItemModelId && tableChild.mouldId == draftTable.mouldId) {
                                        if (draftTableChild.resultCheckList != null && draftTableChild.resultCheckList!!.isNotEmpty()) {
                                            tableChildResultSubjectParam.put(
                                                "id",
                                                draftTableChild.resultCheckList?.get(0)?.id ?: ""
                                            )
                                        }
                                    }
                                }
                            }
                        }


                        // An empty score entry is sent as "0" so the result field is never blank.
                        tableChildResultSubjectParam.put(
                            "result",
                            if (tableChild.edFraction == "") "0" else tableChild.edFraction
                        )
                        tableChildResultListParam.put(tableChildResultSubjectParam)
                    }
                    "scoringRegion", "scoringPerview" -> {
                        val tableChildResultSubjectParam = JSONObject()
                        if (draftBean != null) {
                            for (draftTable in draftBean?.data?.mouldList ?: ArrayList()) {
                                for (draftTableChild in draftTable.resultList ?: ArrayList()) {
                                    if (tableChild.qualityCheckItemModelId == draftTableChild.qualityCheckItemModelId && tableChild.mouldId == draftTable.mouldId) {
                                        if (draftTableChild.resultCheckList != null && draftTableChild.resultCheckList!!.isNotEmpty()) {
                                            tableChildResultSubjectParam.put(
                                                "id",
                                                draftTableChild.resultCheckList?.get(0)?.id ?: ""
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        tableChildResultSubjectParam.put("result", tableChild.violationCount.toString())
                        tableChildResultListParam.put(tableChildResultSubjectParam)
                    }
                }
                tableChildDetailParam.put("resultCheckList", tableChildResultListParam)
                tableChildParam.put(tableChildDetailParam)
            }
            tableDetailParam.put("resultList", tableChildParam)
            tableParam.put(tableDetailParam)
        }

        checkParam.put("mouldList", tableParam)
        // The loading indicator is shown before the request; hiding it is left to the code that
        // handles the model's response.
        showLoadImage()
        model.submitCheckData(this,checkParam.toString())
    }

    /**
     * Copies a draft's saved answers onto the matching adapter items, which must already be in
     * adapter.list from initData. Draft rows with no matching item are ignored. Images from the
     * draft are appended to imgListShare, so running this twice would duplicate them.
     */
    private fun setDraftValue() {
        if (draftBean != null) {
            val mouldList = draftBean?.data?.mouldList ?: ArrayList()
            // 遍历草稿数据条目
            for (mould in mouldList) {
                for (draftItem in mould.resultList ?: ArrayList()) {
                    for (item in adapter.list) {
                        if (item.qualityCheckItemModelId == draftItem.qualityCheckItemModelId && item.mouldId == mould.mouldId) {
                            when (item.scoringType) {
                                "scoringCheck" -> {
                                    if (draftItem.resultCheckList != null && draftItem.resultCheckList!!.isNotEmpty()) {
                                        // The array is sized from totalScores, with a null treated
                                        // as "0". For example, totalScores "6" and four saved
                                        // results fill indices 0 to 3 and leave 4 and 5 at 0f.
                                        // Saved results past the array length, or results that are
                                        // not numeric, are skipped by the empty catch.
                                        item.sixPointResults = FloatArray((item.totalScores ?: "0").toInt())
                                        for (i in draftItem.resultCheckList!!.indices) {
                                            try {
                                                item.sixPointResults!![i] =
                                                    draftItem.resultCheckList!![i].result!!.toFloat()
                                            } catch (e: Exception) {

                                            }
                                        }
                                    }
                                }
                                "scoringSubjective" -> {
                                    if (draftItem.resultCheckList != null && draftItem.resultCheckList!!.isNotEmpty()) {
                                        item.edFraction = draftItem.resultCheckList?.get(0)?.result ?: "0"
                                    }
                                }
                                "scoringRegion", "scoringPerview" -> {
                                    if (draftItem.resultCheckList != null && draftItem.resultCheckList!!.isNotEmpty()) {
                                        // The saved count is parsed with toInt and is not guarded,
                                        // unlike the scoringCheck branch.
                                        item.violationCount = (draftItem.resultCheckList?.get(0)?.result ?: "0").toInt()
                                    }
                                }
                            }
                            item.isSelect = draftItem.isMiss() == "1"
                            item.remarks = draftItem.remark ?: ""
                            // 填充图片数据
                            for (file in draftItem.fileList ?: ArrayList()) {
                                item.imgListShare.add(ImageRecBeanShare().apply {
                                    imgUrl = file.filePath ?: ""
                                })
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Fills the header and builds the lists from the shared template. A first pass marks each
     * chosen item, its section and its table as shown, and records each table's first section in
     * curFirstIdMap. A second pass creates a tab per shown table and gathers the shown sections
     * and items in template order. This pass only sets flags to true; the 777 branch of
     * onActivityResult first clears them before marking again.
     */
    fun initData() {
        findViewById<TextView>(R.id.tvTitle).setText(intent.extras?.getString("title"))
        findViewById<TextView>(R.id.tvDate).setText(
            "巡检时间：${
                SimpleDateFormat("yyyy-MM-dd").format(
                    Date()
                )
            }"
        )
        findViewById<TextView>(R.id.tvPerson).text =
            "检查人员：${LoginBeanUtil(this).employeeBean?.userName ?: ""}"

        if (Contants.insArticleData == null) {
            showToast("数据获取失败")
        } else {
            val selectIdsList = intent.extras?.getStringArrayList("ids") ?: ArrayList()
            // The count shown is the number of ids passed in, not the number of items found in the
            // template.
            findViewById<TextView>(R.id.tvCheckCount).text = "检 查 项：${selectIdsList.size}项"
            // 开始剔除不在选择范围内的条目
            // 1.1.开始遍历所有的子条目
            for (table in Contants.insArticleData?.data ?: ArrayList()) {
                for (article1 in table.mouldQualityCheckList ?: ArrayList()) {
                    for (article2 in article1.mouldQualityCheckItemList ?: ArrayList()) {
                        for (articleItem in article2.mouldQualityCheckItemModelList ?: ArrayList()) {
                            // A null id can never be chosen, so such items stay hidden.
                            if (articleItem.id != null && selectIdsList.contains(articleItem.id!!)) {
                                articleItem.markDeletion = article2.markDeletion ?: ""
                                articleItem.qualityCheckItemModel?.isCheckShow =
                                    true
                                article2.qualityCheckItem?.isCheckShow =
                                    true
                                table.isCheckShow = true
                                // The first chosen section met for each table is stored; an
                                // empty-string entry is treated like a missing one and replaced.
                                if (curFirstIdMap[table.id
                                        ?: ""] == "" || curFirstIdMap[table.id ?: ""] == null
                                ) {
                                    curFirstIdMap[table.id ?: ""] = article2.id ?: ""
                                }
                            }
                        }
                    }
                }
            }
            // 将选中的条目存入数据列表
            val curList = ArrayList<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean>()
            val curList2 =
                ArrayList<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean>()
            // 1.2开始遍历所有的子条目
            for (table in Contants.insArticleData?.data ?: ArrayList()) {
                if (table.isCheckShow) {
                    createTable(table)
                }
                for (article1 in table.mouldQualityCheckList ?: ArrayList()) {
                    for (article2 in article1.mouldQualityCheckItemList ?: ArrayList()) {
                        if (article2.qualityCheckItem?.isCheckShow == true) {
                            curList.add(article2)
                        }
                        for (articleItem in article2.mouldQualityCheckItemModelList ?: ArrayList()) {
                            if (articleItem.qualityCheckItemModel?.isCheckShow == true) {
                                curList2.add(articleItem)
                            }
                        }
                    }
                }
            }
            processAdapter.list = curList
            adapter.list = curList2

            // Highlights and filters to the first section. checkSelect below then clears every
            // flag and re-marks the first section of the first tab using curFirstIdMap.
            if (curList.size != 0) {
                adapter.setCurArticleId(curList[0].id ?: "")
                curList[0].isSelect = true
            }

            // 初始化基本表信息
            checkSelect(tableTv[0])
            // checkSelect hides every underline, so the first tab's underline is shown again here
            // after it runs.
            tableIv[0].visibility = View.VISIBLE

            // The popup gets the same section list as processAdapter and starts filtered to the
            // first tab's table id.
            processPop!!.init(curList)
            processPop!!.setCurTableId(tableTv[0].tag.toString())
            // Handles a section picked in the popup the same way as a tap in the horizontal list,
            // and also scrolls that list so the section is visible.
            processPop!!.setListener(object : InsTextCardPop.OnItemClickListener {
                override fun onItemClick(
                    bean: InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean,
                    positon: Int
                ) {
                    for (item in processAdapter.list) {
                        if (item.isSelect) {
                            item.isSelect = false
                        }
                    }
                    processAdapter.list[positon].isSelect = true
                    processAdapter.notifyDataSetChanged()
                    adapter.setCurArticleId(processAdapter.list[positon].id ?: "")
                    adapter.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.processRecyclerView).scrollToPosition(positon)

                }
            })

            findViewById<ImageView>(R.id.ivProcessMore).setOnClickListener {
                processPop!!.showPopupWindow()
            }
        }
    }

    /**
     * Adds one weighted tab for a table to the tab row and records it in curTableList, tableTv and
     * tableIv at the same index. The tab's TextView tag holds the table id, which checkSelect
     * reads to filter both lists and the popup.
     */
    fun createTable(item: InspectionNewModelBean.DataBean) {
        curTableList.add(item)
        var rl = RelativeLayout(this)
        var param = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Width 0 with weight 1 splits the tab row evenly among all tabs.
        param.weight = 1F
        var tv = TextView(this)
        var tvParam = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tvParam.addRule(RelativeLayout.CENTER_IN_PARENT)
        tv.text = item.name
        tv.setTextColor(Color.parseColor("#333333"))
        tv.setTextSize(13F)
        rl.addView(tv, tvParam)

        var iv = ImageView(this)
        // The underline is 60 by 6 in raw pixels, centred at the bottom of the tab, and starts
        // hidden.
        var ivParam = RelativeLayout.LayoutParams(60, 6)
        ivParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        ivParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        iv.setBackgroundColor(resources.getColor(R.color.colorTextSelect))
        iv.visibility = View.GONE
        rl.addView(iv, ivParam)

        findViewById<LinearLayout>(R.id.tableList).addView(rl, param)
        tv.tag = item.id
        tableTv.add(tv)
        tableIv.add(iv)
        // checkSelect hides all underlines first, so this tab's underline is shown only after it
        // runs.
        rl.setOnClickListener {
            checkSelect(tv)
            iv.visibility = View.VISIBLE
        }
    }

    /**
     * Switches the screen to the table whose id is in the tapped tab's tag. It enlarges that tab's
     * text to 15 and resets the others to 13, and highlights the table's first section from
     * curFirstIdMap. It then filters the section list, the item list and the popup to that table.
     * It does not show the tab's underline; callers do that.
     */
    private fun checkSelect(selectView: TextView) {
        for (tv in tableTv) {
            tv.setTextSize(13F)
        }
        for (iv in tableIv) {
            iv.visibility = View.GONE
        }
        selectView.setTextSize(15F)

        // 1.切换工序列表第一项的选中效果
        for (item in processAdapter.list) {
            if (item.isSelect) {
                item.isSelect = false
            }
            // Compares with "" when the table has no entry, so a section with an empty id would be
            // highlighted in that case.
            if (item.id == (curFirstIdMap[selectView.tag.toString()] ?: "")) {
                item.isSelect = true
            }
        }
        processAdapter.curTableId = selectView.tag.toString()
        processAdapter.notifyDataSetChanged()

        // 2.切换展示子条目的表格
        adapter.setCurTableId(selectView.tag.toString())
        adapter.setCurArticleId(curFirstIdMap[selectView.tag.toString()] ?: "")
        adapter.notifyDataSetChanged()

        // 3.弹窗切换表格
        processPop!!.setCurTableId(selectView.tag.toString())
        processPop!!.updateData()

    }

    /**
     * Handles results by request code. Camera and album photos are compressed and passed on to
     * requestImage. Code 666 returns score values for the item being edited. Code 777 returns a
     * new set of chosen item ids and rebuilds the tabs and lists. Any result that is not OK falls
     * to the last branch, which hides the loading indicator.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW && resultCode == RESULT_OK) {
            showLoadImage()
            // The captured photo is read from CameraUtil's static imageFile; if it is null,
            // nothing is compressed.
            CameraUtil.imageFile?.let { util.compressImage(it, object : CameraUtil.CallBack {
                override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                    requestImage(imgBitmap, file)
                }
            }) }
        } else if (requestCode == 666 && resultCode == RESULT_OK) {
            val results = data?.extras?.getFloatArray("sixPointData")
            if (results != null) {
                // The returned array replaces the scores of the item at the adapter's current
                // editing position; a missing array leaves the item unchanged.
                adapter.list[adapter.getCurSelectPositionForEditSixPoint()].sixPointResults = results
            }
        } else if (requestCode == CameraUtil.REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            showLoadImage()
            var imgpath: String? = ""
            // Picks the path helper by API level before compressing the chosen image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                imgpath = ImgUtil.handleImageOnKitKat(this, data)
            } else {
                imgpath = ImgUtil.handleImageBeforeKitKat(this, data)
            }

            util.compressImage(File(imgpath), object : CameraUtil.CallBack {
                override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                    requestImage(imgBitmap, file)
                }
            })
        } else if (requestCode == 777 && resultCode == RESULT_OK) {
            // Clears the tabs and all per-table state before rebuilding, so createTable starts
            // again from index 0.
            findViewById<LinearLayout>(R.id.tableList).removeAllViews()
            curTableList.clear()
            tableTv.clear()
            tableIv.clear()
            curFirstIdMap.clear()

            data?.extras?.getStringArrayList("ids")?.let {
                findViewById<TextView>(R.id.tvCheckCount).text = "检 查 项：${it.size}项"

                // 开始剔除不在选择范围内的条目
                // 1.1.开始遍历所有的子条目
                for (table in Contants.insArticleData?.data ?: ArrayList()) {
                    for (article1 in table.mouldQualityCheckList ?: ArrayList()) {
                        for (article2 in article1.mouldQualityCheckItemList ?: ArrayList()) {
                            for (articleItem in article2.mouldQualityCheckItemModelList
                                ?: ArrayList()) {
                                articleItem.qualityCheckItemModel?.isCheckShow =
                                    false
                                article2.qualityCheckItem?.isCheckShow =
                                    false
                                table.isCheckShow = false
                            }
                        }
                    }
                }
                // 1.2.1开始遍历所有的子条目
                for (table in Contants.insArticleData?.data ?: ArrayList()) {
                    for (article1 in table.mouldQualityCheckList ?: ArrayList()) {
                        for (article2 in article1.mouldQualityCheckItemList ?: ArrayList()) {
                            for (articleItem in article2.mouldQualityCheckItemModelList
                                ?: ArrayList()) {
                                if (articleItem.id != null && it.contains(articleItem.id!!)) {
                                    articleItem.qualityCheckItemModel?.isCheckShow =
                                        true
                                    article2.qualityCheckItem?.isCheckShow =
                                        true
                                    table.isCheckShow = true
                                    if (curFirstIdMap[table.id
                                            ?: ""] == "" || curFirstIdMap[table.id ?: ""] == null
                                    ) {
                                        curFirstIdMap[table.id ?: ""] = article2.id ?: ""
                                    }
                                }
                            }
                        }
                    }
                }
                // 将选中的条目存入数据列表
                val curList =
                    ArrayList<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean>()
                val curList2 =
                    ArrayList<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean>()
                // 1.2开始遍历所有的子条目
                for (table in Contants.insArticleData?.data ?: ArrayList()) {
                    if (table.isCheckShow) {
                        createTable(table)
                    }
                    for (article1 in table.mouldQualityCheckList ?: ArrayList()) {
                        for (article2 in article1.mouldQualityCheckItemList ?: ArrayList()) {
                            if (article2.qualityCheckItem?.isCheckShow == true) {
                                curList.add(article2)
                            }
                            for (articleItem in article2.mouldQualityCheckItemModelList
                                ?: ArrayList()) {
                                if (articleItem.qualityCheckItemModel?.isCheckShow == true) {
                                    // Items already in the adapter are not added again, so their
                                    // entered scores, remarks and images are kept. For example,
                                    // with old ids {a, b} and new ids {b, c}, a is removed below,
                                    // b stays as it was and c is appended.
                                    if (adapter.list.none { old -> old.id == articleItem.id }) {
                                        curList2.add(articleItem)
                                    }
                                }
                            }
                        }
                    }
                }
                processAdapter.list = curList
                for (item in processAdapter.list) {
                    if (item.isSelect) {
                        item.isSelect = false
                    }
                }
                // The first section is highlighted again; checkSelect below then re-marks it from
                // curFirstIdMap.
                processAdapter.list[0].isSelect = true
                var removeList = ArrayList<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean>()
                for (item in adapter.list) {
                    // Removes items that are no longer chosen, including any with a null id.
                    if (item.id == null || !it.contains(item.id!!)) {
                        removeList.add(item)
                    }
                }


                adapter.list.removeAll(removeList)
                adapter.list.addAll(curList2)
                if (curList.size != 0) {
                    adapter.setCurArticleId(curList[0].id ?: "")
                    curList[0].isSelect = true
                }

                // 初始化基本表信息
                checkSelect(tableTv[0])
                tableIv[0].visibility = View.VISIBLE

                processPop!!.init(curList)
                processPop!!.setCurTableId(tableTv[0].tag.toString())
                processPop!!.setListener(object : InsTextCardPop.OnItemClickListener {
                    override fun onItemClick(
                        bean: InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean,
                        positon: Int
                    ) {
                        for (item in processAdapter.list) {
                            if (item.isSelect) {
                                item.isSelect = false
                            }
                        }
                        processAdapter.list[positon].isSelect = true
                        processAdapter.notifyDataSetChanged()
                        adapter.setCurArticleId(processAdapter.list[positon].id ?: "")
                        adapter.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.processRecyclerView).scrollToPosition(positon)
                    }
                })

                findViewById<ImageView>(R.id.ivProcessMore).setOnClickListener {
                    processPop!!.showPopupWindow()
                }
            }
        } else {
            hideLoadImage()
        }
    }


    /**
     * Runs InspectionNewCheckViewRequestImageClosure with the compressed bitmap and file on the UI
     * thread, because the compression callback's thread is not fixed here.
     */
    private fun requestImage(imgBitmap: Bitmap, file: File) {
        runOnUiThread(InspectionNewCheckViewRequestImageClosure(this, imgBitmap, file))
    }

    /**
     * Shows the section titles in the horizontal list. All sections stay in the list, and
     * showItemByIds collapses the ones that are outside the current table.
     */
    class ProcessAdapter(context: Context) :
        BaseRecyclerAdapter<InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean>(
            context
        ) {
        /**
         * Table id set by checkSelect; sections whose mouldId differs from it are collapsed.
         */
        var curTableId = ""
        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return ProcessViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)
            )
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ProcessViewHolder) {
                holder.apply {
                    // A null entry leaves the recycled holder as it was.
                    val info = list[position] ?: return
                    if (info.isSelect) {
                        // The highlighted section is drawn in the accent colour and every other
                        // section in dark grey.
                        tv.setTextColor(Color.parseColor("#56D7BE"))
                    } else {
                        tv.setTextColor(Color.parseColor("#333333"))

                    }
                    tv.text = info.qualityCheckItem?.name ?: ""

                    showItemByIds(info, this)

                }
            }
        }

        private fun showItemByIds(
            bean: InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean,
            holder: ProcessViewHolder
        ) {
            if (bean.mouldId == curTableId) {
                holder.setVisibility(View.VISIBLE)
            } else {
                holder.setVisibility(View.GONE)
            }
        }

    }

    /**
     * Holds the title view and can hide an item so that it takes no room.
     */
    class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv = itemView.findViewById<TextView>(R.id.tv)
        /**
         * Besides setting visibility, it shrinks the layout params to zero so a hidden section
         * takes no room in the list. VISIBLE restores wrap width and full height, which matters
         * because recycled holders switch between both states.
         */
        fun setVisibility(visibility: Int) {
            itemView.visibility = visibility
            var params = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                params.height = 0
                params.width = 0
            }
            itemView.layoutParams = params
        }
    }
}
