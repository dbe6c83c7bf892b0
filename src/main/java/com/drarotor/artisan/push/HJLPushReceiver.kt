/*
 * Turns push broadcasts into system notifications and stores the push token. For the content
 * action it parses the "msg" extra as JSON and uses its "type" to choose which screen the
 * notification opens. It builds the notification from the JSON's "alert" and "msg" fields and then
 * sends a com.drarotor.artisan.ACTIONPUSH broadcast. For the token action it saves the "msg" extra
 * into shared preferences.
 */
package com.drarotor.artisan.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.drarotor.artisan.home.view.ACMWarnListActivity
import com.drarotor.artisan.home.view.HomeView
import com.drarotor.artisan.home.view.ProgramDetailActivity
import com.drarotor.artisan.home.view.WorkWarnActivity
import com.drarotor.artisan.me.view.message.MessageApplyActivity
import com.drarotor.artisan.me.view.message.MessageExceptionActivity
import com.drarotor.artisan.me.view.message.MessageNotSignActivity
import com.drarotor.artisan.me.view.message.ReworkExceptionActivity
import com.drarotor.artisan.me.view.message.SignedStatisticsActivity
import com.drarotor.artisan.me.view.message.TempExceptionActivity
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class HJLPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "net.example.android.MY_BROADCAST.content" -> {// push数据
                // The cast needs the extra to be present. The JSON must carry "type", "alert" and
                // "msg", or getString throws JSONException.
                val content = intent.getStringExtra("msg") as String
                try {
                    val jo = JSONObject(content)
                    val type = jo.getString("type")
                    // Any type not listed below falls back to a notification that opens HomeView.
                    when (type) {
                        "notSign" -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),MessageNotSignActivity::class.java)
                        "programSoonEnd" -> {
                            val bundle = Bundle()
                            // "extras" holds a JSON string that is parsed a second time. For
                            // example, "{\"programId\":\"7\"}" puts programId "7" into the Bundle
                            // handed to ProgramDetailActivity.
                            val programId = JSONObject(jo.getString("extras")).getString("programId")// 工程id
                            bundle.putString("programId",programId)
                            NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),ProgramDetailActivity::class.java,bundle)
                        }
                        "exception" -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),MessageExceptionActivity::class.java)
                        "signStatistic" -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),SignedStatisticsActivity::class.java)
                        "recoveryException" -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),ReworkExceptionActivity::class.java)
                        "labourWarning" -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),WorkWarnActivity::class.java)
                        "apply" -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),MessageApplyActivity::class.java)
                        "temperatureException" -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),TempExceptionActivity::class.java)
                        "actualMeasurementsWarning" -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),ACMWarnListActivity::class.java)
                        else -> NotificationUtil.getInstance(context).sendNotification(jo.getString("alert"),jo.getString("msg"),HomeView::class.java)

                    }
                    // A new Intent shadows the received one and carries no extras. It is only sent
                    // after a notification was built without a JSON error.
                    val intent = Intent()
                    intent.action = "com.drarotor.artisan.ACTIONPUSH"
                    context.sendBroadcast(intent)// 发送广播
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    // On a JSONException the stack trace is printed, and both the notification and
                    // the ACTIONPUSH broadcast are skipped.
                    e.printStackTrace()
                }
            }
            "net.example.android.MY_BROADCAST.token" -> {// 存储token
                val token = intent.getStringExtra("msg")
                // The token is stored under a fixed key and overwrites any earlier token. A
                // missing extra is passed on as null.
                SharedPreferencesUtil.getInstance(context).saveData("HuaWeiToken",token)
            }
        }
    }
}
