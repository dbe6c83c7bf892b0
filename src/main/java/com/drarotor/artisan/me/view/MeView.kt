/*
 * The Me tab: a fragment whose buttons log out, clear the cache, upload the log file and switch
 * message push. findView keeps the root view, and init wires every control on it. Logout and cache
 * clearing go to listener classes that receive this fragment. The log upload runs on a worker
 * thread, and the push switch sends an asynchronous request.
 */
package com.drarotor.artisan.me.view

import android.content.Context
import android.view.View
import android.widget.Switch

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.me.presenter.MePresenter
import com.drarotor.artisan.pop.IsOkPop
import com.wusy.wusylibrary.base.BaseMVPFragment
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.util.loggerExpand.LoggerSetting
import com.wusy.wusylibrary.view.TitleView

/**
 * 我的：退出登录、清空缓存、上传日志、消息推送开关
 */
class MeView : BaseMVPFragment<IMeView, MePresenter>(), IMeView {

    lateinit var isOkPop: IsOkPop
    lateinit var loginBeanUtil: LoginBeanUtil
    private lateinit var root: View

    override fun getContentViewId(): Int = R.layout.fragment_me

    override fun findView(view: View) {
        // init looks up all its views through root, so it depends on findView having run first.
        root = view
    }

    override fun init() {
        root.findViewById<TitleView>(R.id.titleView).setTitle("我的").build()
        // The !! throws if the fragment is not attached to an activity when init runs.
        isOkPop = IsOkPop(activity!!)
        loginBeanUtil = LoginBeanUtil(activity!!)
        root.findViewById<View>(R.id.tvLogout).setOnClickListener(LogoutClickListener(this))
        root.findViewById<View>(R.id.tvClearCache).setOnClickListener(ClearCacheClickListener(this))
        // Shows the loading indicator, then uploads the log file on a new thread. The runnable
        // gets this fragment.
        root.findViewById<View>(R.id.tvUpdateLog).setOnClickListener {
            showLoadImage()
            val maps = HashMap<String, String>()
            // The employee id is empty when there is no logged-in employee.
            maps["employeeId"] = loginBeanUtil.employeeBean?.id ?: ""
            Thread(UpdateLogRunnable(this, UrlForOkhttp.requestupdateLog(), LoggerSetting.getLogFile(), maps)).start()
        }
        // Each toggle sends 1 for on or 0 for off for the current employee. The callback runs when
        // the request finishes, not before the switch changes.
        root.findViewById<Switch>(R.id.switchMsg).setOnCheckedChangeListener { _, isChecked ->
            OkHttpUtil.getInstance().asynGet(UrlForOkhttp.requestUpdateEmployeeMsg(loginBeanUtil.employeeBean?.id ?: "", if (isChecked) 1 else 0), SwitchMsgCallback())
        }
    }

    override fun getmContext(): Context? = context

    override fun createPresenter(): MePresenter = MePresenter()
}
