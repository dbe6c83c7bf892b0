/*
 * Shows acceptance records as rows in a list. Each row has supplier, inspector and time text, an
 * optional status icon, a nested three-column image grid and a delete button. Tapping an image
 * opens ImageViewPagerPop at the tapped image's index, with the row's full URL list. Delete first
 * asks for confirmation, then posts a JSON request through requestDeleteReportPage. That method
 * reports the outcome only through thisActivity, so setThisActivity must be called beforehand. If
 * thisActivity is null, responses are silently dropped. The type value, set through setType,
 * decides whether status icons are drawn.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.AcceptanceBean
import com.drarotor.artisan.home.view.AcceptanceActivity
import com.drarotor.artisan.home.view.AcceptanceViewHolder
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.FullyGridLayoutManager

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

import org.json.JSONObject

class AcceptanceAdapter (context: Context) : BaseRecyclerAdapter<AcceptanceBean.DataBean.RowsBean>(context) {
    var thisActivity: AcceptanceActivity? = null
    var type: String = ""
    @JvmName("setThisActivityFun") fun setThisActivity(a: AcceptanceActivity?) { thisActivity = a }
    @JvmName("setTypeFun") fun setType(t: String) { type = t }
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_acceptance, parent, false)
        return AcceptanceViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AcceptanceViewHolder) {
            val rowsBean: AcceptanceBean.DataBean.RowsBean? = list[position]
            if (rowsBean != null) {
                holder.tvGYS.text = rowsBean?.supplierName
                holder.tvPerson.text = "验收人员：" + rowsBean?.deptName + "    " + rowsBean?.employeeName
                holder.tvTime.text = "验收时间：" + rowsBean?.subDate
                holder.tvRemarks.text = rowsBean?.content.toString()

                // Status icons appear only when type is non-empty and is not "jgc". Codes "1" and
                // "4" share the same icon. Any other code, and the skipped case, leave the image
                // view unchanged.
                if (type != "" && type != "jgc") {
                    when (rowsBean?.checkStatus) {
                        "0" -> {
                            holder.ivStatus.setImageResource(R.mipmap.icon_wait)
                        }
                        "1" -> {
                            holder.ivStatus.setImageResource(R.mipmap.icon_examine)
                        }
                        "2" -> {
                            holder.ivStatus.setImageResource(R.mipmap.icon_refuse)
                        }
                        "3" -> {
                            holder.ivStatus.setImageResource(R.mipmap.icon_auditing)
                        }
                        "4" -> {
                            holder.ivStatus.setImageResource(R.mipmap.icon_examine)
                        }
                    }
                }

                // A new grid adapter is built on every bind, so each row's images always come from
                // its own fileList.
                holder.imgRecyclerView.setLayoutManager(FullyGridLayoutManager(context, 3));//设置网格管理
                val adapter = ImageAdapter(context);
                // A null fileList gives an empty grid. A null imgUrl is kept as an empty string,
                // so URL indexes stay aligned with grid positions.
                val imglist = ArrayList<String>()
                rowsBean?.fileList?.let {
                    for (bean in it) {
                        val imgUrl = bean.imgUrl ?: ""
                        imglist.add(imgUrl)
                    }
                }
                adapter.list = imglist;
                // The position given here is the index within this row's image grid, not the outer
                // list. It is passed as "currentCount" together with the full "imageList".
                adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
                    override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                        val intent = Intent()
                        intent.setClass(adapter.context, ImageViewPagerPop::class.java)
                        val bundle = Bundle()
                        bundle.putStringArrayList("imageList", imglist)
                        bundle.putInt("currentCount", position)
                        intent.putExtras(bundle)
                        adapter.context.startActivity(intent)
                    }

                    override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
                    }
                });
                holder.imgRecyclerView.setAdapter(adapter);


                holder.ivDelete.setOnClickListener {
                    AlertDialog.Builder(context)
                            .setMessage("是否确定删除这条验收记录")
                            .setNegativeButton("确定", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    val jo = JSONObject()
                                    // Sends the logged-in employee's id as createBy, or an empty
                                    // string when no employee bean is available. The status field
                                    // is "0".
                                    jo.put("createBy", LoginBeanUtil(context).getEmployeeBean()?.id ?: "")
                                    // Reads the row id from the list when the user confirms, not
                                    // when the row was bound.
                                    jo.put("ids", list[position].id)
                                    jo.put("status", "0")
                                    requestDeleteReportPage(jo)
                                    dialog?.dismiss()
                                }
                            })
                            .setPositiveButton("取消", { dialog, which -> dialog.dismiss() })
                            .create()
                            .show()
                }
            }
        }
    }


    /**
     * Posts the JSON as a string with the "admin" argument. Each outcome is moved to the UI thread
     * with runOnUiThread before a toast is shown.
     */
    fun requestDeleteReportPage(json: JSONObject) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestDeleteReportPage(), "admin", json.toString(), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val joStr = response?.body()?.string() ?: ""
                val jo = JSONObject(joStr)
                Log.i("wsy", joStr)
                // A response status of "0" counts as success and triggers getList(true, true) to
                // reload the list. Any other status counts as failure. A body that isn't valid
                // JSON makes the JSONObject constructor throw inside this callback.
                if (jo.getString("status") == "0") {
                    thisActivity?.run {
                        runOnUiThread {
                            showToast("删除成功")
                            getList(true, true)
                        }
                    }

                } else {
                    thisActivity?.run {
                        runOnUiThread {
                            showToast("删除失败")
                        }
                    }

                }
            }

            // A transport failure shows the same "删除失败" toast as a server-side rejection, so the
            // user can't tell the two apart.
            override fun failListener(call: Call?, e: IOException?, message: String?) {
                thisActivity?.run {
                    runOnUiThread {
                        showToast("删除失败")
                    }
                }

            }

        })
    }
}
