/*
 * Saves the measurement results entered in a popup's edit list and runs as a Runnable built from
 * the owner adapter. run() first looks up the current point, its form and the matching mould
 * article item through SQLManager. It then walks editAdapter.list and skips rows that are already
 * complete, come from the service, or have a blank entry. Each remaining ResultListBean gets those
 * ids, the logged-in employee and a comma-joined result string, then is judged by
 * articleItemBean's checkType and criteria and written with update(). A success runnable is posted
 * to owner.ma's UI thread for each saved row.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import com.google.gson.Gson
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ActualMeasurementsArticleItemnewBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsMouldArticleItemListBean
import com.drarotor.artisan.dbBean.ResultListBean
import com.wusy.wusylibrary.util.CommonUtil
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds what one save pass needs: the owner adapter (for curPointId, context and ma), the article
 * item whose checkType, criteria, checkChildType and filteringExtremum decide pass or fail, and
 * the edit adapter whose rows are saved.
 */
class AcmDetailPopAdapterSaveResultClosure(val owner: AcmDetailPopAdapter,
                                  private val articleItemBean: ActualMeasurementsArticleItemnewBean?,
                                  private val editAdapter: AcmDetailPopEidtAdapter,
                                  val position: Int
) : Runnable{
    /**
     * Public read-only access to the private editAdapter, whose list run() walks.
     */
    val adapter get() = editAdapter

    override fun run() {
        // The three lookups are chained: a missing point makes the form lookup use "" as its id,
        // and a missing form does the same for the mould lookup. The AtomicReference holders are
        // passed on unchanged to AcmDetailPopAdapterIncompleteInputRunnable below.
        val pointBean = AtomicReference<ActualMeasurementsFormPointListBean?>(SQLManager.findPointById(owner.curPointId))
        val formBean = AtomicReference<ActualMeasurementsFormBean?>(SQLManager.findFormById(pointBean.get()?.formId ?: ""))
        val mouldArticleItemBean = AtomicReference<ActualMeasurementsMouldArticleItemListBean?>(
                SQLManager.findMouldArticelItem(formBean.get()?.mouldId ?:"",
                articleItemBean?.serviceId ?:"",
                articleItemBean?.articleId ?:""))
        editAdapter.list.forEach {
            // isComplete is set to true further down, so a row saved by an earlier pass is skipped
            // here. Rows marked isSourceByService are never rewritten.
            if (it.resultBean == null || it.resultBean!!.isComplete || it.resultBean!!.isSourceByService) {
                return@forEach
            }
            // 判断本条记录是不是无效的
            var isRight = true
            try {
                // A row is invalid when some position is blank both in reulstStrList and in the
                // matching comma part of result. For example, list ["", "是"] with result ",1" is
                // blank at index 0 in both, so the row is skipped.
                for (i in it.resultBean!!.reulstStrList!!.indices) {
                    if (it.resultBean!!.reulstStrList!![i] == "" &&
                            it.resultBean!!.result!!.split(",")[i] == ""
                    ) {
                        isRight = false
                    }
                }
            } catch (e: Exception) {
                // A null list or result, or a result with fewer comma parts than the list has
                // entries, throws here and the row is skipped without saving.
                return@forEach
            }
            if (!isRight) {
                return@forEach
            }
            // Copies location and ownership ids from the point, form and mould lookups onto the
            // row. Any lookup that returned null leaves "" in its fields.
            it.resultBean!!.apply {
                articleId = articleItemBean?.articleId ?: ""
                articleItemId = articleItemBean?.serviceId ?: ""
                comId = LoginBeanUtil(owner.context).employeeBean?.comId ?: ""
                buildId = pointBean.get()?.buildingId ?:""
                floorId = pointBean.get()?.floorId ?: ""
                formId = pointBean.get()?.formId ?:""
                pointId = owner.curPointId
                roomId = pointBean.get()?.roomId ?: ""
                unitId = pointBean.get()?.unitId ?: ""
                deleteFormId = pointBean.get()?.formId ?: ""
                programId = formBean.get()?.programId ?: ""
                mouldArticleId = mouldArticleItemBean.get()?.mouldArticleId ?: ""
                mouldArticleItemId = mouldArticleItemBean.get()?.serviceId ?: ""
                // Both statuses start at "0"; the checkType branch below may overwrite passStatus.
                passStatus = "0"
                rectificationStatus = "0"
                // The argument 7 is passed to CommonUtil as written, and the returned long is
                // stored as a string.
                rectificationTime = CommonUtil.getOldDateToLong(7).toString()
                // 将逐项录入的结果（是/否/数值）拼成逗号分隔的结果串
                if (reulstStrList != null) {
                    // Each entry is prefixed with a comma and the leading comma is dropped
                    // afterwards. For example, list ["是", "", "3.5"] with result "x,2,y" builds
                    // ",1,2,3.5" and then "1,2,3.5".
                    var resultStr = ""
                    for (i in 0 until it.resultBean!!.reulstStrList!!.size) {
                        if (it.resultBean!!.reulstStrList!![i] == "是") {
                            resultStr += ",1"
                        } else if (it.resultBean!!.reulstStrList!![i] == "否") {
                            resultStr += ",0"
                        } else if (it.resultBean!!.reulstStrList!![i] == "") {
                            // A blank entry takes the value at the same index of the old result.
                            // If the old result is "", the blank entry adds nothing, so later
                            // values shift one position left.
                            if (result != "") {
                                try {
                                    resultStr += "," + result!!.split(",")[i]
                                } catch (e: Exception) {
                                    // If the old result has no part at this index, the whole old
                                    // result string is appended instead.
                                    resultStr += "," + result
                                }
                            }
                        } else {
                            resultStr += "," + it.resultBean!!.reulstStrList!![i]
                        }
                    }
                    if (resultStr != "") {
                        resultStr = resultStr.substring(1, resultStr.length)
                    }
                    // The joined string replaces result, and the check time and checking employee
                    // are stamped. These fields, like isChanged, are only set when reulstStrList
                    // is non-null.
                    result = resultStr
                    checkTime = "${System.currentTimeMillis()}"
                    checkEmployeeId = LoginBeanUtil(owner.context).employeeBean?.id ?: ""
                    checkEmployeeName = LoginBeanUtil(owner.context).employeeBean?.userName ?: ""
                    isChanged = true
                }
                salesStatus = "0"
                status = "1"
                isComplete = true
                // The row is marked complete in memory here, before any checkType branch runs,
                // including the range branch that can end the pass early.
                addOrUpdate = "add"
            }
            // 保存结果
            when (articleItemBean?.checkType ?: "") {
                "passStatus" -> {
                    // A result of "0" gives passStatus "1", and any other result gives "0". "0" is
                    // the same value the range branches assign when a value lies inside criteria.
                    if (it.resultBean?.result == "0") {
                        it.resultBean?.passStatus = "1"
                    } else {
                        it.resultBean?.passStatus = "0"
                    }
                    it.resultBean?.update()
                }
                "designCompare" -> {
                    // designValue defaults to 0 when blank. criteria is read as "min,max", and
                    // result is parsed as a single float. For example, design 10, criteria "-2,3"
                    // and result 12 give a difference of 2, which is in range, so passStatus is
                    // "0".
                    var design = 0f
                    if (it.resultBean?.designValue ?: "" != "") {
                        design = (it.resultBean?.designValue ?: "0").toFloat()
                    }
                    val min = (articleItemBean?.criteria?.split(",")?.get(0) ?: "0").toFloat()
                    val max = (articleItemBean?.criteria?.split(",")?.get(1) ?: "0").toFloat()
                    if ((it.resultBean?.result ?: "0").toFloat() - design >= min &&
                            (it.resultBean?.result ?: "0").toFloat() - design <= max
                    ) {
                        it.resultBean?.apply {
                            passStatus = "0"
                        }
                    } else {
                        it.resultBean?.apply {
                            passStatus = "1"
                        }
                    }
                    it.resultBean?.apply {
                        // The design value used in the comparison is written back, so a blank
                        // designValue is stored as "0.0".
                        designValue = design.toString()
                    }
                    it.resultBean?.update()
                }
                "rangeJudgement" -> {
                    var valueArr = ArrayList<Float>()
                    // Only non-blank comma parts become numbers; blank parts are dropped before
                    // the count check.
                    it.resultBean!!.result!!.split(",").forEach {
                        if (it != "") {
                            valueArr.add(it.toFloat())
                        }
                    }
                    // 有效数据少于两个时交由界面线程处理，不再继续保存
                    if (valueArr.size < 2) {
                        // The return leaves run() entirely, not just this row. Later rows in the
                        // list are not processed in this pass, and no success runnable is posted
                        // for this row.
                        owner.ma!!.runOnUiThread (
                                AcmDetailPopAdapterIncompleteInputRunnable(this, pointBean, formBean, mouldArticleItemBean, it)
                        )
                        return
                    }
                    // After sorting, valueArr[0] is the smallest value and the last element is the
                    // largest. The split branches below still read unsorted values from result by
                    // index.
                    CommonUtil.BubbleSort(valueArr)
                    val min = (articleItemBean?.criteria?.split(",")?.get(0) ?: "0").toFloat()
                    val max = (articleItemBean?.criteria?.split(",")?.get(1) ?: "0").toFloat()
                    var checkChildType = articleItemBean?.checkChildType ?: "0"
                    if (checkChildType == "1") { // checkChildType 为 1 时取所有数据的极差判断
                        // The spread between the largest and smallest value is compared with
                        // criteria. For example, values 3,5,4 with criteria "0,3" give a spread of
                        // 2, so passStatus is "0".
                        if (valueArr[valueArr.size - 1] - valueArr[0] >= min &&
                                valueArr[valueArr.size - 1] - valueArr[0] <= max
                        ) {
                            it.resultBean?.apply {
                                passStatus = "0"
                            }
                        } else {
                            it.resultBean?.apply {
                                passStatus = "1"
                            }
                        }
                        it.resultBean?.update()
                    } else if (valueArr[valueArr.size - 1] - valueArr[0] > (articleItemBean?.filteringExtremum ?: "0").toFloat()) {
                        // 极差大于 filteringExtremum 时，按录入数据个数拆分为多个审核项，
                        // 每项取对应的单个数据作为结果，并判为不合格
                        // 按照单体的录入结果进行拆分多个录入结果
                        val gourpId = UUID.randomUUID().toString().replace("-","")
                        // Existing children are reused by index and only get a new result and
                        // status, so they keep their old groupId. Only newly created children
                        // receive gourpId.
                        for (i in 0 until valueArr.size) {
                            if (it.resultBean?.groupChildList != null &&
                                    it.resultBean?.groupChildList?.size ?: 0 > i
                            ) {
                                it.resultBean!!.groupChildList!![i].apply {
                                    result = it.resultBean!!.result!!.split(",")[i]
                                    passStatus = "1"
                                }
                                it.resultBean!!.groupChildList!![i].update()
                                continue
                            }
                            // Each new child is a Gson round-trip copy of the parent row. Clearing
                            // id and setting a fresh serviceId and groupId lets update() store it
                            // as a separate record.
                            var resultBeanGroup = Gson().fromJson<ResultListBean>(Gson().toJson(it.resultBean),
                                    ResultListBean::class.java
                            )
                            resultBeanGroup!!.apply {
                                groupId = gourpId
                                serviceId = UUID.randomUUID().toString().replace("-","")
                                result = it.resultBean!!.result!!.split(",")[i]
                                id = null
                                passStatus = "1"
                            }
                            resultBeanGroup.update()
                            if (it.resultBean!!.groupChildList == null) {
                                it.resultBean!!.groupChildList = ArrayList()
                            }
                            it.resultBean!!.groupChildList!!.add(resultBeanGroup)
                        }
                    } else {
                        // 按照单体录入的结果进行拆分多个录入结果
                        val gourpId = UUID.randomUUID().toString().replace("-","")
                        // Each value's offset from the smallest value is checked against criteria.
                        // For example, result "2,5,3" with criteria "0,2" gives offsets 0, 3 and
                        // 1, so the children's passStatus is "0", "1" and "0".
                        for (i in 0 until it.resultBean!!.result!!.split(",").size) {
                            if (it.resultBean?.groupChildList != null &&
                                    it.resultBean?.groupChildList?.size ?: 0 > i
                            ) {
                                it.resultBean!!.groupChildList!![i].apply {
                                    result = it.resultBean!!.result!!.split(",")[i]
                                    if (it.resultBean!!.result!!.split(",")[i].toFloat() - valueArr[0] >= min &&
                                            it.resultBean!!.result!!.split(",")[i].toFloat() - valueArr[0] <= max
                                    ) {
                                        passStatus = "0"
                                    } else {
                                        passStatus = "1"
                                    }
                                }
                                it.resultBean!!.groupChildList!![i].update()
                                continue
                            }
                            var resultBeanGroup = Gson().fromJson<ResultListBean>(Gson().toJson(it.resultBean),
                                    ResultListBean::class.java
                            )
                            resultBeanGroup!!.apply {
                                groupId = gourpId
                                serviceId = UUID.randomUUID().toString().replace("-","")
                                result = it.resultBean!!.result!!.split(",")[i]
                                id = null
                                if (it.resultBean!!.result!!.split(",")[i].toFloat() - valueArr[0] >= min &&
                                        it.resultBean!!.result!!.split(",")[i].toFloat() - valueArr[0] <= max
                                ) {
                                    passStatus = "0"
                                } else {
                                    passStatus = "1"
                                }
                            }
                            resultBeanGroup.update()
                            if (it.resultBean!!.groupChildList == null) {
                                it.resultBean!!.groupChildList = ArrayList()
                            }
                            it.resultBean!!.groupChildList!!.add(resultBeanGroup)
                        }
                    }
                }
                "intoRegion" -> {
                    val min = (articleItemBean?.criteria?.split(",")?.get(0) ?: "0").toFloat()
                    val max = (articleItemBean?.criteria?.split(",")?.get(1) ?: "0").toFloat()
                    var useCount = ""
                    // With one comma part, that part is used as-is. With more, the spread between
                    // the largest and smallest non-blank value is used. For example, "4,9,6" gives
                    // 5.0.
                    when (it.resultBean!!.result!!.split(",").size) {
                        0 -> {
                            useCount = "-1"
                        }
                        1 -> {
                            useCount = it.resultBean!!.result!!.split(",")[0]
                        }
                        else -> {
                            var valueArr = ArrayList<Float>()
                            it.resultBean!!.result!!.split(",").forEach {
                                if (it != "") {
                                    valueArr.add(it.toFloat())
                                }
                            }
                            CommonUtil.BubbleSort(valueArr)
                            useCount = "" + (valueArr[valueArr.size - 1] - valueArr[0])
                        }
                    }
                    // A single blank result becomes "0" so that toFloat below can parse it.
                    if (useCount == "") {
                        useCount = "0"
                    }
                    var passStr = "1"
                    // passStatus is "0" only when the value lies within min and max inclusive, and
                    // "1" otherwise.
                    if (useCount.toFloat() >= min && useCount.toFloat() <= max) {
                        passStr = "0"
                    }
                    it.resultBean!!.passStatus = passStr
                    it.resultBean!!.update()
                }
            }
            // 改变状态
            owner.ma!!.runOnUiThread(
                    AcmDetailPopAdapterSaveSuccessRunnable(this, it)
            )
        }
    }

}
