/*
 * Receives login results on the thread whose looper it was built on and passes them to the
 * presenter's view. Code 0 carries a LoginBean, which is saved and then used to open the main
 * screen. Code 1 carries an optional message that is shown as a toast.
 */
package com.drarotor.artisan.login.presenter

import android.os.Handler
import android.os.Message

import com.drarotor.artisan.login.bean.LoginBean
import com.orhanobut.logger.Logger

import java.lang.ref.WeakReference

class LoginHandler(presenter: LoginPresenter):Handler() {

    /**
     * Held weakly so a queued message does not keep the presenter alive. Once the presenter is
     * collected, messages are dropped, including the hideLoading call.
     */
    private val mPresenterReference:WeakReference<LoginPresenter>

    init {
        mPresenterReference=WeakReference(presenter);
    }
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val presenter=mPresenterReference.get();
        if(presenter!=null)
       {
          when(msg.what){


              0->{//登录成功
                  val bean=msg.obj as LoginBean;
                  try {
                      presenter.view.saveLoginInfo(bean);
                      presenter.view.toMain(bean);
                  }catch (e:Exception){
                      Logger.e("error："+e.message);
                  }

              }
             1->{//登录失败
                  var str:String="失败";

                  if(msg.obj!=null){
                      str=msg.obj.toString();
                  }
                  presenter.view.toast(str);
              }

          }

           // Runs for every message code, so the loading indicator is hidden whatever the outcome.
           presenter.view.hideLoading();
       }
    }
}
