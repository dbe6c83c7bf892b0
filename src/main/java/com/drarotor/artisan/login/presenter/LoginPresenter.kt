/*
 * Connects the login view to LoginModel. The presenter creates its own LoginHandler and gives it
 * to the model, so replies come back through that handler to this presenter's view. Both actions
 * only delegate to the model.
 */
package com.drarotor.artisan.login.presenter

import com.drarotor.artisan.login.modle.ILoginModel
import com.drarotor.artisan.login.modle.LoginModel
import com.wusy.wusylibrary.base.BaseMVPPresenter
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.base.IBaseMVPView
import com.drarotor.artisan.login.view.ILoginView

import java.util.HashMap

class LoginPresenter:BaseMVPPresenter<ILoginView>(),ILoginPresenter{

    /**
     * Declared before model, so it is already set when the init block builds LoginModel with it.
     */
    private val handler= LoginHandler(this);
    private val model: ILoginModel
    init {
        model= LoginModel(handler)
    }

    override fun bindPushToken(json: String) {
        model.requestBindPushToken(json)
    }

    override fun login(maps: HashMap<String, String>) {
        model.requestLogin(maps);
    }

    override fun getMVPView(): IBaseMVPView {
        return view;
    }

    override fun getModel(): IBaseMVPModel {

        return model;
    }
}
