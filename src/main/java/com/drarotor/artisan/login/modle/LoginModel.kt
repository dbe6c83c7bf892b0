/*
 * Sends login and push-token binding requests asynchronously over OkHttp and reports how they end.
 * requestLogin posts the user name with an MD5 hash of the password, parses the reply with Gson,
 * and passes either the bean or an error text to the presenter's handler. requestBindPushToken
 * only logs its outcome.
 */
package com.drarotor.artisan.login.modle

import android.os.Handler

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.login.presenter.LoginHandler
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException
import java.util.HashMap

import okhttp3.Call
import okhttp3.Response

import org.json.JSONObject

class LoginModel(handler: Handler):ILoginModel{

    /**
     * The cast throws ClassCastException at construction if any other Handler subclass is passed,
     * so callers must supply a LoginHandler.
     */
    private val handler:LoginHandler=handler as LoginHandler;
    override fun requestBindPushToken(json: String) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestSubmitPushToken(), "admin", json, object:OkHttpUtil.ResultCallBack{
            override fun successListener(call: Call?, response: Response?) {
                try {
                    // A null response or body becomes an empty string, which JSONObject rejects;
                    // the catch below then logs it as a parse error.
                    val jsonStr=response?.body()?.string()?:""
                    if(JSONObject(jsonStr).getString("status")=="0")
                        Logger.i("PUSH服务绑定成功");
                    else
                        Logger.e("PUSH服务绑定失败。上传的参数为：${json}");
                }catch (e:Exception){
                    Logger.e("PUSH服务绑定失败。解析错误。上传的参数为：${json}")
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Logger.e(e,"PUSH服务绑定失败")
            }

        })
    }

    override fun requestLogin(maps: HashMap<String, String>) {
        OkHttpUtil.getInstance().asynPost(UrlForOkhttp.requestLoginUrl(), UrlForOkhttp.requestLoginForm(maps["userName"].toString(), CommonUtil.strForMD5(maps["passWord"].toString())), object:OkHttpUtil.ResultCallBack{
                override fun failListener(call: Call?, e: IOException?, message: String?) {

                    Contants.sendMessageByHandler(handler,"登录失败,"+message);
                }

                override fun successListener(call: Call?, response: Response?) {
                    val json=response?.body()!!.string()!!;
                    val bean= Gson().fromJson<LoginBean>(json, LoginBean::class.java!!);

                    // The body is parsed straight into LoginBean. Status "0" sends the whole bean
                    // as an HJLBean; any other status sends only bean.msg to the handler.
                    if(bean.status=="0"){//登录成功
                        Contants.sendMessageByHandler(handler,bean as HJLBean);

                    }else{

                        Contants.sendMessageByHandler(handler,bean.msg);
                    }
                }

            });
    }


}
