/*
 * Declares the model calls for logging in and for binding a push token.
 */
package com.drarotor.artisan.login.modle

import com.wusy.wusylibrary.base.IBaseMVPModel

import java.util.HashMap

interface ILoginModel:IBaseMVPModel{

    fun requestLogin(maps: HashMap<String,String>)
    //绑定PUSH标识
    fun requestBindPushToken(json: String)
}
