/*
 * Holds one login result, taken directly or read from the app's cache directory, and answers
 * questions about a single entry of its company list. The entry is picked by the companion's
 * CompanyPosition, which every instance shares, so changing it affects all instances at once. The
 * three getters walk down to that entry and return its company, employee or function list, or null
 * when any link is missing or the index is out of range. If loading through the Context
 * constructor fails, the stored user name and password are cleared and the login screen is opened.
 */
package com.drarotor.artisan.app

import android.content.Context
import android.content.Intent
import android.widget.Toast

import cc.fussen.cache.Cache

import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.login.view.LoginView
import com.wusy.wusylibrary.util.SharedPreferencesUtil

class LoginBeanUtil {

    companion object {
        /**
         * Shared by all instances; the Context constructor overwrites it from the
         * "company_position" preference, default 0.
         */
        var CompanyPosition: Int = 0

        /**
         * JvmName keeps this from clashing on the JVM with the setter generated for
         * CompanyPosition.
         */
        @JvmName("setCompanyPositionFun") fun setCompanyPosition(position: Int) { CompanyPosition = position }
    }

    fun getCompany(): LoginBean.DataBean.ListBean.CompanyBean? {
        try {
            // An index past the list end throws; the catch turns that into null, e.g. position 3
            // on a two-entry list.
            return loginBean?.data?.list?.get(CompanyPosition)?.company
        } catch (e: Exception) {
            return null
        }
    }

    fun getEmployeeBean(): LoginBean.DataBean.ListBean.EmployeeBean? {
        try {
            return loginBean?.data?.list?.get(CompanyPosition)?.employee
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * JvmName exposes employeeBean() so it does not clash with getEmployeeBean().
     */
    val employeeBean @JvmName("employeeBean") get() = getEmployeeBean()

    val functionList @JvmName("functionList") get() = getFunctionList()

    fun getFunctionList(): List<LoginBean.DataBean.ListBean.FunctionListBean>? {
        try {
            return loginBean?.data?.list?.get(CompanyPosition)?.functionList
        } catch (e: Exception) {
            return null
        }
    }

    var loginBean: LoginBean? = null
        private set //表示loginBean的set方法从默认的public改为private。

    /**
     * Leaves CompanyPosition as it is.
     */
    constructor(loginBean: LoginBean) {
        this.loginBean = loginBean
    }

    constructor(context: Context){
        try {
            //获取LoginBean
            loginBean = Cache.with(context).path(context.getCacheDir().getPath()).getCache("LoginBean", LoginBean::class.java)
            // If the stored value is not an Int, the cast throws and lands in the catch below.
            CompanyPosition = SharedPreferencesUtil.getInstance(context).getData("company_position", 0) as Int
        }catch (e:Exception){
            Toast.makeText(context,"登录失效，请重新登录",Toast.LENGTH_SHORT).show()
            SharedPreferencesUtil.getInstance(context).saveData("userName","")
            SharedPreferencesUtil.getInstance(context).saveData("pwd","")
            SharedPreferencesUtil.getInstance(context).saveData("update_by_change_company",0)
            val intent= Intent().apply { setClass(context, LoginView::class.java) }
            context.startActivity(intent)
        }
    }

}
