/*
 * Posts system notifications whose tap opens a chosen screen with the given extras. A class that
 * is not an Activity routes to MainView. Each notification gets its own id, so several in a row
 * each stay visible. getInstance keeps the application context, and isOpenNotification reports
 * whether the user allows notifications.
 */
package com.drarotor.artisan.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationManagerCompat
import com.drarotor.artisan.R
import com.drarotor.artisan.main.view.MainView

/**
 * 系统通知：点击通知打开指定页面
 */
class NotificationUtil private constructor(private val context: Context) {

    fun sendNotification(title: String, content: String, cls: Class<*>) {
        // Opens the target with no extras.
        sendNotification(title, content, cls, Bundle())
    }

    fun sendNotification(title: String, content: String, cls: Class<*>, bundle: Bundle) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 目标是主页的标签页（Fragment）时打开主页
        val target = if (android.app.Activity::class.java.isAssignableFrom(cls)) cls else MainView::class.java
        // NEW_TASK is required to start an activity from a context that is not an activity, such
        // as the application context kept here.
        val intent = Intent(context, target).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The same id serves as the PendingIntent request code and as the notification id.
        // Distinct request codes stop FLAG_UPDATE_CURRENT from replacing an earlier notification's
        // extras.
        val id = nextId.incrementAndGet()
        val pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Channels exist from API 26 on and are required there. Registering the same channel id
        // again does not create a second channel.
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH))
            Notification.Builder(context, CHANNEL_ID)
        } else {
            Notification.Builder(context)
        }
        val notification = builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
        manager.notify(id, notification)
    }

    companion object {
        private const val CHANNEL_ID = "artisan_push"
        // 每条通知各自的id，同时到达的几条推送不互相覆盖
        private val nextId = java.util.concurrent.atomic.AtomicInteger()

        @JvmStatic
        fun getInstance(context: Context): NotificationUtil = NotificationUtil(context.applicationContext)

        @JvmStatic
        fun isOpenNotification(context: Context): Boolean =
                NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
