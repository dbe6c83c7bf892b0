/*
 * Shows a bottom-anchored popup that lists, for one point, each linked article item with its
 * stored results, loaded off the main thread. A caller must call init with the point id, point
 * name, hosting BaseActivity and model id before anything else. init stores the point and
 * activity, wires the add button and calls updateList. updateList reads point-article links
 * through SQLManager on a background thread, merges grouped range-judgement results, filters items
 * by ACMContants.selectIds, then hands the list to AcmDetailPopAdapter on the UI thread.
 * Dismissing reports the current point id to an optional listener.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ResultListBean
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.AcmDetailPopAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.CommonUtil

import razerdp.basepopup.BasePopupWindow

import java.util.UUID

class ACMDeatilPop(context: Context) : BasePopupWindow(context){

    /**
     * Property initializers run after the BasePopupWindow constructor, so these lookups need the
     * content view from onCreateContentView to exist by then.
     */
    var ivCancel = findViewById<ImageView>(R.id.ivCancel)
    var ivAdd = findViewById<ImageView>(R.id.ivAdd)

    var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    var tvName = findViewById<TextView>(R.id.tv_name)

    /**
     * Set once in the init block; later code dereferences it with !!.
     */
    var adapter:AcmDetailPopAdapter? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = AcmDetailPopAdapter(context)
        recyclerView.adapter = adapter

        // Bottom gravity pairs with the vertical slide animations defined below.
        this.setPopupGravity(Gravity.BOTTOM)


        ivCancel.setOnClickListener {
            dismiss()
        }


    }

    /**
     * Only init assigns this, and updateList dereferences it with !!, so calling updateList before
     * init throws a NullPointerException.
     */
    var curAc :BaseActivity? = null
    /**
     * Stays empty until init, so dismissing before init reports an empty id to the listener.
     */
    var curPointId :String = ""


    /**
     * Calling init again replaces the add-button listener with the new ids and reloads the list.
     */
    fun init(pointId: String, pointName:String, mA:BaseActivity,modelId:String) {
        curPointId = pointId
        curAc = mA

        // Opens the selection page for a result, passing the model and point ids under the keys it
        // reads.
        ivAdd.setOnClickListener {
            mA.navigateTo(ACMSelectPageActivity::class.java, Bundle().apply {
                this.putString("modelId",modelId)
                this.putString("pointId",pointId)
            }, ACMDeatilActivity.createArticleRequestCode)
        }

        tvName.text = pointName
        updateList()
    }

    fun updateList(){
        // Each call starts a new thread; if calls overlap, the last one to post its UI runnable
        // decides what the adapter shows.
        Thread(Runnable {
            curAc!!.runOnUiThread(Runnable {
                curAc!!.showLoadImage()
            })
            var data = ArrayList<AcmDetailPopAdapter.AcmDeatilPopBean>()
            var list = SQLManager.findPointArticleByPointId(curPointId)
            for(item in list){
                // Missing ids are queried as empty strings, and a link whose article or article
                // item is not found is skipped entirely.
                var article = SQLManager.findArticleById(item.articleId?:"")
                var articelItem = SQLManager.findArticleItemById(item.articleItemId?:"")
                if(articelItem==null||article==null)continue
                var resultList = SQLManager.findReusltByIds(item.pointId?:"",item.articleId?:"",item.articleItemId?:"")
                var adapterList = ArrayList<ResultListBean>()
                var map = HashMap<String,ArrayList<ResultListBean>>()
                var groupList = ArrayList<ResultListBean>()
                // Range judgements are collected per group and merged into one entry each
                resultList.forEach {
                    // The branch depends only on the article item, so every result of one item
                    // goes the same way: grouped when it is a range judgement whose child type is
                    // not "1", listed as is otherwise.
                    if(articelItem.checkType == "rangeJudgement" && articelItem.checkChildType!="1"){
                        groupList.add(it)
                        // A null groupId is keyed as an empty string, so all such results merge
                        // into one entry.
                        if(!map.containsKey(it.groupId?:""))
                        {
                            map[(it.groupId?:"")] = ArrayList()
                        }
                    }else{
                        adapterList.add(it)
                    }
                }

                // Every key was created in the first pass, so the !! lookup finds a list here.
                groupList.forEach {
                    map[it.groupId ?: ""]!!.add(it)
                }

                // Merged entries come from a HashMap, so their order after the ungrouped results
                // does not follow insertion order; each copies its fields from the group's first
                // result.
                map.forEach {
                    var resultListBean = ResultListBean().apply {
                        articleId = it.value.get(0).articleId
                        articleItemId = it.value.get(0).articleItemId
                        buildId = it.value.get(0).buildId
                        checkTime = it.value.get(0).checkTime
                        comId = it.value.get(0).comId
                        floorId = it.value.get(0).floorId
                        formId = it.value.get(0).formId
                        mouldArticleId = it.value.get(0).mouldArticleId
                        mouldArticleItemId = it.value.get(0).mouldArticleItemId
                        passStatus = it.value.get(0).passStatus
                        pointId = it.value.get(0).pointId
                        programId = it.value.get(0).programId
                        rectificationEmployeeId = it.value.get(0).rectificationEmployeeId
                        rectificationEmployeeName = it.value.get(0).rectificationEmployeeName
                        checkEmployeeId = it.value.get(0).checkEmployeeId
                        checkEmployeeName = it.value.get(0).checkEmployeeName
                        rectificationStatus = it.value.get(0).rectificationStatus
                        rectificationTime = it.value.get(0).rectificationTime
                        roomId = it.value.get(0).roomId
                        salesStatus = it.value.get(0).salesStatus
                        status = it.value.get(0).status
                        unitId = it.value.get(0).unitId
                        deleteFormId = it.value.get(0).deleteFormId
                        isChanged = it.value.get(0).isChanged
                        designValue = it.value.get(0).designValue
                        groupId = it.value.get(0).groupId
                        groupChildList = it.value.get(0).groupChildList
                        addOrUpdate = it.value.get(0).addOrUpdate
                        isComplete = it.value.get(0).isComplete
                        result = ""
                        // For results "1.2", "3" and null this builds ",1.2,3,null"; the substring
                        // below drops the leading comma, giving "1.2,3,null".
                        it.value.forEach {
                            result += "," + it.result
                        }

                    }
                    resultListBean.result = resultListBean.result!!.substring(1,resultListBean.result!!.length)
                    // A fresh serviceId is generated on every reload, so a merged entry's id
                    // differs between calls, and groupChildList is replaced by the whole group.
                    resultListBean.serviceId = UUID.randomUUID().toString().replace("-","")
                    resultListBean.groupChildList = it.value
                    adapterList.add(resultListBean)
                }

                // "none" hides every item, an empty string shows all, and any other value shows an
                // item only when its serviceId occurs as a substring of selectIds.
                if(ACMContants.selectIds!="none"){
                    if(ACMContants.selectIds==""){
                        var bean=AcmDetailPopAdapter.AcmDeatilPopBean().apply {
                            articleBean=article
                            articleItemBean=articelItem
                            this.resultList = adapterList
                        }
                        data.add(bean)
                    }else{
                        if(ACMContants.selectIds.contains(articelItem.serviceId?:"")){
                            var bean=AcmDetailPopAdapter.AcmDeatilPopBean().apply {
                                articleBean=article
                                articleItemBean=articelItem
                                this.resultList = adapterList
                            }
                            data.add(bean)
                        }
                    }
                }
            }
            // The list, point id and activity are handed over on the UI thread before notifying,
            // and the loading image is hidden only if the loop finished without throwing.
            curAc!!.runOnUiThread(Runnable {
                adapter!!.list = data
                adapter!!.curPointId = curPointId
                adapter!!.mA = curAc
                adapter!!.notifyDataSetChanged()
                curAc!!.hideLoadImage()
            })
        }).start()
    }

    /**
     * Uses ivCancel as the view for hiding the keyboard, then tells the listener which point was
     * closed.
     */
    override fun dismiss() {
        super.dismiss()
        CommonUtil.hideKeyboard(ivCancel)
        listen?.onDismissListen(curPointId)

    }

    /**
     * Slides in from 1f to 0f over 250 ms; dismissal below runs the reverse.
     */
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f,0f , 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_acm_detail)
    }


    interface OnDismissListener {
        fun onDismissListen(pointId: String)
    }

    var listen:OnDismissListener? = null
    /**
     * The var listen already generates a JVM setter with this signature, so the explicit one is
     * renamed to avoid the clash.
     */
    @JvmName("setListenFun") fun setListen(listen: OnDismissListener?) { this.listen = listen }

}
