/*
 * Logs out on confirmation: notifies via MessageModel, deletes the cached login, clears saved
 * credentials and company position, then opens LoginView and ends the current activity.
 */
package com.drarotor.artisan.me.view

import android.content.DialogInterface
import cc.fussen.cache.Cache
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.login.view.LoginView
import com.drarotor.artisan.me.modle.MessageModel
import com.wusy.wusylibrary.util.SharedPreferencesUtil

internal class LogoutConfirmListener(internal val clickListener: LogoutClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val model = MessageModel()
        val employeeBean = clickListener.view.loginBeanUtil.employeeBean
        // Falls back to an empty id when there is no employee bean or its appUserId is null.
        var appUserId = ""
        if (employeeBean != null) {
            appUserId = employeeBean.appUserId ?: ""
        }
        model.requestLogoutPush(appUserId)
        Cache.with(clickListener.view).path(clickListener.view.activity!!.cacheDir.path).remove("LoginBean")
        SharedPreferencesUtil.getInstance(clickListener.view.context).saveData("userName", "")
        SharedPreferencesUtil.getInstance(clickListener.view.context).saveData("pwd", "")
        // Company position is reset both in preferences and in LoginBeanUtil, so both read 0
        // afterwards.
        SharedPreferencesUtil.getInstance(clickListener.view.context).saveData("company_position", 0)
        LoginBeanUtil.setCompanyPosition(0)
        clickListener.view.navigateTo(LoginView::class.java)
        dialog.dismiss()
        clickListener.view.activity!!.finish()
    }
}
