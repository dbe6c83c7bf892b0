/*
 * Login screen callbacks through which presentation code navigates, shows messages, clears input
 * and stores login data.
 */
package com.drarotor.artisan.login.view

import com.drarotor.artisan.login.bean.LoginBean
import com.wusy.wusylibrary.base.IBaseMVPView

import org.json.JSONException

interface ILoginView : IBaseMVPView {

    /**
     * Implementations may throw JSONException while handling the bean.
     */
    @Throws(JSONException::class)
    fun toMain(bean:LoginBean)

    fun hideLoading()

    fun toast(msg: String)

    fun directLogin();

    fun clearPassword();
    //保存登录信息
    fun saveLoginInfo(bean: LoginBean)
}
