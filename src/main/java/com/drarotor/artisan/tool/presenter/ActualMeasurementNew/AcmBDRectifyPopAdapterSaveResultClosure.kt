/*
 * Saves the rectification values entered in an edit popup for one measurement point and judges
 * each one as pass or fail. run() reads the point and its form from SQLManager, then goes through
 * the popup adapter's list. For each unfinished entry it fills in location, program and employee
 * fields and rebuilds the comma-separated result. It then scores the entry by the article item's
 * checkType and persists it. Any failure flips a shared overall status to "0", which is then
 * written to the stored result records and handed to a UI runnable on outer.mA.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import com.google.gson.Gson
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ActualMeasurementsArticleItemnewBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.dbBean.RectifyListBean
import com.wusy.wusylibrary.util.CommonUtil
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * A Runnable whose run() does all the work and posts every UI step through outer.mA.runOnUiThread;
 * the adapter list supplies the entries, and articleItemBean supplies the check type and criteria.
 */
class AcmBDRectifyPopAdapterSaveResultClosure(
    val outer: AcmBDRectifyPopAdapter,
    val adapter: AcmBDRectifyEditPopAdapter,
    val articleItemBean: ActualMeasurementsArticleItemnewBean?
) : Runnable {

    override fun run() {
        // If no point is found for curPointId, every location field below falls back to "", and
        // the form lookup runs with an empty id.
        val point = AtomicReference<ActualMeasurementsFormPointListBean?>(SQLManager.findPointById(outer.curPointId))
        val dbform = AtomicReference<ActualMeasurementsFormBean?>(SQLManager.findFormById(point.get()?.formId ?: ""))
        // The overall status starts at "1" and any failed entry sets it to "0", so one failure
        // marks the whole save as failed; the AtomicReference holders are passed to the UI
        // runnables along with this closure.
        val totalRectifyStatus = AtomicReference<String?>("1")
        // This stays false unless at least one entry passes the checks below, and it decides
        // whether anything is written after the loop.
        var saved = false
        for (resultBean in adapter.list) {
            // Entries that were already completed are skipped, so running the save again does not
            // score them a second time.
            if (resultBean.rectifyListBean == null || resultBean.rectifyListBean!!.isComplete) continue
            // Skip items where both the entered value and the stored result are empty, or that cannot be checked
            var isAdd = true
            // An entry is dropped if a slot is empty both in the new input and at the same
            // position in the stored result. It is also dropped if the check throws, for example
            // on a null list or a stored result with fewer comma-separated parts than inputs.
            try {
                for (i in resultBean.rectifyListBean!!.reulstStrList!!.indices) {
                    if (resultBean.rectifyListBean!!.reulstStrList!![i] == "" && resultBean.rectifyListBean!!.result!!.split(",")[i] == "") {
                        isAdd = false
                    }
                }
            } catch (ignored: Exception) {
                continue
            }

            if (!isAdd) continue
            saved = true

            // Location ids come from the point, the program from its form, and the employee from
            // the login bean; every missing value becomes "".
            resultBean.rectifyListBean!!.articleId = if (articleItemBean?.articleId != null) articleItemBean.articleId else ""
            resultBean.rectifyListBean!!.articleItemId = if (articleItemBean?.serviceId != null) articleItemBean.serviceId else ""
            resultBean.rectifyListBean!!.comId = LoginBeanUtil(outer.context).employeeBean?.comId ?: ""
            resultBean.rectifyListBean!!.resultGroupId = outer.mResultGroupId
            resultBean.rectifyListBean!!.resultId = outer.mResultId
            resultBean.rectifyListBean!!.buildId = point.get()?.buildingId ?: ""
            resultBean.rectifyListBean!!.floorId = point.get()?.floorId ?: ""
            resultBean.rectifyListBean!!.formId = point.get()?.formId ?: ""
            resultBean.rectifyListBean!!.pointId = outer.curPointId
            resultBean.rectifyListBean!!.roomId = point.get()?.roomId ?: ""
            resultBean.rectifyListBean!!.unitId = point.get()?.unitId ?: ""
            resultBean.rectifyListBean!!.deleteFormId = point.get()?.formId ?: ""
            resultBean.rectifyListBean!!.programId = dbform.get()?.programId ?: ""
            resultBean.rectifyListBean!!.rectificationEmployeeId = LoginBeanUtil(outer.context).employeeBean?.id ?: ""
            resultBean.rectifyListBean!!.rectificationEmployeeName = LoginBeanUtil(outer.context).employeeBean?.userName ?: ""
            resultBean.rectifyListBean!!.passStatus = "0"
            // The rectification time is stored as epoch milliseconds in text form.
            resultBean.rectifyListBean!!.rectificationTime = System.currentTimeMillis().toString() + ""
            // Rebuilds the result slot by slot: "是" becomes 1, "否" becomes 0, an empty input keeps
            // the stored value at that position, and any other text is copied as is. For example,
            // inputs ["是", "", "3.2"] with stored "1,0.5,9" give ",1,0.5,3.2", which becomes
            // "1,0.5,3.2" once the leading comma is cut.
            if (resultBean.rectifyListBean!!.reulstStrList != null) {
                var ss = ""
                for (i in resultBean.rectifyListBean!!.reulstStrList!!.indices) {
                    if (resultBean.rectifyListBean!!.reulstStrList!![i] == "是") {
                        ss += ",1"
                    } else if (resultBean.rectifyListBean!!.reulstStrList!![i] == "否") {
                        ss += ",0"
                    } else if (resultBean.rectifyListBean!!.reulstStrList!![i] == "") {
                        if (resultBean.rectifyListBean!!.result != "") {
                            try {
                                ss += "," + resultBean.rectifyListBean!!.result!!.split(",")[i]
                            } catch (ignored: Exception) {
                                ss += "," + resultBean.rectifyListBean!!.result
                            }

                        }
                    } else {
                        ss += "," + resultBean.rectifyListBean!!.reulstStrList!![i]
                    }
                }
                if (ss != "") {
                    ss = ss.substring(1, ss.length)
                }
                resultBean.rectifyListBean!!.result = ss
            }
            // These defaults mark the entry complete and new; the check-type branches below
            // overwrite the pass, rectification and sales statuses.
            resultBean.rectifyListBean!!.salesStatus = "0"
            resultBean.rectifyListBean!!.status = "1"
            resultBean.rectifyListBean!!.isComplete = true
            resultBean.rectifyListBean!!.addOrUpdate = "add"


            // Only the four named check types call update() on the entry. For any other type the
            // fields are changed in memory only.
            when (articleItemBean?.checkType ?: "") {
                "designCompare" -> {
                    // The stored result minus the design value must lie within criteria "min,max".
                    // For example, result 10.5 and design 9 give 1.5, which passes for criteria
                    // "-2,3" and sets statuses "0", "1" and "1".
                    var designValue = 0f
                    val designValueStr = if (resultBean.rectifyListBean?.designValue != null) resultBean.rectifyListBean?.designValue else ""
                    if (designValueStr != "") designValue = designValueStr!!.toFloat()
                    val minValue = (articleItemBean?.criteria?.split(",")?.get(0) ?: "0").toFloat()
                    val maxValue = (articleItemBean?.criteria?.split(",")?.get(1) ?: "0").toFloat()
                    val curValue = (resultBean.rectifyListBean?.result ?: "0").toFloat() - designValue
                    if (curValue >= minValue && curValue <= maxValue) {
                        resultBean.rectifyListBean?.passStatus = "0"
                        resultBean.rectifyListBean?.rectificationStatus = "1"
                        resultBean.rectifyListBean?.salesStatus = "1"
                    } else {
                        resultBean.rectifyListBean?.passStatus = "1"
                        totalRectifyStatus.set("0")
                        resultBean.rectifyListBean?.rectificationStatus = "0"
                        resultBean.rectifyListBean?.salesStatus = "0"
                    }
                    resultBean.rectifyListBean?.designValue = designValue.toString()
                    resultBean.rectifyListBean?.update()
                }
                "passStatus" -> {
                    // A result of exactly "0" fails; any other result passes.
                    if (resultBean.rectifyListBean?.result == "0") {
                        totalRectifyStatus.set("0")
                        resultBean.rectifyListBean?.passStatus = "1"
                        resultBean.rectifyListBean?.rectificationStatus = "0"
                        resultBean.rectifyListBean?.salesStatus = "0"
                    } else {
                        resultBean.rectifyListBean?.passStatus = "0"
                        resultBean.rectifyListBean?.rectificationStatus = "1"
                        resultBean.rectifyListBean?.salesStatus = "1"
                    }
                    resultBean.rectifyListBean?.update()
                }
                "rangeJudgement" -> {
                    // Empty slots are left out, so "3,,7" gives two numbers.
                    val valueArr = ArrayList<Float>()
                    val reulstArr = resultBean.rectifyListBean?.result!!.split(",")
                    for (i in reulstArr.indices) {
                        if (reulstArr[i] != "") {
                            valueArr.add(reulstArr[i].toFloat())
                        }
                    }
                    // At least two values are needed; the code treats the first and last elements
                    // after CommonUtil.BubbleSort as the extremes.
                    if (valueArr.size >= 2) {
                        CommonUtil.BubbleSort(valueArr)
                        val minValue = (articleItemBean?.criteria?.split(",")?.get(0) ?: "0").toFloat()
                        val maxValue = (articleItemBean?.criteria?.split(",")?.get(1) ?: "0").toFloat()
                        // When checkChildType is "1", the spread between the extremes is judged
                        // against the criteria. For example, values 3, 7 and 5 sorted to 3, 5, 7
                        // give a spread of 4, which passes for criteria "0,5".
                        if ((articleItemBean?.checkChildType ?: "0") == "1") {
                            val result = valueArr[valueArr.size - 1] - valueArr[0]
                            if (result >= minValue && result <= maxValue) {
                                resultBean.rectifyListBean?.passStatus = "0"
                                resultBean.rectifyListBean?.rectificationStatus = "1"
                                resultBean.rectifyListBean?.salesStatus = "1"
                            } else {
                                resultBean.rectifyListBean?.passStatus = "1"
                                totalRectifyStatus.set("0")
                                resultBean.rectifyListBean?.rectificationStatus = "0"
                                resultBean.rectifyListBean?.salesStatus = "0"
                            }
                            resultBean.rectifyListBean?.update()
                        } else {
                            // When the spread is larger than filteringExtremum, each value becomes
                            // a child record marked failed, without its own range check.
                            if ((valueArr[valueArr.size - 1] - valueArr[0]) > (articleItemBean?.filteringExtremum ?: "0").toFloat()) {
                                val gourpId = UUID.randomUUID().toString().replace("-", "")
                                for (i in valueArr.indices) {
                                    // Each child is a deep copy made by a Gson round trip, with a
                                    // shared new groupId, its own new serviceId and a null id, and
                                    // is added to the parent's groupChildList.
                                    val resultBeanGroup = Gson().fromJson<RectifyListBean>(Gson().toJson(resultBean.rectifyListBean), RectifyListBean::class.java)
                                    resultBeanGroup.groupId = gourpId
                                    resultBeanGroup.serviceId = UUID.randomUUID().toString().replace("-", "")
                                    resultBeanGroup.result = resultBean.rectifyListBean?.result!!.split(",")[i]
                                    resultBeanGroup.id = null
                                    resultBeanGroup.passStatus = "1"
                                    totalRectifyStatus.set("0")
                                    resultBeanGroup.rectificationStatus = "0"
                                    resultBeanGroup.salesStatus = "0"
                                    resultBeanGroup.update()
                                    if (resultBean.rectifyListBean!!.groupChildList == null) resultBean.rectifyListBean!!.groupChildList = ArrayList()
                                    resultBean.rectifyListBean!!.groupChildList!!.add(resultBeanGroup)
                                }
                            } else {
                                // Each value is judged by its offset from the smallest value. For
                                // example, values 3, 7 and 5 with criteria "0,3" give offsets 0, 4
                                // and 2, so the child holding 7 fails and the overall status
                                // becomes "0".
                                val gourpId = UUID.randomUUID().toString().replace("-", "")
                                for (i in resultBean.rectifyListBean?.result!!.split(",").indices) {
                                    val resultBeanGroup = Gson().fromJson<RectifyListBean>(Gson().toJson(resultBean.rectifyListBean), RectifyListBean::class.java)
                                    resultBeanGroup.groupId = gourpId
                                    resultBeanGroup.serviceId = UUID.randomUUID().toString().replace("-", "")
                                    resultBeanGroup.result = resultBean.rectifyListBean?.result!!.split(",")[i]
                                    resultBeanGroup.id = null
                                    val result = resultBean.rectifyListBean?.result!!.split(",")[i].toFloat() - valueArr[0]
                                    if (result >= minValue && result <= maxValue) {
                                        resultBeanGroup.passStatus = "0"
                                        resultBeanGroup.rectificationStatus = "1"
                                        resultBeanGroup.salesStatus = "1"
                                    } else {
                                        resultBeanGroup.passStatus = "1"
                                        totalRectifyStatus.set("0")
                                        resultBeanGroup.rectificationStatus = "0"
                                        resultBeanGroup.salesStatus = "0"
                                    }
                                    resultBeanGroup.update()
                                    if (resultBean.rectifyListBean!!.groupChildList == null) resultBean.rectifyListBean!!.groupChildList = ArrayList()
                                    resultBean.rectifyListBean!!.groupChildList!!.add(resultBeanGroup)
                                }
                            }
                        }
                    } else {
                        // With fewer than two values, the incomplete-input runnable receives the
                        // current state and run() returns at once. Later entries are not processed
                        // and the stored result records are not updated here.
                        outer.mA!!.runOnUiThread(AcmBDRectifyPopAdapterIncompleteInputRunnable(this, point, dbform, resultBean, totalRectifyStatus))
                        return
                    }
                }
                "intoRegion" -> {
                    val minValue = (articleItemBean?.criteria?.split(",")?.get(0) ?: "0").toFloat()
                    val maxValue = (articleItemBean?.criteria?.split(",")?.get(1) ?: "0").toFloat()
                    var result = "-1"
                    // A single value is judged as it is; several values are judged by their
                    // spread, largest minus smallest after sorting.
                    when (resultBean.rectifyListBean?.result?.split(",")?.size) {
                        0 -> result = "-1"
                        1 -> result = resultBean.rectifyListBean?.result!!.split(",")[0]
                        else -> {
                            val valueArr = ArrayList<Float>()
                            val reulstArr = resultBean.rectifyListBean?.result!!.split(",")
                            for (i in reulstArr.indices) {
                                if (reulstArr[i] != "") {
                                    valueArr.add(reulstArr[i].toFloat())
                                }
                            }
                            CommonUtil.BubbleSort(valueArr)
                            result = (valueArr[valueArr.size - 1] - valueArr[0]).toString()
                        }
                    }

                    // An empty result is judged as 0, and the same range test sets all three
                    // statuses: passStatus "0" with rectification and sales "1" when in range, and
                    // the reverse otherwise.
                    resultBean.rectifyListBean?.passStatus = if ((if (result != "") result else "0").toFloat() >= minValue && (if (result != "") result else "0").toFloat() <= maxValue) "0" else "1"
                    if (resultBean.rectifyListBean?.passStatus == "1") totalRectifyStatus.set("0")
                    resultBean.rectifyListBean?.rectificationStatus = if ((if (result != "") result else "0").toFloat() >= minValue && (if (result != "") result else "0").toFloat() <= maxValue) "1" else "0"
                    resultBean.rectifyListBean?.salesStatus = if ((if (result != "") result else "0").toFloat() >= minValue && (if (result != "") result else "0").toFloat() <= maxValue) "1" else "0"
                    resultBean.rectifyListBean?.update()
                }
                else -> {
                }
            }
        }

        //没有录入整改结果时不改变爆点的状态
        if (!saved) {
            // The toast and hiding of the loading image are posted to the UI thread, and no stored
            // result is changed.
            outer.mA!!.runOnUiThread { outer.mA!!.showToast("请完成录入后再保存"); outer.mA!!.hideLoadImage() }
            return
        }
        // A range judgement updates every result in the result group, while other types update
        // only the records found by the single result id.
        val resultList = if (articleItemBean?.checkType == "rangeJudgement") {
            SQLManager.findResultByGroupId(outer.mResultGroupId)
        } else {
            SQLManager.findResultById(outer.mResultId)
        }
        for (result in resultList) {
            // Every record receives the overall status and the current employee; addOrUpdate is
            // set to "update" only when it is empty, so an existing "add" flag stays in place.
            result.rectificationStatus = totalRectifyStatus.get()
            result.rectificationEmployeeId = LoginBeanUtil(outer.context).employeeBean
                ?.id ?: ""
            result.rectificationEmployeeName = LoginBeanUtil(outer.context).employeeBean
                ?.userName ?: ""
            if (result.addOrUpdate == "") result.addOrUpdate = "update"
            result.update()
        }
        // Hands the overall status to the completion runnable on the UI thread once all records
        // are written.
        outer.mA!!.runOnUiThread(AcmBDRectifyPopAdapterSaveCompleteRunnable(this, totalRectifyStatus))
    }
}
