/*
 * Lets the user score a labourer on each evaluation item and submit the result. On init, the
 * screen reads labourId from the intent extras, takes programId from ConfigUtils and fetches the
 * item list into the RecyclerView adapter. The switch writes "1" or "0" into the shared entity
 * through setBlack. The send button first copies every adapter row into entity.partList, then
 * posts the whole entity as JSON. Both network callbacks run off the main thread, so all UI
 * changes go through runOnUiThread, and a successful submit closes the screen.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.AddOrUpDataEvaEntity
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.drarotor.artisan.employmentManagement.bean.LabourEvaItemListBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import kotlinx.android.synthetic.main.activity_evaluate.*

import okhttp3.Call
import okhttp3.Response

import java.io.IOException

class EvaluateActivity : BaseActivity() {
    lateinit var adapter: EvaluateAdapter
    /**
     * Single request body shared by init, the switch listener and data2String; it is filled in
     * place and serialized whole when sending.
     */
    var entity = AddOrUpDataEvaEntity()//提交信息的实体类

    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_evaluate
    }

    override fun init() {
        titleView.setTitle("评价").build()
        titleView.showBackButton(true, this, null)
        adapter = EvaluateAdapter(this)
        recyclerView.layoutManager = FullyLinearLayoutManager(this)
        recyclerView.adapter = adapter
        btn_send.setOnClickListener {
            //提交数据
            showLogError(data2String())
            showLogError(Gson().toJson(entity))
            addOrUpdateLabourerEvaluate()
        }
        switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                entity.setBlack("1")
            } else {
                entity.setBlack("0")
            }
        }
        entity.programId = ConfigUtils.programId
        // Null when the intent has no extras or no labourId key, in which case the entity carries
        // a null labourerId.
        var labourerId = intent?.extras?.getString("labourId")
        entity.labourerId = labourerId
        getLabourerEvaluateItemList()
    }

    fun data2String(): String {
        // A new list is built on each call, so pressing send twice replaces partList rather than
        // appending to it.
        var partlist = ArrayList<AddOrUpDataEvaEntity.Part>()
        var str = ""
        for (info in adapter.list) {
            val part = AddOrUpDataEvaEntity.Part()
            // Name, stars and evaluate are concatenated with no separator, so this text is for the
            // log only.
            str += info.name + info.stars.toString() + info.evaluate.toString()//标签+分数+评价
            part.itemId = info.id
            // toInt() drops any fraction before the level is sent as text, so a 3.5 rating would
            // be sent as "3".
            part.level = info.stars.toInt().toString()
            part.mark = info.evaluate
            part.itemName = info.name
            partlist.add(part)
        }
        entity.partList = partlist
        return str
    }

    /**
     * 获取评价列表
     */
    fun getLabourerEvaluateItemList() {
        // Every branch of both callbacks below hides this indicator again.
        showLoadImage()
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getLabourerEvaluateItemList(), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {//成功的回调,注意这个方法是运行在子线程中的，若需要修改UI，需要借助runOnUiThread（）方法
                        val json = response!!.body()!!.string()
                        showLogError(json)
                        val bean = Gson().fromJson(json, LabourEvaItemListBean::class.java)
                        // Status "0" is the success case; any other status shows the server's msg
                        // instead.
                        if (bean.status == "0") {
                            runOnUiThread {
                                //成功的回调
                                hideLoadImage()
                                // Clearing first makes a reload replace the rows instead of
                                // duplicating them.
                                adapter.list.clear()
                                adapter.list.addAll(bean.data)
                                adapter.notifyDataSetChanged()

                            }
                        } else {
                            runOnUiThread {
                                hideLoadImage()
                                showToast(bean.msg)
                            }
                        }
                    }


                    override fun failListener(call: Call?, e: IOException?, data: String?) {//失败的回调，注意这个方法是运行在子线程中的，若需要修改UI，需要借助runOnUiThread（）方法
                        runOnUiThread {
                            hideLoadImage()
                            showToast(data)
                        }
                    }
                })
    }

    /**
     * 添加或修改评价
     */
    fun addOrUpdateLabourerEvaluate() {
        showLoadImage()
        // The entity is serialized exactly as it stands, so partList must already have been filled
        // by data2String.
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.addOrUpdateLabourerEvaluate(), "admin", Gson().toJson(entity), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {//成功的回调,注意这个方法是运行在子线程中的，若需要修改UI，需要借助runOnUiThread（）方法
                val json = response!!.body()!!.string()
                showLogError(json)
                val bean = Gson().fromJson(json, BaseBean::class.java)
                if (bean.status == "0") {
                    runOnUiThread {
                        //成功的回调
                        hideLoadImage()
                        showToast("评价成功")
                        // The screen closes only after status "0"; on any other status or a
                        // failure, the user stays on the screen and can send again.
                        finish()

                    }
                } else {
                    runOnUiThread {
                        hideLoadImage()
                        showToast(bean.msg)
                    }
                }
            }

            override fun failListener(call: Call?, e: IOException?, data: String?) {//失败的回调，注意这个方法是运行在子线程中的，若需要修改UI，需要借助runOnUiThread（）方法
                runOnUiThread {
                    hideLoadImage()
                    showToast(data)
                }
            }
        })
    }

}
