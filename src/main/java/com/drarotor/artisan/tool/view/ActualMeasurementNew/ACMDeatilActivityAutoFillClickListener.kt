/*
 * Handles a click by loading article items and rooms from SQLManager on a background thread, then
 * building a selection popup and showing it on the UI thread. Confirming the popup starts another
 * thread that goes through each selected article item's point links. It keeps only points on the
 * current floor whose room was selected, and saves new ResultListBean rows until each point has
 * the item's resultCount results. activity.autoPop is shared state: it is created only on the
 * first click and later read for the selection, so it must exist before autoFillResults runs.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ResultListBean
import com.drarotor.artisan.pop.ACMSelectPop
import com.wusy.wusylibrary.util.CommonUtil
import java.util.UUID

class ACMDeatilActivityAutoFillClickListener(val activity: ACMDeatilActivity): View.OnClickListener {
    override fun onClick(it: View?) {
        Thread(object : Runnable {
            override fun run() {
                activity.runOnUiThread(object:Runnable{
                    override fun run() {
                        activity.showLoadImage()
                    }
                })
                val clList = ArrayList<ACMSelectPop.ACMSelectPopBean>()
                // The SQL fragment limits articles to intoRegion items with check_Child_Type 1
                // plus passStatus items, the only two check types autoFillResults writes a result
                // value for.
                val articleList = SQLManager.findArticleListForPop(activity.intent.getStringExtra("modelId"), "and ((Actual_Measurements_Article_Itemnew_Bean.check_type = 'intoRegion' and Actual_Measurements_Article_Itemnew_Bean.check_Child_Type = 1)or (Actual_Measurements_Article_Itemnew_Bean.check_type = 'passStatus'))", "")
                val roomList = SQLManager.findRoomListForPop(activity.intent.getStringExtra("floorId"))
                clList.addAll(articleList)
                clList.addAll(roomList)

                // The list is rebuilt on every click but only used the first time; later clicks
                // reuse the existing popup with its first item list.
                if (activity.autoPop == null){
                    activity.autoPop = ACMSelectPop(activity)
                    // The confirm callback runs on the UI thread, so the database work is moved to
                    // a new thread.
                    activity.autoPop!!.init(clList, object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            Thread(object : Runnable {
                                override fun run() {
                                    autoFillResults()
                                }
                            }).start()
                        }
                    })
                }
                activity.runOnUiThread(object : Runnable{
                    override fun run() {
                        activity.hideLoadImage()
                        activity.autoPop!!.showPopupWindow()
                    }

                })
            }
        }).start()
    }

    // Creates the missing results for every selected article item at the points of the selected rooms on this floor
    private fun autoFillResults() {
        activity.runOnUiThread(object :Runnable{
            override fun run() {
                activity.showLoadImage("加载时间较长，请耐心等待")
            }
        })
        val selectList = activity.autoPop!!.selectorItemList
        // Room ids are joined with a leading comma, so rooms a and b give ",a,b"; the match below
        // appends a trailing comma so each id is compared whole.
        var selectRoomIds = ""
        val floorBean = SQLManager.findFloorById(activity.intent.getStringExtra("floorId"))
        val articleSelect = ArrayList<ACMSelectPop.ACMSelectPopBean>()
        selectList.forEach {
            if (it.type == ACMContants.roomSelectType){
                selectRoomIds += ","+it.id
            }else if (it.type == ACMContants.articleSelectType){
                articleSelect.add(it)
            }
        }

        articleSelect.forEach {
            val relationList = SQLManager.findPointLinkByArticelItemId(it.id, activity.intent.getStringExtra("formId")?:"")
            val articleItemBean = SQLManager.findArticleItemById(it.id)
            relationList.forEach {
                val pointBean = SQLManager.findPointById(it.pointId ?: "")
                // Links may refer to points on other floors; only points on the floor passed in
                // the intent are filled.
                if (pointBean?.floorId?:"" == activity.intent.getStringExtra("floorId")){
                    // Wrapping in commas stops partial matches: a point in room "1" against
                    // ",11,12," fails because ",1," is not present.
                    if ((selectRoomIds + ",").contains("," + (pointBean?.roomId?:"") + ",")){
                        val resultPicList = SQLManager.findReusltByIds(it.pointId?:"", it.articleId?:"", it.articleItemId?:"")
                        // This fills only the gap. With 1 existing result and resultCount "3", i
                        // runs 2..3 and two rows are created. If the existing results already
                        // reach resultCount, the range is empty and nothing is added. A null
                        // resultCount counts as 1.
                        for (i in resultPicList.size+1..(articleItemBean?.resultCount?:"1").toInt()){
                            val bean = ResultListBean()
                            bean.serviceId = UUID.randomUUID().toString().replace("-", "")
                            bean.articleId = it.articleId?:""
                            bean.articleItemId = it.articleItemId?:""
                            bean.comId = LoginBeanUtil(activity).employeeBean?.comId?:""
                            bean.buildId = floorBean?.buildingId?:""
                            bean.floorId = floorBean?.serviceId?:""
                            bean.roomId = pointBean?.roomId?:""
                            bean.formId = activity.intent.getStringExtra("formId")
                            bean.programId = floorBean?.programId?:""
                            bean.pointId = it.pointId
                            bean.unitId = floorBean?.unitId?:""
                            bean.deleteFormId = activity.intent.getStringExtra("formId")
                            bean.passStatus = "0"
                            if (articleItemBean?.checkType?:"" == "intoRegion"){
                                // random value inside the "min,max" criteria range
                                val min = (articleItemBean?.criteria?.split(",")?.get(0)?:"0").toFloat()
                                val max = (articleItemBean?.criteria?.split(",")?.get(1)?:"0").toFloat()
                                // Math.random is in [0,1), so criteria "2,5" yields a value from 2
                                // up to but not including 5 before formatPoint formats it.
                                bean.result = CommonUtil.formatPoint(((max-min)*Math.random()).toFloat() + min)
                            }else if (articleItemBean?.checkType?:"" == "passStatus"){
                                bean.result = "1"
                            }
                            bean.checkEmployeeName = LoginBeanUtil(activity).employeeBean?.userName?:""
                            bean.checkEmployeeId = LoginBeanUtil(activity).employeeBean?.id?:""

                            bean.rectificationStatus = "0"
                            bean.rectificationTime = CommonUtil.getOldDateToLong(7).toString()
                            bean.salesStatus = "0"
                            bean.status = "1"
                            // Each row is marked as a new, complete, passing ("0" status fields
                            // aside) result before bean.update() is called for it.
                            bean.addOrUpdate = "add"

                            bean.isComplete = true
                            bean.update()
                        }

                    }
                }
            }
        }
        // Dismissing the popup and calling updatePoint touch views, so they are posted to the UI
        // thread after every row has been saved.
        activity.runOnUiThread(object :Runnable{
            override fun run() {
                activity.autoPop!!.dismiss()
                activity.updatePoint("")
            }
        })
    }
}
