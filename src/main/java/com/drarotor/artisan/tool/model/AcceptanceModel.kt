/*
 * Wraps the server calls of the acceptance screens: supplier and material lookups, paged
 * acceptance report lists and their details, and submissions of acceptance forms and suggestions.
 * Read calls fetch asynchronously through the OkHttpUtil singleton and parse the body with Gson.
 * They then hand the caller's Handler the parsed bean when status is "0", its msg string
 * otherwise, or the failure message. Write calls take an Activity instead: they hide its loading
 * image, toast the result on the UI thread and close the activity a second after a "0" status.
 * submitJGC uploads images first and then passes the JSON to submitSecont for the actual post.
 */
package com.drarotor.artisan.tool.model

import android.app.Activity
import android.os.Handler
import android.widget.Toast

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.AcceptanceBean
import com.drarotor.artisan.home.bean.AcceptanceDetailBean
import com.drarotor.artisan.home.bean.AcceptanceJGCDetailBean
import com.drarotor.artisan.tool.bean.MaterailBySupplierBean
import com.drarotor.artisan.tool.bean.SupplierBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields, so every method builds its request from its arguments alone and calls don't
 * affect one another.
 */
class AcceptanceModel {
    /**
     * Results reach the caller only through handler: a "0" status sends the whole SupplierBean and
     * any other status sends bean.msg, so the receiver tells success from rejection by the
     * payload's type.
     */
    fun getSupplierList(handler: Handler, comId: String, programId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getSupplierList(comId, programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                // Both !! assertions throw if the response or its body is null; an OkHttp body can
                // be consumed only once, so it is read into json here and parsed from that string.
                val json = response!!.body()!!.string()
                val bean = Gson().fromJson(json, SupplierBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            // Transport failures also send a plain string, the same type as a rejection message,
            // so the handler sees the two cases alike.
            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {

                Contants.sendMessageByHandler(handler, message)

            }

        })
    }

    /**
     * Same handler contract as getSupplierList, with supplierId narrowing the query; success sends
     * a MaterailBySupplierBean.
     */
    fun getMaterialListBySupplier(handler: Handler, comId: String, programId: String, supplierId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getMaterialListBySupplier(comId, programId, supplierId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response!!.body()!!.string()
                val bean = Gson().fromJson(json, MaterailBySupplierBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {

                Contants.sendMessageByHandler(handler, message)

            }

        })
    }

