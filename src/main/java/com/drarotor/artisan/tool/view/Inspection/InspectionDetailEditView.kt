/*
 * Screen where one inspection item's check rows are filled in, scored and given photos. init reads
 * the item from the launching Intent and hands its rows and scores to InspectionEditAdapter. The
 * check button lists the ticked rows in an IsOkPop dialog; confirming writes the adapter's edits
 * back into the item and swaps it into Contants.mInspectionSubmitView's itemList. Camera results
 * come back through onActivityResult, which compresses the photo, adds it to the row at
 * adapter.clickPosition and uploads it.
 */
package com.drarotor.artisan.tool.view.Inspection

import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.app.Contants
import com.wusy.wusylibrary.util.OkHttpUtil
import com.drarotor.artisan.pop.IsOkPop
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.ImageRecBeanShare
import com.drarotor.artisan.tool.bean.InspectionTableBean
import com.drarotor.artisan.tool.presenter.InspectionEditAdapter
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

/**
 * 巡检详细填写界面
 */
class InspectionDetailEditView : BaseActivity() {

    /**
     * Item being edited; its modelList and deductionScore are replaced from the adapter on
     * confirm.
     */
    var itemBean: InspectionTableBean.DataBean.RowsBean.ItemListBean? = null
    lateinit var adapter: InspectionEditAdapter
    lateinit var isOkPop: IsOkPop
    lateinit var util: CameraUtil

    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_inspection_update
    }

    override fun init() {
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setTitle("检测").showBackButton(true,this).build()
        util = CameraUtil(this)
        // The item arrives as a Serializable extra under "itemBean".
        itemBean = intent.extras?.getSerializable("itemBean") as InspectionTableBean.DataBean.RowsBean.ItemListBean
        findViewById<TextView>(R.id.tvTitle).text = intent.extras?.getString("title")
        findViewById<TextView>(R.id.tvAllScore).text = "得分：${itemBean?.totalScore ?: "0"} 分"
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = FullyLinearLayoutManager(this)
        adapter = InspectionEditAdapter(this)
        adapter.list = itemBean?.modelList ?: ArrayList()
        adapter.thisActivity = this
        // The adapter starts from the item's stored scores, defaulting to 0.0 when they are
        // absent.
        adapter.totalScore = itemBean?.totalScore?.toDouble() ?: 0.0
        adapter.DeductionScore = itemBean?.deductionScore ?: 0.0
        // Only the first character of the title is kept, so "3 Safety" gives "3"; with no title
        // the safe call yields null and toString gives the text "null".
        adapter.titleCount = (intent.extras?.getString("title"))?.get(0).toString()
        recyclerView.adapter = adapter
        isOkPop = IsOkPop(this)
        isOkPop.changeTitle("确认提交")
        isOkPop.changeOkBtnText("确定")
        isOkPop.changeCancelBtnText("取消")
        isOkPop.setListener(object : IsOkPop.OnBtnClickListener {
            override fun clickCancel() {
                isOkPop.dismiss()
            }

            override fun clickOk() {
                // Copy the adapter's edits into itemBean before it replaces the shared entry.
                itemBean?.modelList = adapter.list
                itemBean?.deductionScore = adapter.DeductionScore
                // Replace the entry with the same id at its own index, so list order is kept;
                // break stops after the first match. With no match nothing is replaced, but the
                // screen still closes.
                for (i in Contants.mInspectionSubmitView?.itemList?.indices!!) {
                    if (Contants.mInspectionSubmitView?.itemList!![i].id == itemBean?.id) {
                        (Contants.mInspectionSubmitView?.itemList as java.util.ArrayList<*>)
                            .removeAt(i)
                        (Contants.mInspectionSubmitView?.itemList as java.util.ArrayList<InspectionTableBean.DataBean.RowsBean.ItemListBean>)
                            .add(i, itemBean!!)
                        break
                    }
                }
                finish()
                isOkPop.dismiss()
            }
        })
        findViewById<Button>(R.id.btnCheck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Builds a numbered list of ticked rows only; with rows A and B ticked the content
                // ends with "1、A\n2、B\n". With none ticked only the heading line is shown.
                var str = "请确认提交项是否正确\n"
                var count = 1
                adapter.list?.forEach {
                    if (it.isChecked) {
                        str = str + count + "、" + it?.name  + "\n"
                        count++
                    }
                }
                isOkPop.changeContent(str)
                isOkPop.showPopupWindow()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful capture from CameraUtil is handled; any other result just hides the
        // loading view.
        if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW && resultCode == RESULT_OK) {
            //调用相机后返回
            showLoadImage()
            CameraUtil.imageFile?.let {
                //处理压缩图片
                util.compressImage(it,object : CameraUtil.CallBack{
                    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                        // Switches to the UI thread because the adapter and views are changed
                        // here.
                        runOnUiThread {
                            var bean = ImageRecBean()
                            bean.imgBitmap = imgBitmap
                            // The bitmap shown keeps a file from the bitmap overload of
                            // compressImage, while the shared entry below uses the file passed to
                            // the callback.
                            bean.file = util.compressImage(imgBitmap)
                            // New photos go to the front of the row's image list.
                            adapter.clickAdapter?.list?.add(0,bean)
                            // Keeps at most 20 photos: with 20 present the insert makes 21, and
                            // the last one, the oldest, is dropped.
                            if(adapter.clickAdapter?.list?.size == 21){
                                adapter.clickAdapter?.list?.removeAt(20)
                            }
                            adapter.clickAdapter?.notifyDataSetChanged()
                            // imgListShare belongs to the row the user last tapped, picked by
                            // adapter.clickPosition.
                            val imgShaer = (adapter.list[adapter.clickPosition] as InspectionTableBean.DataBean.RowsBean.ItemListBean.ModelListBean).imgListShare
                            var beanshare = ImageRecBeanShare()
                            beanshare.file = file
                            beanshare.isDefault = false
                            imgShaer.add(0, beanshare)
                            hideLoadImage()
                            // The file is uploaded after the entry is already listed, so it
                            // appears before the upload finishes.
                            OkHttpUtil.getInstance().upLoadFile(UrlForOkhttp.uploadImage("8"),"file",file,HashMap(),object : OkHttpUtil.ResultCallBack{
                                override fun failListener(call: Call?, e: IOException?, message: String?) {
                                    runOnUiThread {
                                        Logger.e("图片上传error，停止提交")
                                    }
                                }

                                override fun successListener(call: Call?, response: Response?) {
                                    val joStr = response?.body()?.string()?:""
                                    val jo = JSONObject(joStr)
                                    // A status of "0" stores the returned data as the URL on the
                                    // same beanshare already in imgListShare, so the list entry
                                    // gains it in place; any other status only logs.
                                    if(jo.getString("status")=="0"){
                                        val imgShaers = beanshare
                                        imgShaers.imgUrl = jo.getString("data")
                                    }else{
                                        runOnUiThread {
                                            Logger.e("图片上传失败，停止提交")
                                        }
                                    }
                                }
                            })
                        }
                    }
                })
            }
        }else{
            // Covers a cancelled capture or another request code, clearing the loading view.
            hideLoadImage()
        }
    }
}
