/*
 * Handles the server's reply to uploading one form's local data, as one step in a chain that walks
 * the adapter's list form by form. On a reply with status "0" it marks the form's points, their
 * article items, results and rectify records as uploaded. It then gathers the floors queued for
 * sync and hands a JSON request to the adapter's clickSync on the UI thread. Whatever the status,
 * it advances downLoadBean.curCount and either starts the next form through updateData or hides
 * the loading image. A network failure ends the chain.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.support.v7.widget.RecyclerView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableBean
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * The closure supplies the adapter, the form id and the download bean whose curCount is the index
 * of the current form in adapter.list.
 */
class DownTableAdapterUploadCallback (private val runnable: DownTableAdapterUpdateDataClosure): OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // A null response or body becomes an empty string before it is parsed.
        val result=response?.body()?.string()?:""

        val jo=JSONObject(result)
        // Both branches fall through to the step that moves on to the next form, so a rejected
        // upload does not stop the chain.
        if(jo.getString("status")=="0"){

            // The name is read now because the toast lambda runs later on the UI thread, and
            // curCount is incremented before this method returns.
            val formName = (runnable.adapter.list[runnable.downLoadBean.curCount] as DownTableBean.DataBean.RowsBean).name
            runnable.adapter.ma!!.runOnUiThread{
                runnable.adapter.ma!!.showToast(
                        formName + "上传成功,准备同步")
            }

            Logger.i(jo.getString("msg"))


            val pointList=SQLManager.findPointForUpDateByformId(runnable.formId)
            // Each point is set to "1" together with the article items found by its serviceId, so
            // a point and its children are marked in the same pass.
            for(point:ActualMeasurementsFormPointListBean in pointList){
                //表明自己已经上传成功
                point.uploadStatus="1"
                //表明下级items成功
                val articleItemList=SQLManager.findArticleItemForUpDateByPointId(point.serviceId?:"")
                for(articleItem in articleItemList){
                    articleItem.uploadStatus="1"
                    articleItem.update()
                }
                point.update()
            }
            //表明上传过的Result都传上了
            val resultList = SQLManager.findResultForUpDateByFormId(runnable.formId)
            for (result in resultList) {
                result.uploadStatus = "1"
                result.update()
            }
            //表明上传过的Rectify都传上了
            val rectifyList = SQLManager.findRectifyForUpDateByformId(runnable.formId)
            for (rectify in rectifyList) {
                rectify.uploadStatus = "1"
                rectify.update()
            }

            //收集此表格需要同步的楼层
            val needSyncTableList = SQLManager.findSyncById(runnable.formId)
            // For floors A and B the string builds up as ",'A','B'" and is then trimmed to
            // "'A','B'", a quoted comma list.
            var curSelectFloorIdsStr = ""
            val curSelectFloorIds = ArrayList<String>()
            if (needSyncTableList != null) {
                for (ast in needSyncTableList) {
                    curSelectFloorIdsStr += ",\'" + ast.floorId + "\'"
                    curSelectFloorIds.add(ast.floorId)
                }
            }

            // The length is more than 1 only when at least one floor was found, so a form with no
            // sync records skips the sync.
            if (curSelectFloorIdsStr.length > 1) {
                curSelectFloorIdsStr = curSelectFloorIdsStr.substring(1, curSelectFloorIdsStr.length)

                //组装同步参数(floorId,更新时间,formId)
                val json = JSONObject()
                val ja_floorId = JSONArray()
                for (str in curSelectFloorIds) {
                    val jo_floorId = JSONObject()
                    jo_floorId.put("floorId", str)
                    // The time comes from the sync record for this form and floor, or 0 when there
                    // is none.
                    jo_floorId.put("time", SQLManager.findSyncById(runnable.formId, str)?.updateLongTime ?: 0L)
                    ja_floorId.put(jo_floorId)
                }
                json.put("floorIds", ja_floorId)
                json.put("formId", runnable.formId)//此次同步涉及单体表id
                // The row is null when it is not laid out, for example when it is scrolled off
                // screen.
                val itemView = runnable.adapter.ma!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager?.findViewByPosition(runnable.downLoadBean.curCount)//获取当前表格的item
                var mViewHolder = itemView?.let { runnable.adapter.ma!!.findViewById<RecyclerView>(R.id.recyclerView).getChildViewHolder(it) } //获取当前表格的holder
                // A visible row whose holder is of another type is not synced.
                if (mViewHolder == null || mViewHolder is DownTableAdapter.ArrivalsViewHolder) {
                    runnable.adapter.ma!!.runOnUiThread {
                        //表格不在屏幕上时用一个未显示的holder同步
                        val holder = mViewHolder ?: runnable.adapter.onMyCreateViewHolder(runnable.adapter.ma!!.findViewById(R.id.recyclerView), 0)
                        runnable.adapter.clickSync(runnable.formId, holder as DownTableAdapter.ArrivalsViewHolder, json.toString(), curSelectFloorIdsStr, curSelectFloorIds)
                    }
                }
            }


        }else{
            Logger.i((runnable.adapter.list[runnable.downLoadBean.curCount] as DownTableBean.DataBean.RowsBean).name + " 上传本地数据失败")
            runnable.adapter.ma!!.runOnUiThread {
                runnable.adapter.ma!!.showToast("上传失败")
            }
        }

        //开始上传下一张表格
        runnable.downLoadBean.curCount++
        if(runnable.adapter.list.size>runnable.downLoadBean.curCount){
            // The next form's upload reuses the same downLoadBean, so curCount carries on from
            // here.
            runnable.adapter.updateData((runnable.adapter.list[runnable.downLoadBean.curCount] as DownTableBean.DataBean.RowsBean).id?:"",runnable.downLoadBean)
        }else{
            runnable.adapter.ma!!.runOnUiThread {
                runnable.adapter.ma!!.hideLoadImage()
            }
        }
    }

    /**
     * curCount is not advanced here, so the forms after the current one are not uploaded in this
     * pass.
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        runnable.adapter.ma!!.runOnUiThread{
            runnable.adapter.ma!!.showToast("同步本地数据失败")
            runnable.adapter.ma!!.hideLoadImage()
        }
    }
}
