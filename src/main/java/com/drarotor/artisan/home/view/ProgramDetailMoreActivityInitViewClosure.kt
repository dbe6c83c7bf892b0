/*
 * Handles the HTTP reply for the program detail screen: it reads the "data" string from the JSON
 * body and shows the QR code image it identifies in the activity's ivQRCode view.
 */
package com.drarotor.artisan.home.view

import com.drarotor.artisan.R
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.wusy.wusylibrary.util.ImageLoaderUtil
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class ProgramDetailMoreActivityInitViewClosure(val activity: ProgramDetailMoreActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        var obj = JSONObject(response?.body()?.string() ?: "")
        var data = obj.getString("data")

        // The QR image URL is the shared base URL plus the showqrcode path, with the returned
        // string as the ticket query value.
        var qr = UrlForOkhttp.baseUrl + "cgi-bin/showqrcode?ticket=" + data


        activity.runOnUiThread {
            ImageLoaderUtil.getInstance(activity).loadingImage(qr, activity.findViewById(R.id.ivQRCode))
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
    }
}