    /**
     * Posts jsonStr unchanged. isEdit only picks the endpoint: true for the edit URL, false for
     * the add-or-update URL. Every outcome casts activity to BaseActivity to hide its loading
     * image, so the cast throws for any other activity.
     */
    fun submit(activity: Activity, jsonStr: String, isEdit: Boolean) {
        var url = ""
        if (isEdit) {
            url = UrlForOkhttp.requestEidtAcceptance()
        } else {
            url = UrlForOkhttp.requestAddOrUpdate()
        }
        OkHttpUtil.getInstance().anysPost(url, "admin", jsonStr, object : OkHttpUtil.ResultCallBack {

            override fun successListener(call: Call?, response: Response?) {
                // A null response or body becomes an empty string, and JSONObject throws a
                // JSONException on empty text.
                val joStr = response?.body()?.string() ?: ""
                val jo = JSONObject(joStr)
                // Only status "0" counts as success; the server's msg is toasted for both success
                // and rejection.
                if (jo.getString("status") == "0") {
                    activity.runOnUiThread {
                        (activity as BaseActivity).hideLoadImage()
                        Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                    // The one-second pause sits on the callback's thread between the two posts to
                    // the UI thread, so the toast appears and the screen stays about a second
                    // before finish closes it.
                    Thread.sleep(1000)
                    activity.runOnUiThread {
                        activity.finish()
                    }
                } else {
                    activity.runOnUiThread {
                        (activity as BaseActivity).hideLoadImage()
                        Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Transport failures toast fixed text rather than a server message and leave the
            // activity open so the user can retry.
            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {
                activity.runOnUiThread {
                    (activity as BaseActivity).hideLoadImage()
                    Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Unlike the other reads, this uses an asynGet overload taking two null arguments and
     * supplierIds after the callback; supplierName goes into the URL, supplierIds does not.
     */
    fun getReceivingReportPage(handler: Handler, pageIndex: Int, comId: String, programId: String, groupMonthStart: String, groupMonthEnd: String, supplierName: String, supplierIds: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getReceivingReportPage(pageIndex, comId, programId, groupMonthStart, groupMonthEnd, supplierName), null, null, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                // A missing body falls back to an empty string here instead of throwing at the
                // read.
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, AcceptanceBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {

                Contants.sendMessageByHandler(handler, message)

            }

        }, supplierIds)
    }

    /**
     * Same paging inputs as getReceivingReportPage minus supplierIds, sent to the JGC report URL;
     * results parse into the same AcceptanceBean.
     */
    fun getJGCReceivingReportPage(handler: Handler, pageIndex: Int, comId: String, programId: String, groupMonthStart: String, groupMonthEnd: String, supplierName: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getJGCReceivingReportPage(pageIndex, comId, programId, groupMonthStart, groupMonthEnd, supplierName), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, AcceptanceBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {

                Contants.sendMessageByHandler(handler, message)

            }

        })
    }

    /**
     * Fetches one report by id; success sends an AcceptanceDetailBean.
     */
    fun getReceivingReportInfo(handler: Handler, id: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getRecevingReportInfo(id), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, AcceptanceDetailBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {

                Contants.sendMessageByHandler(handler, message)

            }

        })
    }

    /**
     * Counterpart of getReceivingReportInfo for JGC reports; the handler receives an
     * AcceptanceJGCDetailBean here, so it must expect a different bean type for each report kind.
     */
    fun getJGCReceivingReportInfo(handler: Handler, id: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getJGCRecevingReportInfo(id), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, AcceptanceJGCDetailBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {

                Contants.sendMessageByHandler(handler, message)

            }

        })
    }

    /**
     * Posts json to the suggestion endpoint with the same success, rejection and failure handling
     * as submit, including finishing the activity after a "0" status.
     */
    fun requestAddOrUpdateSuggestion(activity: Activity, json: String) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestAddOrUpdateSuggestion(), "admin", json, object : OkHttpUtil.ResultCallBack {

            override fun successListener(call: Call?, response: Response?) {
                val joStr = response?.body()?.string() ?: ""
                val jo = JSONObject(joStr)
                if (jo.getString("status") == "0") {
                    activity.runOnUiThread {
                        (activity as BaseActivity).hideLoadImage()
                        Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                    Thread.sleep(1000)
                    activity.runOnUiThread {
                        activity.finish()
                    }
                } else {
                    activity.runOnUiThread {
                        (activity as BaseActivity).hideLoadImage()
                        Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {
                activity.runOnUiThread {
                    (activity as BaseActivity).hideLoadImage()
                    Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Each upload starts inside the loop without waiting for the previous one, and the returned
     * URLs are gathered in fileImages. json is changed in place by adding fileList before it is
     * posted. With an empty list the form goes straight to submitSecont and carries no fileList
     * key.
     */
    fun submitJGC(activity: Activity, json: JSONObject, imgs: ArrayList<File>) {
        // maps is passed empty to every upload.
        var maps = HashMap<String, String>()
        var fileImages = JSONArray()
        if (imgs.size > 0) {
            // upload every image first; the form is submitted once all uploads have answered
            for (file in imgs!!) {
                OkHttpUtil.getInstance().upLoadFile(UrlForOkhttp.uploadImage("8"), "file", file, maps, object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        val joStr = response?.body()?.string() ?: ""
                        val jo = JSONObject(joStr)
                        // The lock keeps the add and the length check together, so only the
                        // callback that adds the last URL sees the full count. With three images,
                        // the third successful answer makes length 3 equal imgs.size and the form
                        // is submitted once. Entries land in the order the answers arrive, not the
                        // order of imgs.
                        synchronized(fileImages) {
                            // Each entry is an object whose imgUrl is the upload response's data
                            // field.
                            fileImages.put(JSONObject().put("imgUrl", jo.getString("data")))
                            if (fileImages.length() == imgs.size) {
                                json.put("fileList", fileImages)
                                submitSecont(activity, json)
                            }
                        }
                    }

                    // A failed upload only shows the toast; fileImages then can never reach
                    // imgs.size, so the form is not posted.
                    override fun failListener(call: Call?, e: IOException?,
                                              message: String?) {
                        activity.runOnUiThread {
                            (activity as BaseActivity).hideLoadImage()
                            Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show()
                        }
                    }

                })
            }
        } else {
            submitSecont(activity, json)
        }
    }

    /**
     * Posts the final JSON, including fileList when images were uploaded, to the JGC add-or-update
     * endpoint; the reply is handled as in submit, with the one-second wait before finish.
     */
    fun submitSecont(activity: Activity, json: JSONObject) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestJGCAddOrUpdate(), "admin", json.toString(), object : OkHttpUtil.ResultCallBack {

            override fun successListener(call: Call?, response: Response?) {
                val joStr = response?.body()?.string() ?: ""
                val jo = JSONObject(joStr)
                if (jo.getString("status") == "0") {
                    activity.runOnUiThread {
                        (activity as BaseActivity).hideLoadImage()
                        Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                    Thread.sleep(1000)
                    activity.runOnUiThread {
                        activity.finish()
                    }
                } else {
                    activity.runOnUiThread {
                        (activity as BaseActivity).hideLoadImage()
                        Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun failListener(call: Call?, e: IOException?,
                                      message: String?) {
                activity.runOnUiThread {
                    (activity as BaseActivity).hideLoadImage()
                    Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }
}
