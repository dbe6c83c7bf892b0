/*
 * Shows forms as rows in a RecyclerView and syncs each form's measurement data from the server
 * into the local database. A row's sync button gets a click listener holding that row's holder.
 * The floor overload of clickSync marks the row busy, turns on the global ACMContants sync flag
 * and stamps the time. It then posts a JSON request for the list of files to fetch, clears the
 * matching local sync records and hands the list to downLoadFileCut, where downLoadBean.curCount
 * picks the entry fetched. initDBData writes one parsed form into the database and then fetches
 * its floor images through downAllPic.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.downApk.Constant
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownLoadBean
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableBean
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableItemBean
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableTextFilesBean
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMContants
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

import okhttp3.Call
import okhttp3.Response

/**
 * Rows are DownTableBean.DataBean.RowsBean items kept in the base adapter's list, which getList(),
 * uploadByBtn and updateBDCount all read.
 */
class DownTableAdapter(context : Context) : BaseRecyclerAdapter<DownTableBean.DataBean.RowsBean>(context){

    /**
     * Activity used only to show a loading image in uploadByBtn; while it is null no indicator is
     * shown.
     */
    var mA : BaseActivity? = null
    val ma get() = mA
    /**
     * The property mA already produces a JVM setter named setMA with the same signature, so this
     * function gets a different JVM name to avoid the clash; Kotlin callers still write setMA.
     */
    @JvmName("setMAFun") fun setMA(a: BaseActivity?) { mA = a }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.item_acm_downtable, parent, false)
        return ArrivalsViewHolder(view)
    }

    private fun getACMNewDate(id: String, holder : ArrivalsViewHolder) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getDataFile(id),
                DownTableAdapterGetACMNewDateClosure(this, holder))
    }

    private fun getACMNewDateCut(id : String, holder : ArrivalsViewHolder) {
        val lastFormBean = SQLManager.findSyncById(id, "")
        // The last sync record's updateLongTime is sent so the server can limit the file list;
        // with no record for the form, 0 is sent.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getDataFileCut(id,
                lastFormBean?.updateLongTime ?: 0), object : OkHttpUtil.ResultCallBack{
            override fun successListener(call: Call?, response: Response?) {
                val resultStr = response!!.body()!!.string()
                val result = Gson().fromJson(resultStr, DownTableTextFilesBean::class.java)
                val downLoadBean = DownLoadBean()
                downLoadBean.data = ""
                downLoadBean.curCount = 0
                Logger.i("获取到"+(result.data?.size ?: 0)+"个文件需要下载")

                // Old sync records for the form are removed before any download starts, using an
                // empty floor-id argument.
                SQLManager.deleteByFormId(id, "")
                downLoadFileCut(id, result.data!!, holder, downLoadBean, arrayListOf())
            }

            override fun failListener(call: Call?, e: IOException?, error_msg: String?) {
                ACMContants.setSync(false)
            }

        })
    }

    /**
     * json is the request body, floorIds narrows which sync records are deleted, and floorIdList
     * is passed on to the download listener.
     */
    private fun getACMNewDateForFloor(id: String, holder : ArrivalsViewHolder, json : String, floorIds : String, floorIdList : ArrayList<String>) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.getDataFileCutFormFloorPoint(), "", json,
                object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        val resultStr = response!!.body()!!.string()
                        val result = Gson().fromJson(resultStr, DownTableTextFilesBean::class.java)
                        val downLoadBean = DownLoadBean()
                        downLoadBean.data = ""
                        downLoadBean.curCount = 0
                        Logger.i("获取到"+(result.data?.size ?: 0)+"个文件需要下载")

                        SQLManager.deleteByFormId(id, floorIds)
                        // With no data list nothing is downloaded here, and the sync flag set by
                        // clickSync is left on.
                        if (result.data != null) {
                            downLoadFileCut(id, result.data!!, holder, downLoadBean, floorIdList)
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, error_msg: String?) {
                        ACMContants.setSync(false)
                    }
                })
    }

    /**
     * 逐个下载文件
     */
    internal fun downLoadFileCut(formId : String, list : ArrayList<String>, holder: ArrivalsViewHolder, downLoadBean : DownLoadBean, floorIdList : ArrayList<String>) {
        // An empty list ends the sync at once by clearing the global flag.
        if (list.isEmpty()) {
            ACMContants.setSync(false)
            return
        }
        // curCount must be a valid index into list; the file name is the last '/' segment, so
        // 'a/b/photo.jpg' gives 'photo.jpg', and a path without '/' is used whole.
        val fileList = list[downLoadBean.curCount].split("/")
        val fileName = fileList[fileList.size - 1]
        OkHttpUtil.getInstance().download(UrlForOkhttp.getImageURL(list[downLoadBean.curCount]), 0, Constant.FILEDIR, fileName,
                DownTableAdapterDownLoadFileCutClosure(this, downLoadBean, fileName, formId, list, holder, floorIdList))
    }

    /**
     * 逐个下载文件
     */
    internal fun downLoadFile(thisHolder: ArrivalsViewHolder, url : String) {
        // Saves one file into Constant.FILEDIR under its last path segment; the listener gets the
        // holder so it can update that row.
        val fileList = url.split("/")
        val fileName = fileList[fileList.size - 1]
        OkHttpUtil.getInstance().download(UrlForOkhttp.getImageURL(url), 0, Constant.FILEDIR, fileName,
                DownTableAdapterDownLoadFileClosure(this, fileName, thisHolder))
    }



    internal fun initDBData(selectFromId: String, json : String) {
        // Every "id" key anywhere in the JSON text, nested objects included, is renamed to
        // "serviceId" before parsing.
        var decodeBody = json.replace("\"id\"", "\"serviceId\"")

        val bean = Gson().fromJson(decodeBody, DownTableItemBean::class.java)

        // Each parsed entity is saved with update(); form-scoped ones are first stamped with
        // deleteFormId = selectFromId, and form points and results are also flagged
        // isSourceByService.
        bean.program?.update()
        bean.actualMeasurementsMould?.deleteFormId = selectFromId
        bean.actualMeasurementsMould?.update()
        bean.actualMeasurementsForm?.deleteFormId = selectFromId
        bean.actualMeasurementsForm?.update()
        bean.actualMeasurementsArticlenew?.forEach { it.update() }
        bean.actualMeasurementsArticleItemnew?.forEach { it.update() }
        bean.actualMeasurementsMouldArticleList?.forEach { it.deleteFormId = selectFromId; it.update() }
        bean.actualMeasurementsMouldArticleItemList?.forEach { it.deleteFormId = selectFromId; it.update() }
        bean.actualMeasurementsFormBuildingLinkList?.forEach { it.deleteFormId = selectFromId; it.update() }
        bean.actualMeasurementsFormPointList?.forEach { it.deleteFormId = selectFromId; it.isSourceByService = true; it.update() }
        bean.actualMeasurementsFormPointArticleItemLinkList?.forEach { it.deleteFormId = selectFromId; it.update() }
        bean.resultList?.forEach { it.deleteFormId = selectFromId; it.isSourceByService = true; it.update() }
        bean.resultRectifytList?.forEach { it.deleteFormId = selectFromId; it.update() }
        bean.buildingList?.forEach { it.update() }
        bean.unitList?.forEach { it.update() }
        bean.floorList?.forEach { it.update() }
        bean.roomList?.forEach { it.update() }
        bean.actualMeasurementsFormFloorFileList?.forEach { it.deleteFormId = selectFromId; it.update() }

        val downList = arrayListOf<String>()
        bean.actualMeasurementsFormFloorFileList?.forEach {
            // An entry is skipped when its text already appears in the joined list, so exact
            // repeats and URLs contained in earlier ones are dropped; a null or empty imgUrl is
            // never added, because an empty string is found in any text.
            if (!downList.toString().contains(it.imgUrl ?: "")) {
                downList.add(it.imgUrl ?: "")
            }
        }

        downAllPic(downList)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArrivalsViewHolder) {
            val thisHolder = holder
            // The holder is wrapped in an AtomicReference that the click listener receives
            // together with the row's entity and position.
            val thisHolderRef = AtomicReference<ArrivalsViewHolder?>(thisHolder)
            val entity = getList()[position]
            if (entity != null) {
                thisHolder.tvName.text = entity.name
                thisHolder.tvCount.text =
                        "待修复爆点数量：" + entity.bDCount
                thisHolder.tvSync.setOnClickListener(DownTableAdapterSyncClickListener(entity,
                        this, thisHolderRef, position))
                // A missing sync record and a failed lookup both show the '未同步' text instead of a
                // time.
                try {
                    val syncBean = SQLManager.findSyncById(entity.id ?: "", "")
                    thisHolder.tvTime.text = syncBean?.updateTime ?: "未同步"
                } catch (e : Exception) {
                    thisHolder.tvTime.text = "未同步"
                }
            }
        }
    }

    inner class ArrivalsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvName) as TextView
        val tvCount: TextView = view.findViewById(R.id.tvCount) as TextView
        val tvSync: TextView = view.findViewById(R.id.tvSync) as TextView
        val tvTime: TextView = view.findViewById(R.id.tvTime) as TextView
        val ivIcon: ImageView = view.findViewById(R.id.ivIcon) as ImageView
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar) as ProgressBar
    }

    /**
     * 更改同步过后的显示
     */
    fun clickSync(formId: String, holder: ArrivalsViewHolder) {
        // Only updates the row and turns the global sync flag on; unlike the overload below, no
        // request is started and formId is not used.
        holder.progressBar.progress = 1
        holder.progressBar.visibility = View.VISIBLE
        ACMContants.setSync(true)
        // Shows the current local time as year-month-day hour:minute, formatted with the default
        // locale.
        holder.tvTime.setText(SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date()))
    }

    /**
     * 更改同步过后的显示
     */
    fun clickSync(formId: String, holder: ArrivalsViewHolder, json : String, floorIds : String, floorIdList : ArrayList<String>) {
        holder.progressBar.progress = 1
        holder.progressBar.visibility = View.VISIBLE
        ACMContants.setSync(true)
        holder.tvTime.setText(SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date()))

        // The request runs asynchronously, so the busy state set above stays until a listener
        // changes it.
        getACMNewDateForFloor(formId, holder, json, floorIds, floorIdList)
    }

    internal fun updateData(id: String, downLoadBean: DownLoadBean) {
        // The closure runs on a new plain thread, off Android's main thread, where views must not
        // be touched directly.
        Thread(DownTableAdapterUpdateDataClosure(this, id, downLoadBean)).start()
    }

    fun uploadByBtn() {
        mA?.showLoadImage()
        val downLoadBean = DownLoadBean()
        downLoadBean.curCount = 0
        // Nothing is started for an empty list; otherwise work begins with the first row's id and
        // curCount 0.
        if (list.size != 0) {
            updateData(list[downLoadBean.curCount].id.toString(), downLoadBean)
        }
    }

    fun updateBDCount() {
        list?.forEach {
            try {
                // Only the beans change here and the adapter is not notified, so new counts appear
                // on the next bind; a failed query sets the count to 0.
                it.bDCount = SQLManager.findBDCountById(it.id ?: "", "0", it.id ?: "")
            } catch (e : Exception) {
                it.bDCount = 0
            }
        }
    }

    fun downAllPic(list : List<String?>) {
        list.forEach {
            // shared with the download listener
            val fileName = AtomicReference<String?>("")
            if (it == "") return@forEach
            try {
                // The name is the fourth '/' segment: '/files/img/x.png' splits into '', 'files',
                // 'img', 'x.png' and gives 'x.png'. A null entry or one with fewer than four
                // segments throws, and the catch skips that entry.
                fileName.set(it!!.split("/")[3])
            } catch (e : Exception) {
                return@forEach
            }
            OkHttpUtil.getInstance().download(UrlForOkhttp.getImageURL(it), 0,
                    Constant.FILEDIR, fileName.get(), DownTableAdapterDownAllPicClosure(fileName))
        }
    }

}
