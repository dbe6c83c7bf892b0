/*
 * Declares the presenter actions the login view calls: log in and bind a push token.
 */
package com.drarotor.artisan.login.presenter

import com.wusy.wusylibrary.base.IBaseMVPPresenter

import java.util.HashMap

interface ILoginPresenter:IBaseMVPPresenter{

    fun login(maps: HashMap<String,String>);
    //绑定PUSH标识
    fun bindPushToken(json: String)
}
